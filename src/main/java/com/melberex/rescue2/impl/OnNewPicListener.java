package com.melberex.rescue2.impl;

/**
 * Receives a picked, taken or signed picture: its local path, the file id the upload returned
 * (empty when not uploaded), whether the upload succeeded, the file size, the position as
 * [latitude, longitude, fix time] (may be null) and the server's error text.
 */
public interface OnNewPicListener {
    void add(String filePath, String fileId, boolean isSuccess, long fileSize, Double[] latLng, String msg);
}
