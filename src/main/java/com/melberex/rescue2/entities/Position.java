package com.melberex.rescue2.entities;

/**
 * A recorded task position as stored in JSON: only its app-reported point is read.
 */
public class Position {
    AppPos appPos;

    public AppPos getAppPos() {
        return appPos;
    }

    public static class AppPos {
        double lat;
        double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
