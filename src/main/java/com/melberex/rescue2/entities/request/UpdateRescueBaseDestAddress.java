/*
 * Carries the case and task ids with the new address, city code and coordinates, each stored
 * exactly as its setter receives it.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Changes a task's tow destination: the address, its city code and its point as decimal strings.
 */
public class UpdateRescueBaseDestAddress extends BaseReq {
    String caseId;
    String taskId;
    String destAddress;
    /**
     * Latitude and longitude are strings, so the caller converts the numbers and picks their
     * precision before setting them.
     */
    String destLat;
    String destLon;
    String destCityCode;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public void setDestLat(String destLat) {
        this.destLat = destLat;
    }

    public void setDestLon(String destLon) {
        this.destLon = destLon;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }
}
