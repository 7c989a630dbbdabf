/*
 * Renders text into bitmaps, stacks bitmaps vertically, and looks up screen and navigation-bar
 * sizes. StringListtoBitmap wraps each StringBitmapParameter to the bitmap width and draws each
 * line with a color and size chosen by its alignment. addBitmapInHead and addBitmapInFoot join two
 * bitmaps on white, and drawText renders one string on a transparent bitmap. The static x and y
 * hold the draw position and are rewritten on each StringListtoBitmap call.
 */
package com.melberex.rescue2.ui.opengl.vedioutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.selmeza.library.utils.Logger;

import java.util.ArrayList;

public class VedioUtil {

    private static final int START_LEFT = 0;
    private static final float LARGE_TEXT = 50;
    private static final float SMALL_TEXT = 40;
    private static float x;
    private static float y;
    public static final int IS_RIGHT = 100;
    public static final int IS_LEFT = 101;
    public static final int IS_CENTER = 102;
    public static final int IS_TOP = 103;
    public static final int IS_BOTTOM = 104;
    public static final int IS_LARGE = 10;
    public static final int IS_SMALL = 11;

    public static Bitmap StringListtoBitmap(int width, int height, int navigationbarheight, ArrayList<StringBitmapParameter> AllString) {
        int FontHeight = 0;
        int ALineLength = 0;
        int lenght = 0;

        // An empty list returns a blank bitmap of width by width/4, ignoring height.
        if (AllString.size() <= 0) {
            return Bitmap.createBitmap(width, width / 4, Bitmap.Config.RGB_565);
        }
        ArrayList<StringBitmapParameter> dStringList = new ArrayList<>();
        Paint p = new Paint();           //画笔
        p.setTextSize(LARGE_TEXT);
        p.setAntiAlias(false);
        p.setTypeface(Typeface.DEFAULT_BOLD);  //设置为默认，可以用Typeface.创建自己的字体
        String itemText;
        for (StringBitmapParameter item : AllString) {           //把所有超出一行宽度的 String分割
            // breakText gives how many characters fit in width at size 50; wrapping always uses
            // this large size, even for lines later drawn at 40.
            ALineLength = p.breakText(item.getText(), true, width, null);
            lenght = item.getText().length();
            Logger.d("VedioUtil", "ALineLength :" + ALineLength + "   lenght :" + lenght);
            if (ALineLength < lenght) {
                // For example, 25 characters at 10 per line give lines = 2, so pieces 0-10 and
                // 10-20, then the remainder 20-25; a length of exactly 20 adds an empty remainder.
                // Pieces keep the horizontal flag but reset to IS_TOP.
                int lines = lenght / ALineLength;
                String Aline = new String();
                String dAline = new String();

                for (int i = 0; i < lines; i++) {
                    Aline = item.getText().substring(START_LEFT + ALineLength * i, ALineLength * (i + 1));
                    dStringList.add(new StringBitmapParameter(Aline, item.getIsRightOrLeft()));
                }
                dAline = item.getText().substring(ALineLength * lines, item.getText().length());
                dStringList.add(new StringBitmapParameter(dAline, item.getIsRightOrLeft()));

            } else {
                dStringList.add(item);
            }
        }

        Paint.FontMetrics fm = p.getFontMetrics();              //计算字体高度
        // Line height is |leading| + |ascent| + |descent|; it is only logged, since the vertical
        // step below is a fixed 100.
        FontHeight = (int) Math.abs(fm.leading) + (int) Math.abs(fm.ascent) + (int) Math.abs(fm.descent);
        Logger.d("VedioUtil", "FontHeight :" + FontHeight);
        // The first top line therefore lands at leading plus ascent plus 100.
        y = (int) Math.abs(fm.leading) + (int) Math.abs(fm.ascent);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        for (StringBitmapParameter item : dStringList) {
            itemText = item.getText();
            // Right lines are red at size 50, inset 50 from the right edge; left lines are white,
            // alpha 90, size 40, inset 50; centered lines keep the color and size the previous
            // line set.
            if (item.getIsRightOrLeft() == IS_RIGHT) {
                x = width - p.measureText(itemText) - 50;
                p.setColor(Color.RED);
                p.setTextSize(LARGE_TEXT);

            } else if (item.getIsRightOrLeft() == IS_LEFT) {
                x = START_LEFT + 50;
                p.setColor(Color.WHITE);
                p.setAlpha(90);
                p.setTextSize(SMALL_TEXT);

            } else if (item.getIsRightOrLeft() == IS_CENTER) {
                x = (width - p.measureText(itemText)) / 2;

            }

            // Bottom lines sit 20 above the navigation bar; top lines step 100 down from the last
            // y, even when that y came from a bottom line.
            if(item.getIsBottom() == IS_BOTTOM){
                y = height - navigationbarheight - 20;
            }else {
                y = y + 100;
            }

            canvas.drawText(itemText, x, y, p);
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * The wider bitmap sets the width. Head is centered only when foot is wider (head 100 and foot
     * 300 give width 300, with head at x 100), while foot is always drawn at x 0.
     */
    public static Bitmap addBitmapInHead(Bitmap head, Bitmap Foot) {
        int dWidth;
        int beginXTop;

        if (head.getWidth() > Foot.getWidth()) {
            dWidth = head.getWidth();
            beginXTop = 0;
        } else {
            dWidth = Foot.getWidth();
            beginXTop = (dWidth - head.getWidth()) / 2;
        }
        Bitmap bitmap = Bitmap.createBitmap(dWidth, head.getHeight() + Foot.getHeight(), Bitmap.Config.RGB_565);

        // Every pixel is set white one at a time, so the gaps beside the narrower bitmap show
        // white instead of the new bitmap's black.
        for (int i = 0; i < bitmap.getWidth(); i++)
            for (int j = 0; j < bitmap.getHeight(); j++)
                bitmap.setPixel(i, j, Color.WHITE);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(head, beginXTop, 0, null);
        canvas.drawBitmap(Foot, 0, head.getHeight(), null);
        return bitmap;
    }

    /**
     * Mirror of addBitmapInHead: head stays at x 0 and foot is centered when head is wider; equal
     * widths put both at x 0.
     */
    public static Bitmap addBitmapInFoot(Bitmap head, Bitmap foot) {
        int dWidth;
        int beginXFoot;
        if (head.getWidth() > foot.getWidth()) {
            dWidth = head.getWidth();
            beginXFoot = (dWidth - foot.getWidth()) / 2;
        } else {
            dWidth = foot.getWidth();
            beginXFoot = 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(dWidth, head.getHeight() + foot.getHeight(), Bitmap.Config.RGB_565);

        for (int i = 0; i < bitmap.getWidth(); i++)
            for (int j = 0; j < bitmap.getHeight(); j++)
                bitmap.setPixel(i, j, Color.WHITE);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(head, 0, 0, null);
        canvas.drawBitmap(foot, beginXFoot, head.getHeight(), null);
        return bitmap;
    }


    public static Bitmap drawText(String text, int color, int width, int heigth) {

        // Text size is the smaller side divided by 15, so 720 by 1280 gives 48.
        int textHeight = width / 15;
        if (width < heigth) {
            textHeight = width / 15;
        } else {
            textHeight = heigth / 15;
        }


        int space = textHeight / 2;
        // The bitmap is text.length() times the text size wide and width/15 tall, and ARGB_4444
        // leaves it transparent behind the text.
        Bitmap textSourceBp = Bitmap.createBitmap(text.length() * textHeight, width / 15, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(textSourceBp);
        Paint p = new Paint();
        p.setColor(color);
        p.setTypeface(Typeface.DEFAULT_BOLD);  //设置为默认，可以用Typeface.创建自己的字体
        p.setTextSize(textHeight);
        // A baseline at -ascent puts the glyph tops at the bitmap's top edge, 5 pixels in from the
        // left.
        canvas.drawText(text, 5, -p.ascent(), p);
        canvas.save();
        canvas.restore();
        return textSourceBp;
    }

    /**
     * 获取屏幕的宽
     *
     * @param context 上下文
     * @return 屏幕的宽
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高
     *
     * @param context
     * @return 屏幕的高
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's navigation_bar_height dimension; if no such resource exists, the id
        // is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }
}
