package com.melberex.rescue2.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * Coordinate help for the device position, which the app keeps in WGS-84.
 */
public class LocationManager {

    /** A WGS-84 (GPS) point in the GCJ-02 datum that AMap's maps and navigation use. */
    public static LatLng WGS2GCJ(Context context, LatLng wgs) {
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(wgs);
        return converter.convert();
    }
}
