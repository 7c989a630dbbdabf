package com.melberex.rescue2.utils;

import android.os.Build;

/**
 * Facts about the device.
 */
public class SysUtil {

    /** The device brand, e.g. "HUAWEI"; the phone-record folder is looked up by it. */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
