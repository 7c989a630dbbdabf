package com.amap.api.services.core;

/** Stand-in for AMap's services exception. */
public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
