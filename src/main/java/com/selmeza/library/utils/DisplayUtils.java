/*
 * Converts sp to pixels with the system scaled density, rounded.
 */
package com.selmeza.library.utils;

import android.content.res.Resources;

public class DisplayUtils {

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
