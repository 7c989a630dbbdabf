package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stand-in for AMap's BitmapDescriptor: a marker icon (the resource it came from, or a bitmap). */
public final class BitmapDescriptor {
    private final int resId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resId, Bitmap bitmap, float hue) {
        this.resId = resId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The drawable resource the icon was made from, 0 when it was not. */
    public int getResId() {
        return resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getHue() {
        return hue;
    }
}
