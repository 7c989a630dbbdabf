/*
 * Turns a push payload from any of the push services into a sound and an in-app broadcast.
 * processCustomMessage parses the JSON into a PushMsg, picks a title and sound by message type,
 * plays the sound through the application and then calls notify. notify builds a PendingIntent for
 * the stored role's home screen, then broadcasts an action chosen by the message's own role and
 * type. Being static synchronized, processCustomMessage handles payloads from different threads
 * one at a time.
 */
package com.melberex.rescue2.ui.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.PushMsg;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;

public class NotificationUtil {
    private static final String TAG = NotificationUtil.class.getSimpleName();
    private static final int NOTIFICATION_FLAG = 1;

    private static MediaPlayer player;
    private static File tempFileDir;

    /**
     * 解析推送消息，播放对应提示音并广播给界面。
     */
    static synchronized void processCustomMessage(final Context context, String extra) {
        // Default title, kept only for types that don't set their own, such as 6.
        String title = "通知";
        PushMsg msg = null;
        try {
            // A malformed payload is logged and leaves msg null, so the method returns below
            // without a sound or a broadcast.
            msg = GsonUtils.fromJson(extra, PushMsg.class);
        } catch (Exception e) {
            Logger.d(TAG, "数据解析出错：" + extra);
            e.printStackTrace();
        }

        Logger.d(TAG, "数据解析：" + extra);

        if (msg == null)
            return;
        Uri uri = null;
        // The message type decides the outcome: 1 and 4 play the new-task sound, 2 the cancel
        // sound and 6 the new-message sound. Type 8 plays nothing but still broadcasts, and any
        // other type returns with nothing done. For example, type 4 gets the title 新任务 and the
        // new_task resource.
        if (msg.getType() == 1 || msg.getType() == 4) {
            title = "新任务";
            uri = Uri.parse("android.resource://" + PackageUtils.getPackageInfo(context).packageName + "/" + R.raw.new_task);
        } else if (msg.getType() == 2) {
            title = "任务取消";
            uri = Uri.parse("android.resource://" + PackageUtils.getPackageInfo(context).packageName + "/" + R.raw.cancel_task);
        } else if (msg.getType() == 6) {
            uri = Uri.parse("android.resource://" + PackageUtils.getPackageInfo(context).packageName + "/" + R.raw.new_message);
        }else if (msg.getType() == 8) {
            title = "任务刷新";
        } else {
            return;
        }

        if (uri != null)
            Logger.d(TAG, "Uri path：" + uri.getPath());
        // For type 8, uri is still null here, and that null is passed to playNotiMusic.
        MyApplication.getInstance().playNotiMusic(context, uri);
        // Runs after the sound has been started, so the broadcast follows the sound.
        notify(context, title, msg);
    }

    /**
     * Public, and reassigned on every notify call, so it stays null until the first message passes
     * the type filter.
     */
    public static NotificationManager manager;
    private static void notify(Context context, String title, PushMsg msg) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Role 5 targets DispatchHomeActivity and role 6 targets HomeActivity. Any other stored
        // role, including the -1 default, builds no PendingIntent.
        int currentRole = SharedPreferencesHelper.getDefaultInstance(context).getInt("com.melberex.rescue.CURRENT_ROLE", -1);

        Intent targetIntent = null;
        PendingIntent pendingIntent = null;

        if (currentRole == 5){
            targetIntent = new Intent(context, DispatchHomeActivity.class);
        }else if (currentRole == 6){
            targetIntent = new Intent(context, HomeActivity.class);
        }
        // Request code 0 with the same target returns the same PendingIntent on repeated calls.
        // FLAG_IMMUTABLE satisfies the mutability flag that API 31 and later require.
        if (targetIntent != null)
            pendingIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_IMMUTABLE);

        // Routing uses the role inside the message, not the stored role above. Role 6 sends a
        // new-message action for type 6, a task-refresh action for type 8, and a task action
        // carrying msgType otherwise. Role 5 always sends the dispatch task action with msgType,
        // and other roles send nothing.
        if (msg.getRole() == 6) {
            if (msg.getType() == 6) {//新消息
                Intent intentMsg = new Intent("com.melberex.rescue.NEW_MESSAGE_ACTION");
                context.sendBroadcast(intentMsg);
            }else if (msg.getType() == 8) {//任务刷新
                Intent intentMsg = new Intent("com.melberex.rescue.UODATE_TASK_ACTION");
                context.sendBroadcast(intentMsg);
            }else {
                // Only types 1, 4 and 2 reach this branch, so receivers use msgType to tell new
                // tasks from cancellations.
                Intent intentActivity = new Intent("com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION");
                intentActivity.putExtra("msgType", msg.getType());
                context.sendBroadcast(intentActivity);
            }
        }else if (msg.getRole() == 5){
            Intent intentActivity = new Intent("com.melberex.rescue.DISPATCH_TASK_MESSAGE_RECEIVED_ACTION");
            intentActivity.putExtra("msgType", msg.getType());
            context.sendBroadcast(intentActivity);
        }
    }
}
