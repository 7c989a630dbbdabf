package com.melberex.rescue2.entities.response;

/**
 * A task's deviceToken JSON: the device uuid that signed, started and arrived.
 */
public class DeviceToken {
    String sign;
    String start;
    String arrive;

    public String getSign() {
        return sign;
    }

    public String getStart() {
        return start;
    }

    public String getArrive() {
        return arrive;
    }
}
