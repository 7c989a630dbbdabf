/*
 * Draws a faint, rotated line of text over an activity's content area as a watermark. One shared
 * instance holds the text, color, size and rotation settings, which are set through chained
 * setters. show copies the settings into a new WaterMarkDrawable, makes it the background of a
 * full-size FrameLayout and adds that layout on top of the activity's content view. Settings are
 * read only when show runs, so later changes don't affect overlays already shown, and each call to
 * show adds another overlay.
 */
package com.melberex.rescue2.widgets;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selmeza.library.utils.DisplayUtils;

/**
 * 水印文字
 */
public class WaterMarkText {
    private String      mText       = "";
    private int mTextColor  = 0xAEAEAEAE;
    private float       mTextSize   = 20;
    private float       mRotation   = -45;

    private float       mHeight;
    private float       mWidth;

    private static WaterMarkText sInstance;

    private WaterMarkText() {

    }

    public static WaterMarkText getInstance() {
        if (sInstance == null) {
            synchronized (WaterMarkText.class) {
                sInstance = new WaterMarkText();
            }
        }
        return sInstance;
    }

    /**
     * Each setter returns the shared instance so calls can be chained, as in
     * getInstance().setText(t).show(activity).
     */
    public WaterMarkText setText(String text) {
        mText = text;
        return sInstance;
    }

    public WaterMarkText setTextColor(int color) {
        mTextColor = color;
        return sInstance;
    }

    public WaterMarkText setTextSize(float size) {
        mTextSize = size;
        return sInstance;
    }

    public WaterMarkText setTextRotation(float degress) {
        mRotation = degress;
        return sInstance;
    }

    public WaterMarkText setHeight(float height) {
        mHeight = height;
        return sInstance;
    }

    public WaterMarkText setWidth(float width) {
        mWidth = width;
        return sInstance;
    }

    public void show(Activity activity) {
        show(activity, mText);
    }

    /**
     * The text argument is used for this overlay only and leaves mText unchanged.
     */
    public void show(Activity activity, String text) {

        WaterMarkDrawable sDrawable = new WaterMarkDrawable();

        sDrawable.sText = text;
        sDrawable.sTextColor = mTextColor;
        sDrawable.sTextSize = mTextSize;
        sDrawable.sRotation = mRotation;
        sDrawable.sHeight = mHeight;
        sDrawable.sWidth = mWidth;

        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        // -1 is MATCH_PARENT for both sides, so the overlay and its background drawable cover the
        // whole content view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        layout.setLayoutParams(params);
        layout.setBackground(sDrawable);
        decorView.addView(layout);
    }

    private static class WaterMarkDrawable extends Drawable {
        private String sText;
        private int    sTextColor;
        private float  sTextSize;
        private float  sRotation;

        private Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private float sHeight;
        private float sWidth;

        @Override
        public void draw(Canvas canvas) {
            sPaint.setColor(sTextColor);
            sPaint.setTypeface(Typeface.DEFAULT_BOLD);
            sPaint.setTextSize(DisplayUtils.sp2px(sTextSize));
            sPaint.setAntiAlias(true);// 取消锯齿
            // Alpha 60 out of 255 replaces the alpha of sTextColor, so the text stays faint
            // whatever color was set.
            sPaint.setAlpha(60);
            sPaint.setTextAlign(Paint.Align.LEFT);

            int color = 0;// 透明背景
            canvas.drawColor(color);

            canvas.rotate(sRotation);
            int viewerWidth = getBounds().right;
            int viewerHeight = getBounds().bottom;
            float width = sPaint.measureText(sText);
            double factor = Math.sin(Math.PI / 4);
            // The start point centres the text's 45-degree extent in the bounds. With bounds
            // 1080×1920 and a 400 px text, 400·cos45 ≈ 282.8, so x = (1080 − 282.8)/2 ≈ 398.6 and
            // y = 1920 − (1920 − 282.8)/2 ≈ 1101.4. The angle used here is fixed at 45 degrees,
            // whatever sRotation is.
            float x = (float) (viewerWidth - width * Math.cos(Math.PI / 4)) / 2;
            float y = (float) (viewerHeight - (viewerHeight - width * factor) / 2);

            Matrix matrix1 = new Matrix();
            // setMatrix replaces the canvas transform with a rotation about (x, y), so at -45 the
            // text rises to the upper right from its start point.
            matrix1.postRotate(sRotation, x, y);
            canvas.setMatrix(matrix1);
            canvas.drawText(sText, x, y, sPaint);

            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
