/*
 * Reads this app's own PackageInfo. If the package manager cannot find it, a blank PackageInfo
 * holding only the package name comes back, and appVersion then returns an empty string.
 */
package com.selmeza.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }

    /** The app's version name, "" when it has none. */
    public static String appVersion(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }
}
