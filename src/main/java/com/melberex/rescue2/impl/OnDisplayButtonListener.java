package com.melberex.rescue2.impl;

/**
 * Lets the photo fragment ask the task screen to show its e-work-order button; isSubmit is handed
 * on to the work-order screen the button opens.
 */
public interface OnDisplayButtonListener {
    void displayButton(int isSubmit);
}
