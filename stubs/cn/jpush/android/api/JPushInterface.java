package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK's entry point (the vendor's registration server can't be had here).
 * After init the device has this install's registration id; before it, none ("").
 */
public class JPushInterface {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static String getRegistrationID(Context context) {
        if (!initialized) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("jpush" + context.getPackageName() + id).getBytes()).toString().replace("-", "").substring(0, 19);
    }
}
