package com.amap.api.navi;

/** Stand-in for AMap's AMapNaviViewListener: the navigation view's buttons. */
public interface AMapNaviViewListener {
    void onNaviCancel();

    boolean onNaviBackClick();
}
