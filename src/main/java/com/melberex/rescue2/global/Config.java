package com.melberex.rescue2.global;

/**
 * Server addresses and run-time switches. The server of every account group is read from the
 * setting "rescue.server" (a system property) when it is given, so that a run can point the app at
 * a server on this machine.
 */
public class Config {

    public static final boolean IS_RELEASE = true;
    /** Set when the dispatch home list must reload on its next resume. */
    public static boolean IS_RELOAD = false;
    /** 1 while the last background upload failed, else 0. */
    public static int isfailed = 0;

    private static final String DEFAULT_SERVER = "http://192.168.0.149:8888/Common";
    /** Test accounts (0), the "@zj" accounts (1) and every other account (2). */
    private static final String[] SERVERS = {DEFAULT_SERVER, DEFAULT_SERVER, DEFAULT_SERVER};
    private static final String[] LOGO_PATHS = {"/logo/", "/logo/", "/logo/"};

    public static final String LOGO_URL_PREFIX = getLogoPre(2);

    public static String getAbsUrl(int index) {
        return System.getProperty("rescue.server", SERVERS[index]);
    }

    public static String getLogoPre(int index) {
        return getAbsUrl(index) + LOGO_PATHS[index];
    }
}
