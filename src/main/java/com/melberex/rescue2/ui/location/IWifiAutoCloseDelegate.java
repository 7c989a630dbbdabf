package com.melberex.rescue2.ui.location;

import android.content.Context;

/**
 * Helps background location on phones that switch Wi-Fi off while the screen is off: it keeps the
 * locate state and wakes the screen when a background locate fails.
 */
public interface IWifiAutoCloseDelegate {
    /** True when the device's maker matches tag, a case-insensitive pattern of makers. */
    boolean isUseful(Context context, String tag);

    void initOnServiceStarted(Context applicationContext);

    void onLocateSuccess(Context applicationContext, boolean isManual, boolean hasOpenedWifiManually);

    void onLocateFail(Context applicationContext, int error, boolean isManual, boolean hasOpenedWifiManually);
}
