/*
 * Shows one drawable resource full screen in a dialog through Glide, and dismisses it when the
 * image is tapped. Each showDialog builds a fresh Dialog, so getGuideDialog returns null before
 * the first call and the latest dialog afterwards.
 */
package com.melberex.rescue2.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melberex.rescue2.R;

/**
 * 用来显示大图的dialog
 */
public class FullPhotoDialog {
    Dialog guideDialog;
    private Context context;
    private final LayoutInflater inflater;
    private View root;
    private int resId;

    public Dialog getGuideDialog() {
        return guideDialog;
    }

    public FullPhotoDialog(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        inflater = LayoutInflater.from(context);
    }

    public void showDialog() {
        guideDialog = new Dialog(context, R.style.dialog_ratioscreen);
        View root = inflater.inflate(R.layout.dialog_picture_show, null);
        guideDialog.setContentView(root);
        ImageView iview = root.findViewById(R.id.full_photo);

        // thumbnail(0.5f) first shows the image at half size while the full one loads; dontAnimate
        // skips the fade-in.
        Glide.with(context).load(resId).dontAnimate().thumbnail(0.5f).into(iview);
        iview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });
        guideDialog.show();
    }
}
