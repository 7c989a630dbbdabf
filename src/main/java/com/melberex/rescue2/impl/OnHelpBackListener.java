package com.melberex.rescue2.impl;

/**
 * Called when the help tab has nothing left to go back to.
 */
public interface OnHelpBackListener {
    void backHome();
}
