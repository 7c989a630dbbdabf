package com.melberex.rescue2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that folds to its first trimLength characters followed by "..." and unfolds to the whole
 * text. It starts folded; a text no longer than trimLength is always shown whole.
 */
public class ExpandableTextView extends TextView {
    private CharSequence originalText;
    private int trimLength;
    private boolean foldStatu = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        super.setText(foldStatu && text != null && trimLength > 0 && text.length() > trimLength
                ? text.subSequence(0, trimLength) + "..." : text, type);
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        setText(originalText);
    }

    public boolean getFoldStatu() {
        return foldStatu;
    }

    public void setFoldStatu(boolean foldStatu) {
        this.foldStatu = foldStatu;
        setText(originalText);
    }
}
