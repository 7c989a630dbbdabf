package com.melberex.rescue2.ui.location;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen for a moment so that the phone turns Wi-Fi back on for the next locate.
 */
class PowerManagerUtil {
    private static final PowerManagerUtil INSTANCE = new PowerManagerUtil();

    static PowerManagerUtil getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isInteractive()) {
            return;
        }
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "rescue2:location");
        lock.acquire(3000);
    }
}
