/*
 * Shows pictures full screen in a ViewPager inside a new dialog, loading each page with Glide. It
 * shows a "n/total" counter and an optional time line. startUrl builds and shows everything, and
 * each overload ends in the four-argument form. The listener must be set before startUrl, because
 * the album and camera buttons are shown or hidden only when the dialog opens.
 */
package com.melberex.rescue2.utils.photo;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melberex.rescue2.R;

import java.util.List;

/**
 * Full-screen viewer for a list of pictures (URLs, file:// URIs or local paths), opened at one
 * position. With a listener set it also offers to replace the picture from the album or the
 * camera; the listener dismisses the dialog itself through getGuideDialog().
 */
public class GalleryDialog {
    private final Context context;
    /**
     * Replaced on each startUrl call, and null before the first one.
     */
    private Dialog guideDialog;
    /**
     * Read twice: when the dialog opens, to decide whether the buttons are visible, and again at
     * each button click.
     */
    private OnImageSelectListener onImageSelectListener;

    public GalleryDialog(Context context) {
        this.context = context;
    }

    public Dialog getGuideDialog() {
        return guideDialog;
    }

    public void setOnImageSelectListener(OnImageSelectListener onImageSelectListener) {
        this.onImageSelectListener = onImageSelectListener;
    }

    /** Opens local captures (type 1) with no sign time. */
    public void startUrl(List<String> urls, int position) {
        startUrl(urls, position, 1, "");
    }

    public void startUrl(List<String> urls, int position, int type) {
        startUrl(urls, position, type, "");
    }

    /**
     * type tells what the pictures are: 0 stored or sample pictures, 1 local captures. A
     * non-empty signTime (the sample's save time) is shown under the picture. A position past the
     * end opens the last picture.
     */
    public void startUrl(final List<String> urls, int position, int type, String signTime) {
        guideDialog = new Dialog(context, R.style.dialog_ratioscreen);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_gallery, null);
        guideDialog.setContentView(root);
        final TextView tvIndex = root.findViewById(R.id.tv_gallery_index);
        TextView tvTime = root.findViewById(R.id.tv_gallery_time);
        ViewPager pager = root.findViewById(R.id.vp_gallery);
        // An empty or null signTime hides the time line.
        tvTime.setVisibility(TextUtils.isEmpty(signTime) ? View.GONE : View.VISIBLE);
        tvTime.setText(signTime);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(context);
                // A half-size thumbnail shows first, then the full image replaces it; dontAnimate
                // skips the crossfade.
                Glide.with(context).load(urls.get(index)).dontAnimate().thumbnail(0.5f).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a picture closes the whole viewer.
                        guideDialog.dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // Pages that leave the offscreen window are removed, so only a few ImageViews live
                // at a time.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Shows a 1-based counter: page index 2 of 5 reads "3/5".
                tvIndex.setText((index + 1) + "/" + urls.size());
            }
        });
        // Clamps position into range: 7 with 5 pictures opens index 4 and shows "5/5", and a
        // negative position opens index 0.
        int current = Math.max(0, Math.min(position, urls.size() - 1));
        pager.setCurrentItem(current);
        // Set by hand because setCurrentItem on a new pager does not report the starting page to
        // the listener.
        tvIndex.setText((current + 1) + "/" + urls.size());

        View buttons = root.findViewById(R.id.ll_gallery_buttons);
        // Only the listener present at this moment decides whether the buttons are visible;
        // setting it later does not show them.
        buttons.setVisibility(onImageSelectListener == null ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.btn_gallery_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is clickable only while visible, which requires that a listener was
                // set when the dialog opened.
                onImageSelectListener.onGalleryBtnClick();
            }
        });
        root.findViewById(R.id.btn_gallery_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageSelectListener.onCameraBtnClick();
            }
        });
        // The dialog is shown only after the pager and buttons are fully set up.
        guideDialog.show();
    }

    public interface OnImageSelectListener {
        void onGalleryBtnClick();

        void onCameraBtnClick();
    }
}
