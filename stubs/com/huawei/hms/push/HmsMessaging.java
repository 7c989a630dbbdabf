package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the HMS push SDK's HmsMessaging (the vendor's token server can't be had here).
 * Turning auto-init on issues this install's token and delivers it to the app's
 * com.huawei.push.action.MESSAGING_EVENT service, whose onNewToken receives it, as the SDK does.
 */
public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void setAutoInitEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.nameUUIDFromBytes(("hms" + context.getPackageName() + id).getBytes()).toString().replace("-", "");
        context.startService(new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(context.getPackageName())
                .putExtra(HmsMessageService.EXTRA_TOKEN, token));
    }
}
