package com.selmeza.library.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** Deletes the file, or the folder with everything in it. A missing path is left alone. */
    public static void del(String path) throws IOException {
        if (path == null) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /** Size in bytes of the file, or of everything in the folder. */
    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }
}
