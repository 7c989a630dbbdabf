package com.melberex.rescue2.impl;

/** Asks the settings screen to turn the location upload on. */
public interface OnGoLocationListener {
    void goLocation();
}
