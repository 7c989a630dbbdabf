/*
 * Bridges HMS push. Data messages go to NotificationUtil.processCustomMessage, and each new push
 * token is registered with the application under the Huawei registration type.
 */
package com.melberex.rescue2.ui.services;

import android.text.TextUtils;

import com.melberex.rescue2.MyApplication;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Messages with an empty or missing data payload are not parsed here.
        if (!TextUtils.isEmpty(message.getData())) {
            // 处理消息
            NotificationUtil.processCustomMessage(getApplicationContext(), message.getData());
        }
    }

    @Override
    public void onNewToken(String token) {
        // 此方法用于获取token
        super.onNewToken(token);
        // Called whenever the SDK issues or refreshes the token, so registration is repeated with
        // the latest one.
        MyApplication.getInstance().registerPush(token, MyApplication.RegistType.PUSHHUAWEI.value(), MyApplication.RegistType.PUSHHUAWEI.label());
    }

}
