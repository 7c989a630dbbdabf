/*
 * Starts driving navigation between a start point and an end point, taken from the intent on a
 * fresh start or from the saved state otherwise. Both points are rounded to six decimals and
 * stored in mStartLatlng and mEndLatlng before super.onCreate runs. When the base class reports
 * that navigation is ready, a drive route is calculated from its sList, eList and mWayPointList. A
 * successful route calculation starts navigation.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.melberex.rescue2.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 导航 页面 带中间点
 */
public class GPSNaviActivity extends NaviBaseActivity {
    double[] start = new double[]{0d, 0d};
    double[] end = new double[]{0d, 0d};
    int rescueCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locale.US guarantees a '.' decimal separator that Double.valueOf can parse. For example,
        // 39.9087654321 is formatted as "39.908765".
        DecimalFormat decimalFormat = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            start = intent.getDoubleArrayExtra("start");
            end = intent.getDoubleArrayExtra("end");
            mStartLatlng = new NaviLatLng(Double.valueOf(decimalFormat.format(start[0])),
                    Double.valueOf(decimalFormat.format((start[1]))));
            mEndLatlng = new NaviLatLng(Double.valueOf(decimalFormat.format(end[0])),
                    Double.valueOf(decimalFormat.format(end[1])));
            // rescueCategory defaults to -1 when the intent does not carry it.
            rescueCategory = intent.getIntExtra("rescueCategory", -1);
        } else {
            start = savedInstanceState.getDoubleArray("start");
            end = savedInstanceState.getDoubleArray("end");
            mStartLatlng = new NaviLatLng(Double.valueOf(decimalFormat.format(start[0])),
                    Double.valueOf(decimalFormat.format((start[1]))));
            mEndLatlng = new NaviLatLng(Double.valueOf(decimalFormat.format(end[0])),
                    Double.valueOf(decimalFormat.format(end[1])));
            rescueCategory = savedInstanceState.getInt("rescueCategory");
        }

        // The two points are already set when the base onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        try {
            // A failing strategyConvert is only logged, and the route is still calculated
            // afterwards.
            mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 路径计算：起点集合、终点集合、途经点集合、导航策略
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, 16);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        // Navigation starts as soon as the first successful route calculation arrives.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the navigation back handler instead of closing the activity
        // directly.
        onNaviBackClick();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The raw arrays are saved, and onCreate rounds them again when they are restored.
        outState.putDoubleArray("start", start);
        outState.putDoubleArray("end", end);
        outState.putInt("rescueCategory", rescueCategory);
        super.onSaveInstanceState(outState);
    }
}
