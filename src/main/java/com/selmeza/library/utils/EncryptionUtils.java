/*
 * Computes MD5 digests of UTF-8 text or of a file's bytes and writes them as hex, two digits per
 * byte.
 */
package com.selmeza.library.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtils {

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest, boolean upperCase) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff stops sign extension, so a byte of -1 prints as ff.
            sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** MD5 of the UTF-8 text as 32 hex digits, upper or lower case. */
    public static String getMD5Str(String text, boolean upperCase) {
        // A null text throws a NullPointerException.
        return hex(md5().digest(text.getBytes(Charset.forName("UTF-8"))), upperCase);
    }

    /** MD5 of the file's content as 32 lower-case hex digits; "" when it cannot be read. */
    public static String getMD5(String filePath) {
        MessageDigest digest = md5();
        // Reads in 8 KB chunks, so the whole file is never held at once. A missing file raises
        // FileNotFoundException, an IOException, and ends in the catch.
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
        } catch (IOException e) {
            Logger.e("EncryptionUtils", "md5 failed: " + filePath);
            return "";
        }
        return hex(digest.digest(), false);
    }
}
