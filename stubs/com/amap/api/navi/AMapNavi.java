package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's navigation engine (routing is AMap's server, guidance a device): it reports
 * itself initialised to each new listener, calculates a drive route as straight legs from the start
 * through the waypoints to the end, and starts and stops guidance. Callbacks come on the main thread.
 */
public class AMapNavi {
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath path;
    private int naviType = -1;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onInitNaviSuccess();
                    }
                }
            });
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** The drive strategy for the given preferences; 10 is the default multi-route strategy. */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean highSpeed, boolean multipleRoute) {
        int s = multipleRoute ? 10 : 0;
        if (congestion) {
            s += 2;
        }
        if (avoidSpeed) {
            s += 3;
        }
        if (cost) {
            s += 1;
        }
        if (highSpeed) {
            s += 10;
        }
        return s;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        if (ok) {
            List<NaviLatLng> coords = new ArrayList<>();
            coords.add(from.get(0));
            List<NaviLatLng> ways = wayPoints == null ? new ArrayList<NaviLatLng>() : new ArrayList<>(wayPoints);
            coords.addAll(ways);
            coords.add(to.get(0));
            path = new AMapNaviPath(coords, ways, strategy);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (ok) {
                        // The same route id, 12, is reported for every calculation; the SDK passes
                        // the ids of the routes it actually calculated, more than one under a
                        // multi-route strategy.
                        l.onCalculateRouteSuccess(new int[]{12});
                    } else {
                        // Every failure reports code 3 here, whatever the cause; the SDK's code
                        // depends on why routing failed.
                        l.onCalculateRouteFailure(3);
                    }
                }
            }
        });
        return ok;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public boolean startNavi(final int type) {
        if (path == null) {
            return false;
        }
        naviType = type;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(type);
        }
        return true;
    }

    /** The running guidance type (1 GPS, 2 emulator), -1 when none runs. */
    public int getNaviType() {
        return naviType;
    }

    public void stopNavi() {
        naviType = -1;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        path = null;
        instance = null;
    }
}
