/*
 * Manages the folder of saved face images in the app's external cache through one lazily created
 * shared instance. Every method locks on that instance, so counting, clearing and saving don't
 * interleave. The capture activity clears the folder when it opens and counts the folder's files
 * before discarding or submitting. A save writes one JPEG named after the current account.
 */
package com.melberex.rescue2.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.global.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FaceHandleServer {
    private static final String TAG = "FaceServer";

    /**
     * Set by whichever method runs first, then kept. Clear and count set it to the internal files
     * directory, and save sets it to Constants.HEAD_PATH.
     */
    public static  String ROOT_PATH;
    private boolean isProcessing = false;

    private static FaceHandleServer faceHandleServer = null;
    /**
     * Double-checked creation: the outer check skips the lock once the instance is built. The
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static FaceHandleServer getInstance(){
        if(faceHandleServer==null){
            synchronized (FaceHandleServer.class){
                if(faceHandleServer==null){
                    faceHandleServer = new FaceHandleServer();
                }
            }
        }
        return faceHandleServer;
    }
    /**
     * 删除所有已保存的人脸图片
     * @return 删除成功的文件数量
     */

    public int clearAllFaces(Context context) {

        synchronized (this){
            if(context==null){
                return 0;
            }
            if (ROOT_PATH == null) {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }
            int deleteCount = 0;

            File imgDir = new File(context.getExternalCacheDir() + File.separator + Constants.SAVE_IMG_DIR);

            if (imgDir.exists() && imgDir.isDirectory()) {
                File[] files = imgDir.listFiles();
                // listFiles gives null on an I/O error, so null and empty both mean there is
                // nothing to delete.
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // A failed delete, such as on a non-empty subfolder, isn't counted.
                        if (file.delete()) {
                            deleteCount++;
                        }
                    }
                }
            }

            return deleteCount;
        }

    }

    public int getFaceNumber(Context context) {
        synchronized (this){
            if(context==null){
                return 0;
            }
            if (ROOT_PATH == null) {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }

            File floder = new File(context.getExternalCacheDir() + File.separator + Constants.SAVE_IMG_DIR);
            if (floder.exists() && floder.isDirectory()) {
                // Counts files and subfolders alike; a null from list() counts as 0.
                String[] files = floder.list();
                if (files != null) {
                    return files.length;
                }
            }
            return 0;
        }
    }

    /**
     * 将人脸图片以jpg格式保存到外部缓存目录
     * @param context    上下文对象
     * @param faceBitMap 人脸图片
     * @return 是否保存成功
     */
    public boolean registerNv21(Context context, Bitmap faceBitMap) {
        synchronized (this){
            if (ROOT_PATH == null) {
                ROOT_PATH = Constants.HEAD_PATH;
            }
            File imgDir = new File(context.getExternalCacheDir() + File.separator + Constants.SAVE_IMG_DIR);
            if (!imgDir.exists() && !imgDir.mkdirs()) {
                Log.e(TAG, "registerNv21: can not create image directory");
                return false;
            }
            // 以当前用户的账号名作为文件名
            File headImgFile = new File(imgDir, MyApplication.getInstance().getUser_2().getAcctName() + ".jpg");
            try {
                // Opening the stream truncates an earlier image of the same name, so each account
                // keeps one face image. Only an IOException makes the method return false.
                FileOutputStream fos = new FileOutputStream(headImgFile);
                faceBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

    }

}
