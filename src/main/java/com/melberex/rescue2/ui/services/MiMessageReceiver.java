/*
 * Receives Xiaomi pass-through push messages. Each one is logged and its content passed to
 * NotificationUtil.processCustomMessage before the SDK's own handling runs.
 */
package com.melberex.rescue2.ui.services;

import android.content.Context;

import com.selmeza.library.utils.Logger;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = MiMessageReceiver.class.getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        //透传消息
        Logger.d(TAG, "onReceivePassThroughMessage-->" + miPushMessage.toString());

        // The content goes to the same parser the other push services use, so the sound and
        // broadcast handling is shared.
        NotificationUtil.processCustomMessage(context, miPushMessage.getContent());

        super.onReceivePassThroughMessage(context, miPushMessage);
    }


}
