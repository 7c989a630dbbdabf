/*
 * Holds one map point: a title, an address, an adcode and an AMap LatLng position, each with a
 * plain getter and setter. The adddress and adcode fields are declared at the bottom of the class.
 */
package com.melberex.rescue2.entities;

import com.amap.api.maps.model.LatLng;

public class PoiEntity {

    private String title;
    /**
     * AMap LatLng object for the point's position. It is null until setLatLng is called.
     */
    private LatLng latLng;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdddress() {
        return adddress;
    }

    public void setAdddress(String adddress) {
        this.adddress = adddress;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    private String adddress;
    private String adcode;
}
