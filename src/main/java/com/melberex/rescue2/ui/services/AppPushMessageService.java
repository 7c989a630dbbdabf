/*
 * Receives pushes from the heytap push SDK. The content of app and SptData messages goes to
 * NotificationUtil.processCustomMessage, which parses it, plays a sound and broadcasts to the
 * screens. Command messages get only the SDK's default handling.
 */
package com.melberex.rescue2.ui.services;

import android.content.Context;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class AppPushMessageService extends AppPushService {
    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);

        //处理消息..
        NotificationUtil.processCustomMessage(context, appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The SDK base handler gets the application context, while NotificationUtil gets the
        // context passed in.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        NotificationUtil.processCustomMessage(context, sptDataMessage.getContent());
    }

}
