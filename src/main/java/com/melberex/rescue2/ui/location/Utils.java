/*
 * Returns the device maker as reported by Build.MANUFACTURER.
 */
package com.melberex.rescue2.ui.location;

import android.os.Build;

class Utils {
    static String getManufacture() {
        return Build.MANUFACTURER;
    }
}
