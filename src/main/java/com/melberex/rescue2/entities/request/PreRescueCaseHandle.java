/*
 * Request for handling a case before rescue, naming the case, a jis id, a vehicle id and an
 * expected arrival in minutes.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class PreRescueCaseHandle extends BaseReq {
    String caseId;
    String jisId;
    /**
     * vehId is an int while jisId is a String, and both default to 0 or null when never set.
     */
    int vehId;
    int maybeArriveMinutes;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getJisId() {
        return jisId;
    }

    public void setJisId(String jisId) {
        this.jisId = jisId;
    }

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public int getMaybeArriveMinutes() {
        return maybeArriveMinutes;
    }

    /**
     * Any int is stored, including 0 or a negative number, and 0 is also the value when the setter
     * is never called.
     */
    public void setMaybeArriveMinutes(int maybeArriveMinutes) {
        this.maybeArriveMinutes = maybeArriveMinutes;
    }
}
