package com.melberex.rescue2.ui.location;

import android.content.Context;

import com.selmeza.library.helper.SharedPreferencesHelper;

/**
 * The background locate state, kept across process restarts: INIT until a locate succeeds, then
 * whether the last success came with the screen on or off.
 */
class LocationStatusManager {
    static final int INIT = 0, SUCCESS_SCREEN_ON = 1, SUCCESS_SCREEN_OFF = 2;
    private static final String KEY = "com.melberex.rescue.LOCATION_STATUS";
    private static final LocationStatusManager INSTANCE = new LocationStatusManager();
    private int state = INIT;

    static LocationStatusManager getInstance() {
        return INSTANCE;
    }

    void initStateFromPreference(Context context) {
        state = SharedPreferencesHelper.getDefaultInstance(context).getInt(KEY, INIT);
    }

    void onLocationSuccess(Context context, boolean isScreenOn, boolean hasOpenedWifiManually) {
        save(context, isScreenOn ? SUCCESS_SCREEN_ON : SUCCESS_SCREEN_OFF);
    }

    void resetToInit(Context context) {
        save(context, INIT);
    }

    private void save(Context context, int newState) {
        state = newState;
        SharedPreferencesHelper.getDefaultInstance(context).putInt(KEY, newState);
    }
}
