package com.melberex.rescue2.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Below Android 6.0 a denied permission only shows as a failure, so these checks try the camera
 * and the SD card and report whether the attempt worked.
 */
public class PermissionCheckBelow23 {

    /**
     * Opens and releases the camera; false when it cannot be opened.
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Writes and deletes a small file on the external storage; false when that fails.
     */
    public static boolean SDcardIsCanUse(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "." + context.getPackageName() + ".check");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(0);
            } finally {
                out.close();
            }
            return file.delete();
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
