package com.melberex.rescue2.global;

import android.os.Environment;

import java.io.File;

/**
 * App-wide names, folders and the shared state of the photo screens.
 */
public class Constants {

    public static final String APP_NAME = "迪迪救援";
    public static final String LOGIN_APP_NAME = "rescue2";

    private static final String ROOT = Environment.getExternalStorageDirectory() + File.separator + "rescue2" + File.separator;
    public static final String IMAGE_PATH = ROOT + "image" + File.separator;
    public static final String VEDIO_PATH = ROOT + "video" + File.separator;
    public static final String HEAD_PATH = ROOT + "head" + File.separator;
    /** Folder under the cache dir for face captures. */
    public static final String SAVE_IMG_DIR = "face";

    /** Time of the last image tap on any photo screen; taps closer than imageClickMaxLaterTime are ignored. */
    public static long imageClickTime = 0;
    public static final long imageClickMaxLaterTime = 1000;
    /** The camera side of the last capture: 1 front, 0 rear. */
    public static int cameraType = 0;
    /** Whether the last photo passed the AI check. */
    public static boolean checkResult = false;
    /** The display size, set when the app starts. */
    public static int screenWidth;
    public static int screenHeight;

    /** A file name inside the video folder, the folder made when missing. */
    public static String getPath(String name) {
        File dir = new File(VEDIO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return VEDIO_PATH + name;
    }
}
