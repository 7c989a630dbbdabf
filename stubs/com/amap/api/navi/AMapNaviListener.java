package com.amap.api.navi;

/** Stand-in for AMap's AMapNaviListener: the navigation engine's callbacks that the app handles. */
public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int type);
}
