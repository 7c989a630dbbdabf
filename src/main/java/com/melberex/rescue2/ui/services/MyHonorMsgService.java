/*
 * Bridges Honor push. New tokens are registered with the application under the Honor registration
 * type, and data messages with a non-empty payload go to NotificationUtil.processCustomMessage.
 */
package com.melberex.rescue2.ui.services;

import android.text.TextUtils;

import com.melberex.rescue2.MyApplication;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

public class MyHonorMsgService extends HonorMessageService {
    @Override
    public void onNewToken(String s) {
        // Runs again on each token refresh, so registration always carries the latest token.
        MyApplication.getInstance().registerPush(s, MyApplication.RegistType.PUSHHONOR.value(), MyApplication.RegistType.PUSHHONOR.label());
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg honorPushDataMsg) {
        if (!TextUtils.isEmpty(honorPushDataMsg.getData())) {
            // 处理消息
            NotificationUtil.processCustomMessage(getApplicationContext(), honorPushDataMsg.getData());
        }
    }
}
