/*
 * Response with one vehicle position: latitude and longitude as doubles and the heading angle as a
 * float.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * A vehicle's latest GPS position with its heading.
 */
public class VehPositionResp extends BaseResp {
    Position position;

    public Position getPosition() {
        return position;
    }

    public static class Position {
        double lat;
        double lon;
        /**
         * Reads 0 when unset, so an unset heading can't be told apart from a heading of 0.
         */
        float ang;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public float getAng() {
            return ang;
        }
    }
}
