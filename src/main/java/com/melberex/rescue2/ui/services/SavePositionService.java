/*
 * Records the device position on a fixed period while a task is under way. Each start reads
 * status, caseId and taskId from the intent and cancels any running timer. Only when all three are
 * non-empty does it schedule a RefreshTask on a new Timer. Each run reads the last known location
 * from the application object, stores it as a PicEntity row and broadcasts it. Rows with status
 * "1" or "2" are the ones UploadPositionService later loads, uploads and deletes.
 */
package com.melberex.rescue2.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.db.PicEntity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.DateUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SavePositionService extends Service {
    private static final String TAG = SavePositionService.class.getSimpleName();
    Timer timer;
    RefreshTask myTask;
    /**
     * Set only by onStartCommand and read by RefreshTask on the timer thread. A start whose intent
     * is null keeps the values from the previous start.
     */
    String status;
    String caseId;
    String vehId;
    String taskId;
    /**
     * Written on every timer run before the positive check, so they hold the last fix read even
     * when that fix was not saved.
     */
    Double lat, lon;

    public SavePositionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                status = intent.getStringExtra("status");
                caseId = intent.getStringExtra("caseId");
                taskId = intent.getStringExtra("taskId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancelling first keeps at most one timer alive. A start with a missing extra stops
        // recording without starting a new timer.
        stopSavePosition();
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(caseId) && !TextUtils.isEmpty(taskId)) {
            savePosition();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void savePosition() {
        // login_time is read as seconds: a stored 30 gives a period of 30 * 1000 = 30000 ms. A
        // missing key returns -1, which falls back to 120 s.
        int interval = SharedPreferencesHelper.getDefaultInstance(SavePositionService.this).getInt("login_time", -1);

        if (interval <= 0) {
            interval = 120;
        }
        try {
            timer = new Timer();
            myTask = new RefreshTask();
            // The first run comes 1000 ms after scheduling, then one run per interval on the
            // Timer's own background thread.
            timer.schedule(myTask, 1000, interval * 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void stopSavePosition() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is nulled and savePosition
            // builds a new one.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopSavePosition();
        super.onDestroy();
    }

    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            try {
                // A null result means no fix is available yet, and this run is skipped without
                // saving.
                Double[] gpsCoordinate = MyApplication.getInstance().getLastLatLng(false);
                if (gpsCoordinate == null) {
                    return;
                }
                lat = gpsCoordinate[0];
                lon = gpsCoordinate[1];

                String speed = MyApplication.getInstance().getSpeed() + "";
                String ang = MyApplication.getInstance().getAng() + "";

                // Zero or negative coordinates are not stored, so a fix with latitude or longitude
                // 0 is dropped.
                if (!TextUtils.isEmpty(caseId) && !TextUtils.isEmpty(taskId) && lat > 0 && lon > 0) {

                    PicEntity entity = new PicEntity();
                    entity.setCaseId(caseId);
                    entity.setTaskId(taskId);
                    entity.setLatitude(lat);
                    entity.setLongitude(lon);
                    entity.setStatus(status);//1 : 起驾到实到任务， 2：实到到完成任务
                    entity.setSpeed(speed);
                    entity.setAng(ang);
                    entity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    // The row is saved before the broadcast, so it stays in the database for
                    // upload whether or not any receiver handles the broadcast.
                    entity.save();


                    // Coordinates are sent as strings, built by appending the boxed doubles to an
                    // empty string.
                    Intent intent1 = new Intent("com.melberex.rescue.TASK_POSITION_UPLOAD_ACTION");
                    intent1.putExtra("caseId", caseId);
                    intent1.putExtra("lat", lat + "");
                    intent1.putExtra("lon", lon + "");
                    sendBroadcast(intent1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
