/*
 * Uploads the positions stored by the recording service to the server, in batches keyed by caseId
 * and taskId. startUploadPosition builds a Handler, loads the stored rows into uploadList and
 * posts MSG_WHAT_FIRST. The handler fills the two point lists with one batch and calls
 * startUpLoadPosition. Its HTTP callbacks post CONTINUE or FAILED back to the handler, and that
 * message resets the state and builds the next batch. The point lists, the ids and uploadList are
 * shared across these steps, so each batch depends on what the previous callback left behind.
 */
package com.melberex.rescue2.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.UploadPosition;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * On each start, loads every stored point with status "1" or "2" and uploads them one case at a
 * time. Uploaded rows are deleted from the database and from uploadList until nothing is left,
 * or until an upload fails, which ends the loop until the next start.
 */
public class UploadPositionService extends Service {
    private static final String TAG = UploadPositionService.class.getSimpleName();

    /**
     * FIRST only starts the loop. CONTINUE follows a successful upload, and FAILED follows a
     * rejected or failed request. Both CONTINUE and FAILED reset the batch. FAILED also empties
     * uploadList, so no next batch is built.
     */
    private static final int MSG_WHAT_FIRST = 0;
    private static final int MSG_WHAT_CONTINUE = 1;
    private static final int MSG_WHAT_FAILED = 3;

    Handler handler;
    SharedPreferencesHelper sharedPreferencesHelper;
    String status;
    /**
     * Filled by the handler for one batch and read again in onSuccess to delete the uploaded rows.
     * They must not be cleared before that callback has run.
     */
    final List<UploadPosition.Point> pointsSignToArrive = new ArrayList<UploadPosition.Point>();
    final List<UploadPosition.Point> pointsArriveToFinish = new ArrayList<UploadPosition.Point>();
    /**
     * Reset to empty strings by the handler's CONTINUE and FAILED branches. The request itself
     * takes its ids as arguments.
     */
    private String caseId = "", taskId = "";

    /**
     * Working copy of the stored rows still to upload. Rows leave it only after a successful
     * batch, or all at once on failure.
     */
    List<PicEntity> uploadList = new ArrayList<PicEntity>();

    public UploadPositionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getApplicationContext());
        //检查数据库中是否有可上传的数据，有的话循环上传
        startUploadPosition();
        return super.onStartCommand(intent, flags, startId);
    }


    private void startUploadPosition() {
        // A new Handler is made on every start. The no-arg constructor binds it to the calling
        // thread's looper, which for onStartCommand is the main thread, so handleMessage runs
        // there.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // MSG_WHAT_FIRST matches neither branch and goes straight to building a batch from
                // the lists that startUploadPosition cleared.
                if (msg.what == MSG_WHAT_CONTINUE) {
                    if (pointsSignToArrive.size() > 0) {
                        pointsSignToArrive.clear();
                    }
                    if (pointsArriveToFinish.size() > 0) {
                        pointsArriveToFinish.clear();
                    }

                    caseId = "";
                    taskId = "";
                } else if (msg.what == MSG_WHAT_FAILED) {
                    // The stored rows stay in the database and are reloaded on the next start.
                    uploadList.clear();
                    if (pointsSignToArrive.size() > 0) {
                        pointsSignToArrive.clear();
                    }
                    if (pointsArriveToFinish.size() > 0) {
                        pointsArriveToFinish.clear();
                    }

                    caseId = "";
                    taskId = "";

                }

                // A batch is every row sharing the first row's caseId and taskId. Status "1" rows go to
                // pointsSignToArrive, status "2" rows go to pointsArriveToFinish, and any other
                // status is skipped.
                if (uploadList.size() > 0) {
                    // This local shadows the caseId field for the rest of the block, so later
                    // assignments to caseId inside it change only the local.
                    String caseId = uploadList.get(0).getCaseId();
                    String firstTaskId = uploadList.get(0).getTaskId();
                    int sizeTotal = uploadList.size();
                    // Example: rows A/t1 (status 1), B/t2 (status 1) and A/t1 (status 2) give one
                    // point in each list for A/t1, and B/t2 waits for the next batch.
                    for (int i = 0; i < sizeTotal; i++) {

                        if (uploadList.get(i).getCaseId().equals(caseId)
                                && TextUtils.equals(uploadList.get(i).getTaskId(), firstTaskId)) {
                            UploadPosition.Point point = new UploadPosition.Point();
                            try {
                                if (uploadList.get(i).getStatus().equals("1")) {//1 : 起驾到实到任务， 2：实到到完成任务pointsSignToArrive
                                    point.setLat(uploadList.get(i).getLatitude() + "");
                                    point.setLon(uploadList.get(i).getLongitude() + "");
                                    point.setTime(uploadList.get(i).getTime());
                                    point.setSpeed(uploadList.get(i).getSpeed());
                                    point.setAng(uploadList.get(i).getAng());
                                    pointsSignToArrive.add(point);
                                } else if (uploadList.get(i).getStatus().equals("2")) {//1 : 起驾到实到任务， 2：实到到完成任务pointsArriveToFinish
                                    point.setLat(uploadList.get(i).getLatitude() + "");
                                    point.setLon(uploadList.get(i).getLongitude() + "");
                                    point.setTime(uploadList.get(i).getTime());
                                    point.setSpeed(uploadList.get(i).getSpeed());
                                    point.setAng(uploadList.get(i).getAng());
                                    pointsArriveToFinish.add(point);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The batch is grouped by the first row's caseId and taskId, which the upload
                    // and the deletion afterwards use.
                    if (uploadList.size() > 0) {
                        // Here caseId is the local and taskId is the field, and both are passed on
                        // to startUpLoadPosition.
                        caseId = uploadList.get(0).getCaseId();
                        taskId = uploadList.get(0).getTaskId();
                    }
                    // With both lists empty, no request is made and no message follows, so the
                    // loop stops for this start.
                    if (pointsSignToArrive.size() > 0 || pointsArriveToFinish.size() > 0) {
                        startUpLoadPosition(caseId, taskId);
                    }

                }
            }
        };

        // Only status "1" and "2" rows are loaded, which matches the two lists the handler fills.
        List<PicEntity> list = new Select()
                .from(PicEntity.class)
                .where("status=? or status=?", "1", "2")
                .execute();

        // Clearing first drops rows left over from an earlier start, so a row is not listed twice.
        uploadList.clear();
        if (list != null) {
            for (PicEntity entity : list) {
                uploadList.add(entity);
            }
        }

        // The lists must be empty before MSG_WHAT_FIRST, because that message adds to them without
        // clearing.
        pointsSignToArrive.clear();
        pointsArriveToFinish.clear();
        if (uploadList.size() > 0) {
            handler.sendEmptyMessage(MSG_WHAT_FIRST);
        } else {
            Logger.d(TAG, "无可上传位置信息");
        }
    }


    void startUpLoadPosition(final String caseId, final String taskId) {
        // An empty caseId sends nothing and posts no message, which also ends the loop.
        if (TextUtils.isEmpty(caseId)) {
            return;
        }
        UploadPosition uploadPosition = new UploadPosition();
        uploadPosition.setCaseId(caseId);
        uploadPosition.setTaskId(taskId);
        // The arrival list is always attached, even when empty, while the finish list is attached
        // only when it has points.
        uploadPosition.setPosPointsSignToArrive(pointsSignToArrive);
        if (pointsArriveToFinish.size() > 0) {
            uploadPosition.setPosPointsArriveToFinish(pointsArriveToFinish);
        }

        HttpUtils.post("/oms/addRescueAppPosPoints", MyApplication.getInstance().getToken(), GsonUtils.toJson(uploadPosition), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                // Only retCode 1 counts as accepted. Any other code takes the same path as a
                // failed request.
                if (result.getRetCode() == 1) {
                    //从数据库删除已上传的位置数据。
                    int pHis = pointsSignToArrive.size();
                    for (int di = 0; di < pHis; di++) {
                        // Points whose latitude is empty or not positive are skipped here, so
                        // their rows stay in the database and are loaded again on a later start.
                        if (!TextUtils.isEmpty(pointsSignToArrive.get(di).getLat()) && Double.parseDouble(pointsSignToArrive.get(di).getLat()) > 0) {
                            // A stored row is matched by taskId, time and latitude. The lat string
                            // came from appending the stored double, and Double parsing
                            // round-trips that text to the same value for the match.
                            new Delete().from(PicEntity.class)
                                    .where("task_id=? and img_time=? and latitude=? and (status=? or status=?)", taskId, pointsSignToArrive.get(di).getTime(), Double.parseDouble(pointsSignToArrive.get(di).getLat()), "1", "2").execute();
                        }
                    }

                    pHis = pointsArriveToFinish.size();
                    for (int di = 0; di < pHis; di++) {
                        if (!TextUtils.isEmpty(pointsArriveToFinish.get(di).getLat()) && Double.parseDouble(pointsArriveToFinish.get(di).getLat()) > 0) {
                            new Delete().from(PicEntity.class)
                                    .where("task_id=? and img_time=? and latitude=? and (status=? or status=?)", taskId, pointsArriveToFinish.get(di).getTime(), Double.parseDouble(pointsArriveToFinish.get(di).getLat()), "1", "2").execute();
                        }
                    }


                    // Removes by index and advances i only when nothing was removed, so
                    // consecutive matches are not skipped. Every row with this taskId leaves
                    // uploadList, whatever its caseId.
                    for (int i = 0; i < uploadList.size(); ) {
                        if (uploadList.get(i).getTaskId().equals(taskId)) {
                            uploadList.remove(i);
                        } else {
                            i++;
                        }
                    }
                    // CONTINUE resets the lists and ids. The handler then builds the next batch
                    // from the new first row of the shortened uploadList.
                    handler.sendEmptyMessage(MSG_WHAT_CONTINUE);
                } else {
                    // The rows stay in the database, and the batch is sent again on the next
                    // start.
                    handler.sendEmptyMessage(MSG_WHAT_FAILED);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Network and HTTP errors take the same path as a rejected result, ending the loop
                // with the rows still stored.
                handler.sendEmptyMessage(MSG_WHAT_FAILED);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
