/*
 * Wraps a single ImageView filling the layout, and setImageBitmap passes the bitmap to it.
 */
package com.melberex.rescue2.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the captured face beside the preview.
 */
public class CustomImageButton extends LinearLayout {

    private final ImageView mImage;

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Centre-crop with match-parent fills the whole box whatever the image's proportions.
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }
}
