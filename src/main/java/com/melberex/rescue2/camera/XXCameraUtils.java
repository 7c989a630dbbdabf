package com.melberex.rescue2.camera;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen helpers for the camera screens.
 */
public class XXCameraUtils {

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
