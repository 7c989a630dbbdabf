/*
 * Builds square black-on-white QR bitmaps with zxing at UTF-8, with a one-module margin. The plain
 * code uses level M at 500 px. The logo version encodes at level H, so the code still scans, and
 * then paints the logo in the centre.
 */
package com.melberex.rescue2.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** Draws QR codes (zxing), optionally with a logo in the middle. */
public class QrCodeUtil {

    /**
     * Side, in pixels, of codes made without a size.
     */
    private static final int DEFAULT_SIZE = 500;

    public static Bitmap createQrCode(String content) throws WriterException {
        return encode(content, DEFAULT_SIZE, ErrorCorrectionLevel.M);
    }

    /** The logo covers a fifth of the side; the high error correction keeps the code readable. */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) throws WriterException {
        // An empty or missing logo returns the plain code, still at level H.
        Bitmap code = encode(content, size, ErrorCorrectionLevel.H);
        if (logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return code;
        }
        // For a size of 500: side is 100 and left is 200, so the logo fills the square from 200 to
        // 300 on both axes.
        int side = size / 5;
        int left = (size - side) / 2;
        // A null source rectangle draws the whole logo scaled into the target square.
        new Canvas(code).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        return code;
    }

    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        // zxing scales the modules to fill size×size, so the matrix has one cell per output pixel.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The matrix is read as column x, row y, and pixels are stored row by row.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
