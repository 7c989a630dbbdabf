/*
 * Polls the server for tasks still waiting to be signed and plays the polling sound when any are
 * found. It then rearms a one-shot alarm that sends POLLING_TASK to AlarmReceive, which starts
 * this service again. Each start reads the stored role: 5 queries the unsigned dispatch order
 * list, 6 queries the technician's not-signed tasks, and any other role skips the request but
 * still reschedules. The requests are asynchronous, so the alarm is rearmed before their responses
 * arrive.
 */
package com.melberex.rescue2.ui.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.entities.request.HomeTaskReq;
import com.melberex.rescue2.entities.request.QueryNotSignTaskListByJsId;
import com.melberex.rescue2.entities.response.CurrentDayResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TaskListResp;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class PollingTaskService extends Service {

    private static final String TAG = "PollingTaskService";
    /**
     * A fixed request code with the same intent returns the same PendingIntent, so each new alarm
     * replaces the previous one rather than adding another.
     */
    private final int PENDING_REQUEST = 0;
    /**
     * Re-read on every start, so a role change takes effect on the next poll.
     */
    int currentRole;

    public PollingTaskService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        currentRole = SharedPreferencesHelper.getDefaultInstance(getApplicationContext()).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        if (currentRole == 5){
            getDispatchTask();
        }else if (currentRole == 6){
            getTechnicianTask();
        }

        //重新启动定时
        startPollingTask();
        // The service is not stopped here. It stays running between alarms, and each alarm
        // delivers another start command.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPollingTask(){
        SharedPreferencesHelper sph = SharedPreferencesHelper.getDefaultInstance(this);
        // Treated as seconds, because it is multiplied by 1000 below: a stored 30 puts the alarm
        // 30,000 ms ahead.
        int milliSecondsTime = sph.getInt("polling_time", -1);
        // An unset value (-1), zero or a negative value falls back to 60 seconds.
        if (milliSecondsTime <= 0)
            milliSecondsTime = 60;
        Intent alarmIntent = new Intent(this, AlarmReceive.class);
        alarmIntent.setAction("com.melberex.rescue.POLLING_TASK");
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // set() is inexact from API 19, so the system may defer the alarm. ELAPSED_REALTIME_WAKEUP
        // counts time since boot, including sleep, and wakes the device.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + milliSecondsTime * 1000,
                PendingIntent.getBroadcast(this, PENDING_REQUEST, alarmIntent, PendingIntent.FLAG_IMMUTABLE));
    }

    private void getDispatchTask(){
        String url = "";
        HomeTaskReq tasksReq = new HomeTaskReq();
        String params = GsonUtils.toJson(tasksReq);

        url = "/dashboard/order/categoryList?categoryID=unsigned&limit=" + url;
        // The body is a default HomeTaskReq serialized to JSON, sent with the application's token.
        HttpUtils.post(url, MyApplication.getInstance().getToken(), params, new ObjectResponseHandler<CurrentDayResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CurrentDayResp taskListInfo) {
                // The sound plays only for retCode 1 with a non-null, non-empty result. Failures
                // and empty lists stay silent, and the failure and finish callbacks only defer to
                // the base handler.
                if (taskListInfo.getRetCode() == 1){
                    if (taskListInfo.getResult() != null){
                        if (taskListInfo.getResult().size() > 0){
                            //出声提醒
                            MyApplication.getInstance().playPollingMusic();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getTechnicianTask(){
        QueryNotSignTaskListByJsId reqDispatchTask = new QueryNotSignTaskListByJsId();
        // With no user or no account id no request is made; the caller still rearms the alarm.
        if (MyApplication.getInstance().getUser_2() == null || TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getAcctId())){
            return;
        }
        // The user's account id goes into the request's dispatchJisId field.
        reqDispatchTask.setdispatchJisId(MyApplication.getInstance().getUser_2().getAcctId());
        String body = GsonUtils.toJson(reqDispatchTask);

        HttpUtils.post("/rms/searchNotSignTaskListByJisId", MyApplication.getInstance().getToken(),
                body, new ObjectResponseHandler<TaskListResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, TaskListResp webResponse) {
                        if (webResponse.getRetCode() == 1){
                            try{
                                List<TaskEntity> taskList = webResponse.getList();
                                // isCall becomes true if at least one task is not flagged by
                                // getTaskIsCall. For example, tasks A and B with only A flagged
                                // still trigger the sound, while a list where every task is
                                // flagged stays silent.
                                if (taskList.size() > 0){
                                    boolean isCall = false;
                                    for(TaskEntity item:taskList){
                                        String taskId = item.getTaskId();
                                        if (MyApplication.getInstance().getTaskIsCall(taskId)){
                                            continue;
                                        }else{
                                            isCall = true;
                                        }
                                    }

                                    // The sound plays once per poll, however many tasks are
                                    // unflagged.
                                    if (isCall){
                                        //出声提醒
                                        MyApplication.getInstance().playPollingMusic();

                                    }
                                }

                            }
                            catch(Exception e){
                                // A null list, or any exception while checking the tasks, is
                                // logged here and the poll ends without a sound.
                                Log.e(TAG, "Failed to process unsigned task list", e);
                            }
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, String rawJsonResponse, Throwable throwable) {
                        super.onFailure(statusCode, headers, rawJsonResponse, throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
