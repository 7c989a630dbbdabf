/*
 * Builds camera updates that each work out a new CameraPosition from the current one and the
 * view's pixel size only when applied, so a bounds update depends on the map's size at that
 * moment.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for AMap's CameraUpdateFactory. */
public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padded view. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                LatLng sw = bounds.southwest, ne = bounds.northeast;
                double x0 = Projection.worldX(sw.longitude, 0), x1 = Projection.worldX(ne.longitude, 0);
                double y0 = Projection.worldY(ne.latitude, 0), y1 = Projection.worldY(sw.latitude, 0);
                double cx = (x0 + x1) / 2, cy = (y0 + y1) / 2;
                double lon = cx / 256 * 360 - 180;
                double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy / 256))));
                double availW = Math.max(1, width - 2 * padding), availH = Math.max(1, height - 2 * padding);
                double zx = x1 > x0 ? Math.log(availW / (x1 - x0)) / Math.log(2) : MAX_ZOOM;
                double zy = y1 > y0 ? Math.log(availH / (y1 - y0)) / Math.log(2) : MAX_ZOOM;
                float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy)));
                return new CameraPosition(new LatLng(lat, lon), zoom, 0, 0);
            }
        };
    }
}
