package com.amap.api.services.core;

import android.content.Context;

/** Stand-in for AMap's ServiceSettings: the privacy consent the services ask for. */
public final class ServiceSettings {
    private ServiceSettings() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
