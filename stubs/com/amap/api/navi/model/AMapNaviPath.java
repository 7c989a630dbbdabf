package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AMap's AMapNaviPath: a calculated route, start through the waypoints to the end. */
public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final List<NaviLatLng> wayPoints;
    private final int strategy;

    public AMapNaviPath(List<NaviLatLng> coords, List<NaviLatLng> wayPoints, int strategy) {
        this.coords = coords;
        this.wayPoints = wayPoints;
        this.strategy = strategy;
    }

    public NaviLatLng getStartPoint() {
        return coords.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coords.get(coords.size() - 1);
    }

    public List<NaviLatLng> getWayPoint() {
        return new ArrayList<>(wayPoints);
    }

    public List<NaviLatLng> getCoordList() {
        return new ArrayList<>(coords);
    }

    public int getStrategy() {
        return strategy;
    }

    /** Length in metres along the straight legs. */
    public int getAllLength() {
        double m = 0;
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng a = coords.get(i - 1), b = coords.get(i);
            double r = Math.PI / 180;
            double h = Math.pow(Math.sin((b.getLatitude() - a.getLatitude()) * r / 2), 2)
                    + Math.cos(a.getLatitude() * r) * Math.cos(b.getLatitude() * r)
                    * Math.pow(Math.sin((b.getLongitude() - a.getLongitude()) * r / 2), 2);
            // The SDK gives the road length; here each leg is a haversine arc on a 6371000 m
            // sphere, so one degree of latitude gives about 111195 m.
            m += 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        }
        return (int) Math.round(m);
    }
}
