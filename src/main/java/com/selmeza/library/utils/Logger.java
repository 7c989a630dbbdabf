package com.selmeza.library.utils;

import android.util.Log;

/**
 * Log wrapper. The tag may be a string or any object, in which case its class name is used.
 */
public class Logger {

    public static boolean DEBUG = true;

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? "Logger" : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, Object msg) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(Object tag, Object msg) {
        if (DEBUG) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(Object tag, Object msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }
}
