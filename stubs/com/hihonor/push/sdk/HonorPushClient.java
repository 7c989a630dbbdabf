package com.hihonor.push.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the Honor push SDK's client (the vendor's token server can't be had here).
 * init with auto-init on issues this install's token and delivers it to the app's
 * com.hihonor.push.action.MESSAGING_EVENT service, whose onNewToken receives it, as the SDK does.
 */
public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        if (!autoInit) {
            return;
        }
        Context app = context.getApplicationContext();
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.nameUUIDFromBytes(("honor" + app.getPackageName() + id).getBytes()).toString().replace("-", "");
        app.startService(new Intent("com.hihonor.push.action.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra(HonorMessageService.EXTRA_TOKEN, token));
    }
}
