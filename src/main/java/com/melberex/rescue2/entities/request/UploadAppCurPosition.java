/*
 * Holds one position report: company, technician, vehicle, work and live status, app version and
 * device model at top level, and the point itself in a nested GpsPosition that the caller builds
 * and attaches with setPosition.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * The app's current position with the technician, vehicle and duty state.
 */
public class UploadAppCurPosition extends BaseReq {
    int companyId;
    String jisId;
    String jisName;
    int vehId;
    String vehNo;
    /**
     * Both statuses are ints and read as 0 when never set.
     */
    int workStatus;
    int liveStatus;
    String appVersion;
    String mobileType;
    /**
     * Not created with the request, so it stays null until setPosition is called.
     */
    GpsPosition position;

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setJisId(String jisId) {
        this.jisId = jisId;
    }

    public void setJisName(String jisName) {
        this.jisName = jisName;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setPosition(GpsPosition position) {
        this.position = position;
    }

    /**
     * Every value here, coordinates, time, heading and speed included, is a string, so the caller
     * formats the numbers before setting them.
     */
    public static class GpsPosition {
        String lat;
        String lon;
        String time;
        String ang;
        String speed;
        String type;

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setAng(String ang) {
            this.ang = ang;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
