/*
 * Handles the server reply to one queued task action request and moves the task through its status
 * steps. On a success code it writes the new status into the cached task list and removes the
 * matching offline request. It then either asks TaskDetailHandler to send the next queued request
 * or, after the last one, applies the action's effects to the activity, the position and upload
 * services and the stored picture records. Other return codes close or clean up the task locally,
 * or only show the server message. The activity's index field, shared with the handler, decides
 * whether more requests remain.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.response.OpreateResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TaskListResp;
import com.melberex.rescue2.events.UpdateTaskStatusEvent;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.global.EnumUtil;
import com.melberex.rescue2.ui.services.SavePositionService;
import com.melberex.rescue2.ui.services.UploadPositionService;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Response callback for one request sent by TaskDetailHandler. It reuses the handler's activity
 * and request list so that it can advance the same queue.
 */
class TaskActionResponseHandler extends ObjectResponseHandler<OpreateResp>
{

  final TaskDetailHandler handler;
  final TaskDetailActivity activity;
  /**
   * Same list object the handler reads from. Each element is a Map whose "param" value is the
   * request JSON and whose "local" value is "1" for entries restored from the offline store.
   */
  final List paramsList;
  final int actionCode;
  /**
   * Exact JSON string that was posted. It is compared by string equality to find the queued entry
   * and the offline copy to remove.
   */
  final String params;

  TaskActionResponseHandler(TaskDetailHandler handler, Context context, int actionCode, String params)
  {
    super(context);
    this.handler = handler;
    this.activity = handler.activity;
    this.paramsList = handler.paramsList;
    this.actionCode = actionCode;
    this.params = params;
  }

  /**
   * Tries to read the body as a BaseResp and show its message. A null or unparseable body throws
   * inside the try and shows the generic error text instead. The progress indicator is hidden in
   * both cases.
   */
  public void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable)
  {
    super.onFailure(statusCode, headers, responseString, throwable);
    try
    {
      BaseResp resp = (BaseResp)GsonUtils.fromJson(responseString, BaseResp.class);
      activity.toast(resp.getRetMsg());
    }
    catch (Exception e)
    {
      activity.toast(activity.getString(R.string.unknown_error));
    }
    activity.dismissProgress();
  }

  public void onFinish()
  {
    super.onFinish();
  }

  public void onSuccess(int statusCode, Header headers[], OpreateResp result)
  {
    // Codes 1 and 10001 are both handled as success, and -1 is Activity.RESULT_OK.
    if(result.getRetCode() == 1 || result.getRetCode() == 10001) {
      activity.setResult(-1);
      try {
        // The cached list is JSON stored under a key per account id. If it is missing or
        // malformed, the exception is only printed and the rest of the success path still runs.
        String signedList = activity.sharedPreferencesHelper.getString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId());
        Logger.d(activity, "----key----com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId());
        Logger.d(activity, "操作成功，更新本地列表数据---begin----" + signedList);
        TaskListResp resp = (TaskListResp)GsonUtils.fromJson(signedList, TaskListResp.class);

        for(int i = 0; i < resp.getList().size(); ++i) {
          if (((TaskEntity)resp.getList().get(i)).getTaskId().equals(activity.mTaskEntity.getTaskId())) {
            ((TaskEntity)resp.getList().get(i)).setTaskStatus("" + actionCode);
            activity.sharedPreferencesHelper.putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(resp));
            Logger.d(activity, "操作成功，更新本地列表数据---end----" + GsonUtils.toJson(resp));
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      //离线任务
      for(int i = 0; i < paramsList.size(); ++i) {
        Logger.d("NOVA", (String)((Map)paramsList.get(i)).get("param"));
        Logger.d("NOVA", "当前参数：" + params);
        Logger.d("NOVA", (String)((Map)paramsList.get(i)).get("local"));
        if (((String)((Map)paramsList.get(i)).get("param")).equals(params) && ((String)((Map)paramsList.get(i)).get("local")).equals("1")) {
          List offlineList = activity.sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + activity.mTaskEntity.getTaskId());
          Logger.d("NOVA", "删除前：" + offlineList);
          Iterator it = offlineList.iterator();

          while(it.hasNext()) {
            String string = (String)it.next();
            if (string.equals(params)) {
              offlineList.remove(string);
              Logger.d("NOVA", "删除后:" + offlineList);
              break;
            }
          }

          activity.sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + activity.mTaskEntity.getTaskId(), offlineList);
          break;
        }
      }

      // Used only by action 34 as the rescue begin time.
      String now = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
      // With three queued requests the effects below run only when index is 2. Earlier replies
      // take the else branch, which bumps index and posts it, and the handler then reads the next
      // entry from that index.
      if(activity.index == paramsList.size() - 1) {
        Logger.d(TaskDetailActivity.TAG, "========laseIndex params is " + params + " actionCode is " + actionCode);
        switch(actionCode) {
          case 32:
            MyApplication.getInstance().stopCheckPosition();
            MyApplication.getInstance().stopPlayMusic();
            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putBoolean("played_earlyTaskId_" + activity.mTaskEntity.getTaskId(), Boolean.valueOf(false));
            activity.cleanSignMusicEntity();
            activity.mTaskEntity.setTaskStatus("32");
            // Keeps the activity's last fix unless it is missing or older than 60 s, since element
            // 2 holds its time in ms. For example, a fix taken 90000 ms ago exceeds 60000, so the
            // application-level fix is used. If both are null, the coordinates stay unchanged.
            Double[] lastLatLng = activity.getLastLatLng(Boolean.valueOf(false));
            Double[] latLng = lastLatLng;
            double currentTiem = (double)System.currentTimeMillis();
            if(lastLatLng != null) {
              if(currentTiem - lastLatLng[2].doubleValue() > 60000.0D) {
                latLng = MyApplication.getInstance().getLastLatLng(Boolean.valueOf(false));
              }
            } else {
              latLng = MyApplication.getInstance().getLastLatLng(Boolean.valueOf(false));
            }

            if(latLng != null) {
              activity.mTaskEntity.setRescueRealAddressLat(latLng[0]);
              activity.mTaskEntity.setRescueRealAddressLon(latLng[1]);
            }

            // The fee views are shown even when no cost came back. The text is replaced only when
            // the server sent a non-empty real cost.
            activity.mTvInsuranceFee.setVisibility(View.VISIBLE);
            activity.mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(result.getRealCost())) {
              activity.mTaskEntity.setRealCost(result.getRealCost());
              activity.mTvInsuranceFee.setText(result.getRealCost() + " 元");
            }

            activity.initView(0);
            activity.dismissProgress();
            if(activity.mTaskEntity.getCaseFromFlag() == 32 || activity.mTaskEntity.getCaseFromFlag() == 34) {
              activity.showDialog("请穿示例马甲");
            }
            break;
          case 34:
            EventBus.getDefault().post(new UpdateTaskStatusEvent(34));
            activity.mTaskEntity.setTaskStatus("34");
            activity.mTaskEntity.setRescueBeginTime(now);
            // STARTED_ALL is stored only when the rescue type is neither 5 nor 0 and there is no
            // sample photo or the first sample's total step is at most 3. For example, type 2 with
            // a first sample of 5 steps stores STARTED_TC_1.
            if(activity.mTaskEntity.getRescueType() != 5 && activity.mTaskEntity.getRescueType() != 0 && (activity.samplePhotoList == null || activity.samplePhotoList.size() <= 0 || ((PicExampleEntity2)activity.samplePhotoList.get(0)).getTotalStep() <= 3)) {
              activity.sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + activity.mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
            } else {
              activity.sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + activity.mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
            }

            activity.initView(0);
            activity.dismissProgress();
            break;
          case 36:
            // Action 36 first deletes this task's picture rows of image type 207, then falls into
            // the teardown it shares with 38.
            new Delete().from(PicEntity.class).where("task_id=? and img_type=?", new Object[]{activity.mTaskEntity.getTaskId(), Integer.valueOf(207)}).execute();
            // fall through
          case 38:
            MyApplication.getInstance().stopCheckPosition();
            MyApplication.getInstance().stopPlayMusic();
            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putBoolean("played_earlyTaskId_" + activity.mTaskEntity.getTaskId(), Boolean.valueOf(false));
            // Only action 38 clears the sign music entity here.
            if(actionCode == 38) {
              activity.cleanSignMusicEntity();
            }

            activity.isfinish = true;
            activity.stopService(new Intent(activity, SavePositionService.class));
            activity.reset();
            // Stopping and then starting restarts the position upload service, whether or not it
            // was running.
            activity.stopService(new Intent(activity, UploadPositionService.class));
            activity.startService(new Intent(activity, UploadPositionService.class));
            activity.dismissProgress();
            MyApplication.getInstance().setLastLatLng((Double[])null);
            // The checks run in order and the first match wins. For example, action 36 with flag
            // 35 and org 4834 opens TPOptionPhotoActivity, because the flag test comes first. The
            // else branch runs for action 38, and for 36 only when the flag is 32 and the org is
            // not 4834.
            if(actionCode == 36 && activity.mTaskEntity.getCaseFromFlag() == 34) {
              activity.showActivityForResult(OptionPhotoActivity.class, 1008, new Object[]{Integer.valueOf(1), ((TaskDetailActivity)activity).locationAddr});
            } else if(actionCode == 36 && activity.mTaskEntity.getCaseFromFlag() == 35) {
              activity.showActivityForResult(TPOptionPhotoActivity.class, 1008, new Object[0]);
            } else if(actionCode == 36 && activity.mTaskEntity.getCaseFromOrgId() == 4834) {
              activity.showActivityForResult(OptionPhotoActivity.class, 1008, new Object[]{Integer.valueOf(2), ((TaskDetailActivity)activity).locationAddr});
            } else if(actionCode == 36 && activity.mTaskEntity.getCaseFromFlag() != 32) {
              activity.showActivityForResult(OptionPhotoActivity.class, 1008, new Object[]{Integer.valueOf(3), ((TaskDetailActivity)activity).locationAddr});
            } else {
              //修复离线数据
              List pics = (new Select()).from(PicEntity.class).where("cast_status=?", new Object[]{Integer.valueOf(99)}).execute();
              // Rows with cast_status 99 are deleted from the database before their files. The
              // loop uses the list fetched beforehand, and a failed file delete is only printed.
              if(pics != null && pics.size() > 0) {
                (new Delete()).from(PicEntity.class).where("cast_status=?", new Object[]{Integer.valueOf(99)}).execute();
                Iterator iterator = pics.iterator();

                while(iterator.hasNext()) {
                  PicEntity pic = (PicEntity)iterator.next();

                  try {
                    FileUtils.del(pic.getImgLocalPath());
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
              }

              ((new Update(PicEntity.class)).set("cast_status=?", new Object[]{Integer.valueOf(actionCode)}).where("(cast_status=? or cast_status=?) and task_id=?", new Object[]{Integer.valueOf(37), Integer.valueOf(39), activity.mTaskEntity.getTaskId()})).execute();
              // By this point, this task's pictures with cast_status 37 or 39 carry the action
              // code as their status. The upload service is then restarted and the screen closes.
              activity.stopService(new Intent(activity, UploadService.class));
              activity.startService(new Intent(activity, UploadService.class));
              activity.finish();
            }
        }
      } else {
        ++activity.index;
        handler.sendEmptyMessage(activity.index);
      }
    } else if(result.getRetCode() == 10002) {
      // 10002 closes the task without the status effects above. It re-marks the task's 37/39
      // pictures, restarts the upload and position upload services and returns RESULT_OK.
      activity.isfinish = true;
      activity.stopService(new Intent(activity, SavePositionService.class));
      ((new Update(PicEntity.class)).set("cast_status=?", new Object[]{Integer.valueOf(actionCode)}).where("(cast_status=? or cast_status=?) and task_id=?", new Object[]{Integer.valueOf(37), Integer.valueOf(39), activity.mTaskEntity.getTaskId()})).execute();
      activity.reset();
      activity.stopService(new Intent(activity, UploadService.class));
      activity.startService(new Intent(activity, UploadService.class));
      activity.stopService(new Intent(activity, UploadPositionService.class));
      activity.startService(new Intent(activity, UploadPositionService.class));
      activity.dismissProgress();
      MyApplication.getInstance().setLastLatLng((Double[])null);
      activity.setResult(-1);
      activity.finish();
    } else if(result.getRetCode() == 10003) {
      activity.stopService(new Intent(activity, SavePositionService.class));
      activity.isfinish = true;
      activity.reset();
      // 10003 removes the local files and the rows of every picture of this task except image type
      // 1112, whose rows and files are kept.
      List taskPics = (new Select()).from(PicEntity.class).where("task_id=?", new Object[]{activity.mTaskEntity.getTaskId()}).execute();
      if(taskPics != null && taskPics.size() > 0) {
        Iterator iterator = taskPics.iterator();

        while(iterator.hasNext()) {
          PicEntity pic = (PicEntity)iterator.next();
          if(!TextUtils.isEmpty(pic.getImgLocalPath()) && pic.getImgType() != 1112) {
            try {
              FileUtils.del(pic.getImgLocalPath());
              Logger.d(TaskDetailActivity.TAG, "删除本地图片成功" + pic.getImgLocalPath());
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }

      new Delete().from(PicEntity.class).where("task_id=? and img_type<>?", new Object[]{activity.mTaskEntity.getTaskId(), Integer.valueOf(1112)}).execute();
      Logger.d(TaskDetailActivity.TAG, "清除数据库数据" + activity.mTaskEntity.getTaskId());
      activity.dismissProgress();
      MyApplication.getInstance().setLastLatLng((Double[])null);
      activity.setResult(-1);
      activity.finish();
    } else if(result.getRetCode() == 10005) {
      // 10005 stores the STARTED_TC_2 temporary status, shows the server message and closes with
      // RESULT_OK.
      activity.sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + activity.mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue);
      activity.toast(result.getRetMsg());
      activity.dismissProgress();
      activity.setResult(-1);
      activity.finish();
    } else {
      // Any other code only shows the message. Index is not advanced, so the remaining queued
      // requests are not sent.
      activity.toast(result.getRetMsg());
      activity.dismissProgress();
    }
  }
}
