package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for AMap's MapView. The renderer cannot be had, so nothing is drawn; the view keeps the
 * map (AMap), reports it loaded once resumed, and turns a tap into a marker or map click and a drag
 * into a camera move, as the real view does.
 */
public class MapView extends FrameLayout {
    private AMap map;
    private boolean loaded;
    private boolean destroyed;
    private float downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public void onResume() {
        if (!loaded && !destroyed) {
            loaded = true;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        getMap().loaded();
                    }
                }
            });
        }
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        if (map != null) {
            map.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            int dx = Math.round(e.getX() - downX), dy = Math.round(e.getY() - downY);
            if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                getMap().tap(Math.round(e.getX()), Math.round(e.getY()));
            } else {
                getMap().drag(dx, dy);
            }
        }
        return true;
    }
}
