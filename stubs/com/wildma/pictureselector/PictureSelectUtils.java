package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the picture-selector library's PictureSelectUtils (not served): picks an image
 * from the album (request 17) and hands back its file path; a picked content is copied into the
 * app's cache. The camera and cropping paths are not offered by this replacement.
 */
public class PictureSelectUtils {
    private static final int GET_BY_ALBUM = 17;

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }

    /** The picked image's path, or "" when nothing was picked. */
    public static String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                          boolean cropEnabled, int w, int h, int aspectX, int aspectY) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || requestCode != GET_BY_ALBUM) {
            return "";
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            return "";
        }
        return out.getPath();
    }
}
