/*
 * Describes one line for VedioUtil.StringListtoBitmap: its text, a horizontal flag (IS_LEFT,
 * IS_RIGHT or IS_CENTER) and a vertical flag (IS_TOP or IS_BOTTOM). Flags left out of a
 * constructor default to IS_LEFT and IS_TOP.
 */
package com.melberex.rescue2.ui.opengl.vedioutils;

public class StringBitmapParameter {
    private String text;
    private int isRightOrLeft;
    private int isBottom;          //是否在底部

    public StringBitmapParameter(String text) {
        this.text = text;
        this.isRightOrLeft = VedioUtil.IS_LEFT;
        this.isBottom = VedioUtil.IS_TOP;
    }

    public StringBitmapParameter(String text, int isRightOrleft) {
        this.text = text;
        this.isRightOrLeft = isRightOrleft;
        this.isBottom = VedioUtil.IS_TOP;
    }

    public StringBitmapParameter(String text, int isRightOrleft, int isBottom) {
        this.text = text;
        this.isRightOrLeft = isRightOrleft;
        this.isBottom = isBottom;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsRightOrLeft() {
        return isRightOrLeft;
    }

    /**
     * Despite its name, this sets the horizontal flag; setIsSmallOrLarge sets the vertical one.
     */
    public void setIsBottom(int isRightOrLeft) {
        this.isRightOrLeft = isRightOrLeft;
    }

    public int getIsBottom() {
        return isBottom;
    }

    public void setIsSmallOrLarge(int isBottom) {
        this.isBottom = isBottom;
    }
}
