package com.melberex.rescue2.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders the server's span markup, which callers rename to "myspan" so Html hands it here: the
 * text inside takes the colour of the span's style attribute ("color:#f00" or "color:red"), or
 * the default colours when it has none.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final Pattern COLOR = Pattern.compile("color\\s*:\\s*([#\\w]+)", Pattern.CASE_INSENSITIVE);
    private final ColorStateList mDefaultColors;
    private final Deque<int[]> mOpen = new ArrayDeque<>();

    public HtmlTagHandler(Context context, ColorStateList defaultColors) {
        mDefaultColors = defaultColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"myspan".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mOpen.push(new int[]{output.length(), colorOf(style(xmlReader))});
        } else if (!mOpen.isEmpty()) {
            int[] open = mOpen.pop();
            if (open[0] < output.length()) {
                output.setSpan(new ForegroundColorSpan(open[1]), open[0], output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private int colorOf(String style) {
        Matcher m = COLOR.matcher(style == null ? "" : style);
        if (m.find()) {
            try {
                return Color.parseColor(m.group(1).replaceAll("^#(\\w)(\\w)(\\w)$", "#$1$1$2$2$3$3"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return mDefaultColors == null ? Color.BLACK : mDefaultColors.getDefaultColor();
    }

    /** The style attribute of the element being opened, read from the HTML parser's state. */
    private static String style(XMLReader reader) {
        try {
            Object element = field(reader, "theNewElement");
            Attributes atts = (Attributes) field(element, "theAtts");
            return atts.getValue("style");
        } catch (Exception e) {
            return null;
        }
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
