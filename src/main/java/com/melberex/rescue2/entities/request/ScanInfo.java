/*
 * Carries a JIS id and a vehicle id as a BaseReq; vehId is an int, so it reads 0 until set.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class ScanInfo extends BaseReq {
    String jisId;
    int vehId;

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public String getJisId() {
        return jisId;
    }

    public void setJisId(String jisId) {
        this.jisId = jisId;
    }
}
