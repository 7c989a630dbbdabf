/*
 * Converts between screen pixels and latitude and longitude from the map's current camera and view
 * size, through the static world-pixel helpers that the camera factory also uses.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's Projection: screen pixels to map points and back, in Web Mercator around the
 * camera target at the view's centre (256 px tiles; tilt and bearing are not drawn).
 */
public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double worldX(double lon, float zoom) {
        return (lon + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    public LatLng fromScreenLocation(Point p) {
        com.amap.api.maps.model.CameraPosition c = map.getCameraPosition();
        double size = 256 * Math.pow(2, c.zoom);
        double x = worldX(c.target.longitude, c.zoom) + p.x - map.width() / 2.0;
        double y = worldY(c.target.latitude, c.zoom) + p.y - map.height() / 2.0;
        double lon = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lon);
    }

    public Point toScreenLocation(LatLng latLng) {
        com.amap.api.maps.model.CameraPosition c = map.getCameraPosition();
        double x = worldX(latLng.longitude, c.zoom) - worldX(c.target.longitude, c.zoom) + map.width() / 2.0;
        double y = worldY(latLng.latitude, c.zoom) - worldY(c.target.latitude, c.zoom) + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
