/*
 * Response holding a vehicle track as a list of latitude and longitude points; the list is null
 * until set and keeps the order it was given.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * desc: TrackListResp
 */

public class TrackListResp extends BaseResp {
    List<VehLatLon> list;
    public List<VehLatLon> getList() {
        return list;
    }

    public void setList(List<VehLatLon> list) {
        this.list = list;
    }

    /**
     * One track point; both coordinates are doubles defaulting to 0.0, so an unset point reads as
     * 0, 0 rather than as missing.
     */
    public static class VehLatLon{
        double vehLat;
        double vehLon;

        public double getVehLon() {
            return vehLon;
        }

        public void setVehLon(double vehLon) {
            this.vehLon = vehLon;
        }

        public double getVehLat() {
            return vehLat;
        }

        public void setVehLat(double vehLat) {
            this.vehLat = vehLat;
        }
    }
}
