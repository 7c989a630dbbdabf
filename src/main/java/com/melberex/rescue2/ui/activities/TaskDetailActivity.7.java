package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseReq;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.CaseCallLog;
import com.melberex.rescue2.entities.request.CreateQrcode;
import com.melberex.rescue2.entities.request.JisTaskBack;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.request.UploadPhoneCallRecords;
import com.melberex.rescue2.entities.response.CommonResult;
import com.melberex.rescue2.entities.response.QrcodeResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TaskListResp;
import com.melberex.rescue2.global.EnumUtil;
import com.melberex.rescue2.ui.services.SavePositionService;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener{
    static final String TAG;

    ImageView mIvPay;

    List<PicExampleEntity2> samplePhotoList;

    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Applies one task status change. For 32, 36 and 38 it stops SavePositionService and saves
     * local PicEntity position rows first. Then it either queues the request in shared preferences
     * when offline, or sends the queued requests followed by this one.
     */
    void groupParams(RescueCaseHandle rescueCaseHandle, int taskStatus) {

        if (taskStatus == 32 || taskStatus == 36 || taskStatus == 38) {
            // The service is stopped before any position rows are written. For 32 it is started
            // again afterwards with status "2".
            stopService(new Intent(TaskDetailActivity.this,
                    SavePositionService.class));
            // Blocks the calling thread for one second after the stop. An interruption is only
            // printed and the method continues.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Status 32 saves two rows with the same coordinates, status "1" and then "2". Each
            // save has its own catch, so a failure of the first does not stop the second.
            if (taskStatus == 32) {
                // 开始创建本地位置数据
                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    picEntity.setStatus("1");
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                            DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }

                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    picEntity.setStatus("2");
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                            DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }

                // The service is restarted only when both ids are non-empty. Otherwise the method
                // returns here, and neither the offline queue nor the network path runs for this
                // call.
                if (TextUtils.isEmpty(mTaskEntity.getCaseId()) || TextUtils.isEmpty(mTaskEntity.getTaskId()))
                    return;

                Intent intent = new Intent(TaskDetailActivity.this,
                        SavePositionService.class);
                intent.putExtra("status", "2");
                intent.putExtra("caseId", mTaskEntity.getCaseId());
                intent.putExtra("taskId", mTaskEntity.getTaskId());
                startService(intent);
            } else if (taskStatus == 38) {
                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    // The row status follows the arrive time: empty gives "1", anything else gives
                    // "2".
                    if (TextUtils.isEmpty(mTaskEntity.getArriveTime())) {
                        picEntity.setStatus("1");
                    } else {
                        picEntity.setStatus("2");
                    }
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                            DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }
                // Rows of this task with status "picture" get cast_status 39, while the 36 branch
                // uses 37. This runs outside the try, so an exception here leaves groupParams.
                new Update(PicEntity.class).set("cast_status=?", 39).where("task_id=? and status=?", mTaskEntity.getTaskId(),
                        "picture").execute();
            } else if (taskStatus == 36) {

                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    picEntity.setStatus("2");
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                                DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }
                new Update(PicEntity.class).set("cast_status=?", 37).where("task_id=? and status=?", mTaskEntity.getTaskId(),
                        "picture").execute();
            }
        }

        if (!hasNetwork) {
            List<Map<String, String>> localMaps = new ArrayList<>();
            try {
                // One timestamp string is shared by every field set below, so the entity and the
                // request carry the same second.
                String second = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                // 32 only sets the remark, 34 and 36 also set a begin or end time plus the handle
                // time, and 38 sets the handle time without a remark.
                if (taskStatus == 32) {
                    rescueCaseHandle.setRemark("android 离线操作");
                } else if (taskStatus == 34) {
                    mTaskEntity.setRescueBeginTime(second);
                    rescueCaseHandle.setRemark("android 离线操作");
                    rescueCaseHandle.setHandleTimeSpecial(second);
                } else if (taskStatus == 36) {
                    mTaskEntity.setRescueEndTime(second);
                    rescueCaseHandle.setRemark("android 离线操作");
                    rescueCaseHandle.setHandleTimeSpecial(second);
                } else if (taskStatus == 38) {
                    rescueCaseHandle.setHandleTimeSpecial(second);
                }
                //离线存储参数
                List<String> offlineRescueCaseHandle = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId());
                offlineRescueCaseHandle.add(GsonUtils.toJson(rescueCaseHandle));
                sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId(), offlineRescueCaseHandle);

                //缓存任务状态
                mTaskEntity.setTaskStatus(taskStatus + "");
                //标记状态
                if (mTaskEntity.getRescueType() != 5 && mTaskEntity.getRescueType() != 0
                        && (samplePhotoList == null || samplePhotoList.size() <= 0 || samplePhotoList.get(0).getTotalStep() <= 3)) {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(),
                            EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
                } else {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(),
                            EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView(0);

            // The signed list is cached per account id. Only the first entry matching the task id
            // is changed and saved. If the cache is missing or cannot be parsed, the exception is
            // printed and nothing is saved.
            try {
                TaskListResp taskList = GsonUtils.fromJson(
                        sharedPreferencesHelper
                                .getString("com.melberex.rescue.signedlist_"
                                        + MyApplication.getInstance()
                                        .getUser_2().getAcctId()), TaskListResp.class
                );
                for (int i = 0; i < taskList.getList().size(); i++) {
                    if (taskList.getList().get(i).getTaskId().equals(mTaskEntity.getTaskId())) {
                        taskList.getList().get(i).setTaskStatus(taskStatus + "");
                        sharedPreferencesHelper
                                .putString("com.melberex.rescue.signedlist_"
                                        + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(taskList));
                        Logger.d(this, "操作成功，更新本地列表数据---end----" + GsonUtils.toJson(taskList));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Online path. Queued entries go first with local "1", each using its stored handle
            // method as actionCode. The current action goes last with local "0" and its numeric
            // status as actionCode. The queue is read here but not cleared.
            final List<String> rescueCaseHandles = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId());
            List<Map<String, String>> maps = new ArrayList<>();
            for (String taskCase : rescueCaseHandles) {
                Map<String, String> map = new HashMap<>();
                BaseReq str = GsonUtils.fromJson(taskCase, BaseReq.class);
                RescueCaseHandle resCase = GsonUtils.fromJson(taskCase, RescueCaseHandle.class);
                map.put("actionCode", resCase.getHandleMethod());
                map.put("param", taskCase);
                map.put("local", "1");
                maps.add(map);
            }
            {
                Map<String, String> map = new HashMap<>();
                map.put("actionCode", taskStatus + "");
                map.put("param", GsonUtils.toJson(rescueCaseHandle));
                map.put("local", "0");//真实的操作
                maps.add(map);
            }

            doOperation(maps);
        }
    }

    int index = 0;

    /**
     * index is reset on every call, so the single message posted carries 0. The no-argument
     * Handler binds to the calling thread's Looper.
     */
    void doOperation(final List<Map<String, String>> maps) {
        index = 0;
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
            }
        };
        handler.sendEmptyMessage(index);
    }

    //提交通话记录
    private void uploadJisPhoneCallRecords(final TaskEntity taskEntity, List<CaseCallLog> callLogList) {
        UploadPhoneCallRecords uploadPhoneCallRecords = new UploadPhoneCallRecords();
        uploadPhoneCallRecords.setCaseId(taskEntity.getCaseId());
        uploadPhoneCallRecords.setJisId(MyApplication.getInstance().getUser_2().getAcctId());
        uploadPhoneCallRecords.setPhoneNumber(mTaskEntity.getUserPhone());

        //将callLogList转换为Gson转换成的json字符串数据
        List<UploadPhoneCallRecords.PhoneCallRecords> phoneCallRecords = new ArrayList<>();
        // One record per call log. An empty list sends an empty recordList, and a null list throws
        // here.
        for (CaseCallLog caseCallLog : callLogList) {
            UploadPhoneCallRecords.PhoneCallRecords phoneCallRecord = new UploadPhoneCallRecords.PhoneCallRecords();
            phoneCallRecord.setCallDate(caseCallLog.getRecordDate());
            phoneCallRecord.setRecordDurationSecond(caseCallLog.getRecordDuration());
            phoneCallRecord.setRecordType(caseCallLog.getType());
            phoneCallRecords.add(phoneCallRecord);
        }
        uploadPhoneCallRecords.setRecordList(phoneCallRecords);
        String param = GsonUtils.toJson(uploadPhoneCallRecords);
        HttpUtils.post("/oms/uploadJisPhoneCallRecords", MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<CommonResult>(
                getApplicationContext()) {

            @Override
            public void onSuccess(int strusCode, Header[] headers, CommonResult commonResp) {
                // The result code is read and no further action is taken on success.
                commonResp.getRetCode();
            }

            @Override
            public void onFailure(int strusCode, Header[] headers, String str, Throwable throwable) {
                super.onFailure(strusCode, headers, str, throwable);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Sends the task back with a fixed version string "3.8.1".
     */
    void sendBack(final String CaseId, final String TaskId, final String mRemark, final int HandleReasonkey) {
        showProgress();
        JisTaskBack JisTaskBack = new JisTaskBack();
        JisTaskBack.setCaseId(CaseId);
        JisTaskBack.setTaskId(TaskId);
        JisTaskBack.setRemark(mRemark);
        JisTaskBack.setHandleReason(HandleReasonkey + "");
        JisTaskBack.setVersion("3.8.1");
        HttpUtils.post("/rms/jis/jisBack", MyApplication.getInstance().getToken(), GsonUtils.toJson(JisTaskBack),
                new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        // These three codes take the same cleanup path and close the screen with
                        // RESULT_OK. Any other code only shows the server message, and the screen
                        // stays open.
                        if (response.getRetCode() == 1 || response.getRetCode() == 10003 || response.getRetCode() == 10002) {
                            MyApplication.getInstance().stopCheckPosition();
                            MyApplication.getInstance().stopPlayMusic();
                            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putBoolean("played_earlyTaskId_" + mTaskEntity.getTaskId(), false);
                            reset();
                            stopService(new Intent(TaskDetailActivity.this,
                                    SavePositionService.class));
                            cleanSignMusicEntity();
                            // Only local image files are deleted. Rows with an empty path or img
                            // type 1112 keep their files.
                            List<PicEntity> list = new Select().from(PicEntity.class).where("task_id=?", mTaskEntity.getTaskId()).execute();
                            if (list != null && list.size() > 0) {
                                for (PicEntity entity : list) {
                                    if (TextUtils.isEmpty(entity.getImgLocalPath())) {
                                        continue;
                                    }
                                    if (entity.getImgType() == 1112) {
                                        continue;
                                    }
                                    try {
                                        // A failed delete is printed and the loop moves on to the
                                        // next file.
                                        FileUtils.del(entity.getImgLocalPath());
                                        Logger.d(TAG, "删除本地图片成功" + entity.getImgLocalPath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            Logger.d(TAG, "清除数据库数据" + mTaskEntity.getTaskId());
                            TaskDetailActivity.this.setResult(RESULT_OK);
                            TaskDetailActivity.this.finish();

                        } else {
                            toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                        super.onFailure(statusCode, headers, errorResponse, e);
                        // The error body is read as BaseResp for its message. If parsing throws,
                        // the generic unknown_error text is shown instead.
                        try {
                            BaseResp response = GsonUtils.fromJson(errorResponse, BaseResp.class);
                            toast(response.getRetMsg());
                        } catch (Exception ee) {
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }

                });
    }

    //创建二维码
    void createQrcode(final int paymentMethod) {
        showProgress();
        CreateQrcode createQrcode = new CreateQrcode();
        createQrcode.setCaseId(mTaskEntity.getCaseId());
        createQrcode.setPaymentMethod(paymentMethod);
        // The arrival point comes from the last img_type 2 row in the query result. Without such
        // rows it falls back to the planned rescue address. Both are tagged wgs84.
        List<PicEntity> picList = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
        if (picList != null && picList.size() > 0) {
            CreateQrcode.ArrivePoint arrivePoint = new CreateQrcode.ArrivePoint();
            arrivePoint.setLat(picList.get(picList.size() - 1).getLatitude());
            arrivePoint.setLon(picList.get(picList.size() - 1).getLongitude());
            arrivePoint.setType("wgs84");
            createQrcode.setArrivePoint(arrivePoint);
        } else {
            CreateQrcode.ArrivePoint arrivePoint = new CreateQrcode.ArrivePoint();
            arrivePoint.setLat(mTaskEntity.getRescueAddrLat());
            arrivePoint.setLon(mTaskEntity.getRescueAddrLon());
            arrivePoint.setType("wgs84");
            createQrcode.setArrivePoint(arrivePoint);
        }

        // Rescue type 0 needs an expected destination. A missing lat or lon shows a toast and
        // returns before any request. A non-numeric value makes parseDouble throw
        // NumberFormatException.
        if (mTaskEntity.getRescueType() == 0) {
            //校验拖车参数
            String lat = mTaskEntity.getExpectedDestinationLat();
            String lon = mTaskEntity.getExpectedDestinationLon();
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                toast("暂无拖车目的地，请修改拖车目的地");
                return;
            }
            CreateQrcode.DestPoint destPoint = new CreateQrcode.DestPoint();
            destPoint.setLat(Double.parseDouble(lat));
            destPoint.setLon(Double.parseDouble(lon));
            destPoint.setType("wgs84");
            createQrcode.setDestPoint(destPoint);
        }


        HttpUtils.post("/pay/rescueOrder/createQrcode/v2", MyApplication.getInstance().getToken(), GsonUtils.toJson(createQrcode),
                new ObjectResponseHandler<QrcodeResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, QrcodeResp response) {
                        dismissProgress();
                        // Code 1 opens QrCodeActivity with request code 1002. Code 2 shows the pay
                        // icon, stores the ALL temp status and redraws. Any other code shows the
                        // server message.
                        if (response.getRetCode() == 1) {
                            showActivityForResult(QrCodeActivity.class, 1002, response,
                                    mTaskEntity.getExpectedDestinationLat(), mTaskEntity.getExpectedDestinationLon());
                        } else if (response.getRetCode() == 2) {
                            mIvPay.setVisibility(View.VISIBLE);
                            sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(),
                                    EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                            initView(0);
                        } else {
                            toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, String responseString, Throwable throwable) {
                        dismissProgress();
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp response = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(getString(R.string.unknown_error));
                        } catch (Exception e) {
                            e.toString();
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
