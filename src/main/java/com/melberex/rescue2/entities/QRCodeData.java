/*
 * Holds a vehicle id and a long time value. Both setters return this so calls chain, as in new
 * QRCodeData().setVehId(5).setTime(t).
 */
package com.melberex.rescue2.entities;

public class QRCodeData {
    private int vehId ;
    private long time;

    public long getTime() {
        return time;
    }

    public QRCodeData setTime(long time) {
        this.time = time;
        return this;
    }

    public int getVehId() {
        return vehId;
    }

    public QRCodeData setVehId(int vehId) {
        this.vehId = vehId;
        return this;
    }
}
