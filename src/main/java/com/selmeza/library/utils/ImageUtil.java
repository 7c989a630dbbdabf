/*
 * Each draw method measures the text with an anti-aliased paint of the given size and color. It
 * turns the corner and paddings into a baseline point and passes both to drawText, which paints on
 * the bitmap or on a mutable copy of it. Null bitmaps or empty text come back unchanged.
 */
package com.selmeza.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * Bitmap scaling and text watermarks. Text sizes and paddings are in pixels of the bitmap.
 */
public class ImageUtil {

    /**
     * Rounds by adding 0.5 before the cast: 10dp at density 2.75 is 27.5, and 28.0 truncates to
     * 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Scales the bitmap to exactly w x h pixels. */
    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        if (src == null || w <= 0 || h <= 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio is not kept: 200x100 scaled to
        // 100x100 halves only the width.
        matrix.postScale((float) (w / src.getWidth()), (float) (h / src.getHeight()));
        // With filter true the scaled pixels are smoothed. The source bitmap itself is not
        // altered.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color,
                                           int paddingLeft, int paddingTop) {
        Paint paint = paint(size, color);
        Rect bounds = bounds(paint, text);
        // y is the text baseline, so adding the text height puts the top of the glyphs about
        // paddingTop below the top edge.
        return drawText(bitmap, text, paint, paddingLeft, paddingTop + bounds.height());
    }

    public static Bitmap drawTextToRightTop(Context context, Bitmap bitmap, String text, int size, int color,
                                            int paddingRight, int paddingTop) {
        Paint paint = paint(size, color);
        Rect bounds = bounds(paint, text);
        // On a 300-pixel-wide bitmap with text 80 wide and padding 10, the text starts at 210 and
        // ends 10 pixels from the right.
        return drawText(bitmap, text, paint, bitmap.getWidth() - bounds.width() - paddingRight,
                paddingTop + bounds.height());
    }

    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color,
                                               int paddingRight, int paddingBottom) {
        Paint paint = paint(size, color);
        Rect bounds = bounds(paint, text);
        // The baseline sits paddingBottom above the bottom edge, so descenders reach into the
        // padding.
        return drawText(bitmap, text, paint, bitmap.getWidth() - bounds.width() - paddingRight,
                bitmap.getHeight() - paddingBottom);
    }

    private static Paint paint(int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }

    private static Rect bounds(Paint paint, String text) {
        Rect bounds = new Rect();
        // Empty text leaves the bounds at zero. drawText then returns before drawing.
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), bounds);
        }
        return bounds;
    }

    private static Bitmap drawText(Bitmap bitmap, String text, Paint paint, int x, int y) {
        if (bitmap == null || TextUtils.isEmpty(text)) {
            return bitmap;
        }
        // getConfig can return null for some bitmaps, and the copy then uses ARGB_8888.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        // A mutable bitmap is drawn on in place and returned. An immutable one is copied, which
        // leaves the caller's bitmap untouched.
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(config, true);
        new Canvas(result).drawText(text, x, y, paint);
        return result;
    }
}
