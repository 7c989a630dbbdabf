/*
 * Holds a vehicle identifier, begin and end time strings, and an int needNavPoints value for a
 * track query.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryVehicleTrack extends BaseReq {
    String vehId;
    String beginTime;
    String endTime;
    /**
     * Explicitly set to 0, the same value an int field gets by default; only setNeedNavPoints
     * changes it.
     */
    int needNavPoints = 0;

    public int getNeedNavPoints() {
        return needNavPoints;
    }

    public void setNeedNavPoints(int needNavPoints) {
        this.needNavPoints = needNavPoints;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
