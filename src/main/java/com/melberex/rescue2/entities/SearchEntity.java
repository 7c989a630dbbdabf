package com.melberex.rescue2.entities;

import com.amap.api.maps.model.LatLng;

/**
 * One row of a destination search: the place name, its district and address, and its point.
 */
public class SearchEntity {
    private String addrName;
    private String address;
    private LatLng latLng;

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
