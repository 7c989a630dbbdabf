/*
 * Watches every notification posted on the device, from any package. When a notification's extras
 * mention a new rescue task to sign for, or a cancelled rescue task, it plays the matching task
 * sound through the application. playRing is static and synchronized, so concurrent callers enter
 * it one at a time. When the system disconnects the listener, it asks to be rebound on API 24 and
 * later.
 */
package com.melberex.rescue2.ui.services;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

public class NotificationListener extends NotificationListenerService {
    private static final String TAG = "NotificationListener";

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(TAG, "Notification removed");//通知被移除
    }

    private static MediaPlayer player;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        //拿到Notification
        Log.i(TAG, "Notification posted pkg: " + sbn.getPackageName());//打印收到的通知所属的包名
        Notification notification = sbn.getNotification();
        // Notification.extras exists from API 19, so nothing is matched on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//使用Bundle的条件是API Level 要 >18
            Bundle bundle = notification.extras;
            Logger.i(TAG, "bundle: " +bundle.toString());
            if(bundle != null){
                // Matching runs on the whole Bundle's toString(), so words in any extra count, not
                // just the title or text. The new-task test (sign plus new rescue task) comes
                // first, so text containing both sets of words plays the new-task sound.
                if(bundle.toString().contains("签收") && bundle.toString().contains("新的救援任务")) {
                    playRing(getApplicationContext(), 1);
                }else if(bundle.toString().contains("取消") && bundle.toString().contains("救援任务")){
                    playRing(getApplicationContext(), 2);
                }
            }
        }
    }

    /**
     * Type 1 maps to the new_task sound and type 2 to cancel_task, each built as an
     * android.resource URI from the package name and the raw resource id. Any other type leaves
     * uri null, and that null is passed to playNotiMusic.
     */
    public static synchronized void playRing(Context context, int type){
        Uri uri = null;
        if (type == 1) {
            uri = Uri.parse("android.resource://" + PackageUtils.getPackageInfo(context).packageName + "/" + R.raw.new_task);
        }else if (type == 2) {
            uri = Uri.parse("android.resource://" + PackageUtils.getPackageInfo(context).packageName + "/" + R.raw.cancel_task);
        }

        MyApplication.getInstance().playNotiMusic(context, uri);
    }

    @Override
    public void onListenerDisconnected() {
        //请求rebind
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists only from API 24, so older releases make no rebind request.
            requestRebind(new ComponentName(this, NotificationListener.class));
        }
    }
}
