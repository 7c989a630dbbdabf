/*
 * Carries a vehicle id and a record status in a Params object that exists from construction.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class UpdateVehicleStatus extends BaseReq {

    Params params=new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Non-static inner class; both setters return this, so calls chain as
     * getParams().setVehId(id).setRecStatus(s).
     */
    public class Params{

        String vehId;

        int recStatus;

        public String getVehId() {
            return vehId;
        }

        public Params setVehId(String vehId) {
            this.vehId = vehId;
            return this;
        }

        public int getRecStatus() {
            return recStatus;
        }

        public Params setRecStatus(int recStatus) {
            this.recStatus = recStatus;
            return this;
        }
    }
}
