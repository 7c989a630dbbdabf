package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Binds a technician to a vehicle as its driver, or unbinds it.
 */
public class BindVehDriver extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public class Params {
        String vehId;
        String driverUserId;

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public void setDriverUserId(String driverUserId) {
            this.driverUserId = driverUserId;
        }
    }
}
