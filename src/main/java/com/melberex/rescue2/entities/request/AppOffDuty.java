package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Body of /oms/jis/offduty: where the technician is when going off duty.
 */
public class AppOffDuty extends BaseReq {
    double lat;
    double lon;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
