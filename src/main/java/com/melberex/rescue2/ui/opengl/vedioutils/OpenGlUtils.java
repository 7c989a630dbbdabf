/*
 * Loads text files from the app's assets through the application singleton's resources.
 */
package com.melberex.rescue2.ui.opengl.vedioutils;

import android.content.res.Resources;

import com.melberex.rescue2.MyApplication;

import java.io.InputStream;

public class OpenGlUtils {
    /**
     * 从assets下读取文本
     */
    public static String uRes(String path) {
        Resources res = MyApplication.getInstance().getResources();
        StringBuilder result = new StringBuilder();
        // Any failure, such as a missing asset, returns null instead of text; on success CRLF line
        // endings become LF.
        try (InputStream is = res.getAssets()
                    .open(path)) {
            int ch;
            byte[] buffer = new byte[1024];
            while (-1 != (ch = is.read(buffer))) {
                result.append(new String(buffer, 0, ch));
            }
        } catch (Exception e) {
            return null;
        }
        return result.toString().replaceAll("\\r\\n", "\n");
    }
}
