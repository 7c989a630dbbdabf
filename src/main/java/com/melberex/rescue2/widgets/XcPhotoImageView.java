/*
 * Shows one attachment image with a label and an upload status, inflated from xcphoto_image_view,
 * and reports taps on the image or on the failure label to an outside listener. The progress and
 * failure views together hold the upload state. setProgress, uploadFailed, uploadSucceed and reset
 * switch which of them is visible, and isSuccess reads the failure label's visibility back.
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

public class XcPhotoImageView extends LinearLayout implements View.OnClickListener {

	TextView mTvPicLabel;
	ImageView mIvContent;
	TextView mTvProgress;
	TextView mTvUploadFail;

	/**
	 * This is a separate type from View.OnClickListener, which the class implements to receive raw
	 * clicks. onClick forwards those clicks here together with this view.
	 */
	public interface OnClickListener {
		void onClickImage(ImageView imageView,View v);
		void doReupload(TextView tvUploadFail,View v);
	}
	
	public ImageView getImageView(){
		return mIvContent;
	}
	
	public XcPhotoImageView(Context context) {
		super(context);
		this.initWithContext(context);
	}

	public XcPhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initWithContext(context);
	}

	public XcPhotoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Inflating with a null root drops the layout root's layout_ attributes. The inflated view
		// is then added as a child of this LinearLayout.
		View v = LayoutInflater.from(context).inflate(R.layout.xcphoto_image_view, null);
		this.mIvContent = (ImageView)v.findViewById(R.id.iv_attachment);
		this.mTvPicLabel = (TextView)v.findViewById(R.id.tv_photo_label);
		this.mTvProgress = (TextView)v.findViewById(R.id.tv_progress);
		this.mTvUploadFail = (TextView)v.findViewById(R.id.tv_fail);
		// Only these two children get this view as their click handler, and onClick tells them
		// apart by id.
		this.mIvContent.setOnClickListener(this);
		this.mTvUploadFail.setOnClickListener(this);
		this.addView(v);
	}

	public void setImageResource(int resId) {
		this.mIvContent.setImageResource(resId);
	}

	private void showProgress() {
		this.mTvProgress.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		this.mTvProgress.setVisibility(View.GONE);
	}

	public void showFailLabel() {
		this.mTvUploadFail.setVisibility(View.VISIBLE);
	}

	private void hideFailLabel() {
		this.mTvUploadFail.setVisibility(View.GONE);
	}

	//设置标签信息的代码
	public void setPicLabek(String str){
		this.mTvPicLabel.setText(str);
	}
	/**
	 * 是否更新成功了
	 * */
	public boolean isSuccess(){
		// Returns true whenever the failure label is hidden, which is also the case before any
		// upload and while progress is showing.
		return (this.mTvUploadFail.getVisibility() == View.GONE);
	}
	
	//回到原来的状态的设置
	public void reset(){
		this.hideProgress();
		this.hideFailLabel();
	}
	
	//提供对应的接口处理……
	//--提供设置进度值的代码功能——------------------------------------------
	public void setProgress(String  prg){		
		// Showing progress also hides an earlier failure label, so starting a retry clears the
		// failed state.
		this.showProgress();
		this.mTvProgress.setText(prg);
		this.hideFailLabel();
	}	
	/**
	 * 设置上传失败的内容的代码
	 * */
	public void uploadFailed(){
		this.hideProgress();
		this.showFailLabel();
	}
	/**
	 * 上传成功了
	 * */
	public void uploadSucceed(){
		this.hideProgress();
		this.hideFailLabel();
	}
	//上传失败了以后的处理……
	//------------------------------------------------------------------------------------------------------
	
	OnClickListener onClickListener;

	/**
	 * This overload takes the nested listener type and does not change the View.OnClickListener of
	 * the layout itself.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}


	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id){
			case R.id.iv_attachment:
				// Clicks are ignored until a listener has been set.
				if(this.onClickListener != null) {
					this.onClickListener.onClickImage((ImageView) view,this);
				}
				break;
			case R.id.tv_fail:
				if(this.onClickListener != null) {
					this.onClickListener.doReupload((TextView) view,this);
				}
				break;
		}
	}
}
