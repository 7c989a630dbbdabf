package com.melberex.rescue2.impl;

/** Tells the host screen which tab's title a child list has just updated. */
public interface OnUpdateTaskTitleListener {
    void updateText(int tabPosition);
}
