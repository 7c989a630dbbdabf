package com.melberex.rescue2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melberex.rescue2";
    public static final String BUILD_TYPE = "release";
    // Fields from product flavor: _SOSSTORE_
    public static final String FLAVOR = "_SOSSTORE_";
    public static final int VERSION_CODE = 138;
    public static final String VERSION_NAME = "3.8.1";
}
