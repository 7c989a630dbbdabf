package com.melberex.rescue2.events;

/**
 * Posted when a location fix arrives; HomeFragment updates its address label from it.
 */
public class UpdateLocationEvent {
    private final String locationMsg;

    public UpdateLocationEvent(String locationMsg) {
        this.locationMsg = locationMsg;
    }

    public String getLocationMsg() {
        return locationMsg;
    }
}
