/*
 * Receives callbacks from the vivo push SDK. It logs the registration id and forwards transparent
 * message text to NotificationUtil. A notification click shows the message in a toast.
 */
package com.melberex.rescue2.ui.services;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    private final static String TAG = "VivoPushMessageReceiver";



    @Override
    public void onReceiveRegId(Context context, String s) {
        // The registration id is only logged and is neither stored nor sent anywhere here.
        Log.d("devuser"," onReceiveRegId= "+ s);
    }



    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context,unvarnishedMessage);
        Log.d(TAG," onTransmissionMessage= "+
                unvarnishedMessage.getMessage()+
                "mTragetContent= "+
                unvarnishedMessage.getTragetContent());
        // Only the message text is passed on; the target content is only logged.
        NotificationUtil.processCustomMessage(context, unvarnishedMessage.getMessage());
    }


    //消息点击回调
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage unvarnishedMessage) {
        super.onNotificationMessageClicked(context, unvarnishedMessage);
        // Shows the clicked message's toString text in a long toast, then logs it under the
        // transparent-message label.
        Toast.makeText(context, " 收到通知点击回调： " + unvarnishedMessage.toString(), Toast.LENGTH_LONG).show();
        Log.d(TAG," onTransmissionMessage= "+
                unvarnishedMessage.toString());
    }
}
