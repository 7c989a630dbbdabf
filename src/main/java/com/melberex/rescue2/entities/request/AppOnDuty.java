package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Body of /oms/jis/onduty: where the technician is when going on duty.
 */
public class AppOnDuty extends BaseReq {
    double lat;
    double lon;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
