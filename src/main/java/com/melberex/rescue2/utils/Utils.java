package com.melberex.rescue2.utils;

import java.util.regex.Pattern;

/**
 * Distances between coordinates and text checks.
 */
public class Utils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in whole metres; longitude goes first in both points.
     */
    public static long measureDistance(double lon1, double lat1, double lon2, double lat2) {
        return Math.round(openlayersDistanceOfTwoGPSPoint(lat1, lon1, lat2, lon2));
    }

    /**
     * Great-circle (haversine) distance in metres; latitude goes first in both points.
     */
    public static double openlayersDistanceOfTwoGPSPoint(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Keeps only Chinese characters, digits and letters.
     */
    public static String stringFilter(String str) {
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    /**
     * True for a plain decimal number such as "12" or "12.50".
     */
    public static boolean isDecimal(String str) {
        return Pattern.matches("\\d+(\\.\\d+)?", str);
    }
}
