/*
 * Holds a case id, a vehicle id and two time strings bounding the track; the times are passed as
 * text, so their format is up to the caller.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Asks for a case's vehicle track between two times.
 */
public class QueryCaseRescueVehTrackList extends BaseReq {
    String caseId;
    int vehId;
    String beginTime;
    String endTime;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
