/*
 * Wraps an inflated attachment layout (image, delete icon, success icon, progress text and fail
 * label) and switches their visibility through upload states. Callers move it along with
 * setProgress, uploadFailed and uploadSucceed. reset clears the delete, progress and fail views
 * but leaves the success icon as it is. Taps on the image, delete icon and fail label go through
 * onClick to a CustomImageView.OnClickListener, which also receives this whole widget.
 */
package com.melberex.rescue2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melberex.rescue2.R;

public class CustomImageView extends LinearLayout implements View.OnClickListener{

	ImageView mIvContent, mIvDel, mTvUploadSuccess;
	TextView mTvProgress, mTvUploadFail;
	CustomImageView.OnClickListener onClickListener;
	
	public ImageView getImageView() {
		return mIvContent;
	}
	
	public CustomImageView(Context context) {
		super(context);
		initWithContext(context);
	}
	
	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}
	
	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}
	
	private void initWithContext(Context context) {
		// Inflated without a parent and then added as a child of this layout, so all three
		// constructors build the same child tree.
		View customImageView = LayoutInflater.from(context).inflate(R.layout.cust_image_view, null);
		mIvContent = (ImageView) customImageView.findViewById(R.id.iv_attachment);
		mIvDel = (ImageView) customImageView.findViewById(R.id.iv_delete);
		mTvUploadSuccess = (ImageView) customImageView.findViewById(R.id.iv_upload_success);
		mTvProgress = (TextView) customImageView.findViewById(R.id.tv_progress);
		mTvUploadFail = (TextView) customImageView.findViewById(R.id.tv_fail);
		
		// Only these three views report clicks; the success icon and progress text get no listener
		// here.
		mIvContent.setOnClickListener(this);
		mTvUploadFail.setOnClickListener(this);
		mIvDel.setOnClickListener(this);
		addView(customImageView);
	}
	
	public void setImageResource(int resId) {
		mIvContent.setImageResource(resId);
	}
	
	public void showDel() {
		mIvDel.setVisibility(View.VISIBLE);
	}
	
	public void hideDel() {
		mIvDel.setVisibility(View.GONE);
	}
	
	private void showProgress() {
		mTvProgress.setVisibility(View.VISIBLE);
	}
	
	private void hideProgress() {
		mTvProgress.setVisibility(View.GONE);
	}
	
	public void showFailLabel() {
		mTvUploadFail.setVisibility(View.VISIBLE);
	}
	
	private void hideFailLabel() {
		mTvUploadFail.setVisibility(View.GONE);
	}
	
	public void showSuccess() {
		mTvUploadSuccess.setVisibility(View.VISIBLE);
	}
	
	public void hideSuccess() {
		mTvUploadSuccess.setVisibility(View.GONE);
	}
	
	/**
	 * Looks only at the fail label, so this is also true after reset or while progress shows, not
	 * just after a success.
	 */
	public boolean isSuccess() {
		return (mTvUploadFail.getVisibility() == View.GONE);
	}
	
	public void reset() {
		hideDel();
		hideProgress();
		hideFailLabel();
	}
	
	public void setProgress(String progress) {
		showProgress();
		mTvProgress.setText(progress);
		hideDel();
		hideFailLabel();
	}
	
	public void uploadFailed() {
		hideProgress();
		showFailLabel();
		showDel();
	}
	
	/**
	 * Does not show the success icon; showSuccess does that separately.
	 */
	public void uploadSucceed() {
		hideProgress();
		hideFailLabel();
		hideDel();
	}
	
	/**
	 * An overload, not an override: a listener set through the inherited View method is separate
	 * from this one.
	 */
	public void setOnClickListener(CustomImageView.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, a tap does nothing. Only the delete callback has its exceptions
		// caught and printed; the other two let them propagate.
		switch(v.getId()) {
		case R.id.iv_delete:
			if (onClickListener == null) return;
			try {
				onClickListener.doDel((ImageView) v, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_fail:
			if (onClickListener == null) return;
			onClickListener.doReupload((TextView) v, this);
			break;
		case R.id.iv_attachment:
			if(onClickListener == null) return;
			onClickListener.onClickImage((ImageView) v, this);
			break;
		}
	}

	/**
	 * In every callback the second argument is this CustomImageView, so one listener can serve
	 * many widgets.
	 */
	public interface OnClickListener {
		public void doReupload(TextView v, View attachmentView);
		public void doDel(ImageView v, View attachmentView);
		public void onClickImage(ImageView img, View imageView);
	}
	
}
