/*
 * Receives pushes from the heytap push SDK through its PushService base. The content of app and
 * SptData messages goes to NotificationUtil.processCustomMessage for the sound and broadcasts,
 * while command messages get only the base handling.
 */
package com.melberex.rescue2.ui.services;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class PushMessageService  extends PushService {
    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        // The base handler runs first; then the content is parsed and acted on.
        super.processMessage(context, appMessage);

        //处理消息..   appMessage
        NotificationUtil.processCustomMessage(context, appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        //处理消息..   sptDataMessage
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        NotificationUtil.processCustomMessage(context, sptDataMessage.getContent());
    }

}
