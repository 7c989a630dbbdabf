package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * A task's track: the vehicle's GPS points, the navigation routes planned from sign to arrival
 * and from arrival to finish, and the app's recorded positions over the same two legs.
 */
public class TrackListResp2 extends BaseResp {
    List<GpsPoints> gpsPoints;
    List<GpsPoints> fromSignToArriveNavPoints;
    List<GpsPoints> fromArriveToFinishNavPoints;
    List<GpsPoints> fromSignToArriveAppPosPoints;
    List<GpsPoints> fromArriveToFinishAppPosPoints;

    public List<GpsPoints> getGpsPoints() {
        return gpsPoints;
    }

    public List<GpsPoints> getFromSignToArriveNavPoints() {
        return fromSignToArriveNavPoints;
    }

    public List<GpsPoints> getFromArriveToFinishNavPoints() {
        return fromArriveToFinishNavPoints;
    }

    public List<GpsPoints> getFromSignToArriveAppPosPoints() {
        return fromSignToArriveAppPosPoints;
    }

    public List<GpsPoints> getFromArriveToFinishAppPosPoints() {
        return fromArriveToFinishAppPosPoints;
    }

    public static class GpsPoints {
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
