/*
 * Gives this installation one UUID that does not change. It is read from a private preferences
 * file, or generated and stored there on first use. A synchronized singleton means the file is
 * read only once per process.
 */
package com.melberex.rescue2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id for this installation, made on first use and kept in the app's preferences.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static DeviceUuidFactory instance;
    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        // Mode 0 is MODE_PRIVATE. The application context keeps the singleton from holding an
        // activity.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, 0);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        // Runs on first use only. apply writes in the background, while the in-memory id is used
        // at once.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        uuid = UUID.fromString(id);
    }

    /**
     * The context is used only by the first call; later calls ignore it.
     */
    public static synchronized DeviceUuidFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUuidFactory(context);
        }
        return instance;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
