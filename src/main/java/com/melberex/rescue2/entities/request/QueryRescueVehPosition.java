/*
 * Holds one vehicle identifier for a position query; the value stays null until setVehId is
 * called.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryRescueVehPosition extends BaseReq {
    String vehId;

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
