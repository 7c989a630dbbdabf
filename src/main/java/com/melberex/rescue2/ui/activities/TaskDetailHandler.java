/*
 * Sends queued task requests one at a time on the thread that owns this Handler. Each message uses
 * the list entry at the activity's current index, not the message's what value. An empty action
 * code posts an accident cost record and continues to pay2 on success, and code "999" calls pay
 * without a request. Any other code is posted to the matching action endpoint with a
 * TaskActionResponseHandler. That handler advances the index and sends the next message, which
 * forms the loop through the list.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.request.SaveOrUpdateAccidentCost;
import com.melberex.rescue2.entities.response.OpreateResp;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

class TaskDetailHandler extends Handler
{

  final TaskDetailActivity activity;
  final List paramsList;

  TaskDetailHandler(TaskDetailActivity activity, List paramsList)
  {
    super();
    this.activity = activity;
    this.paramsList = paramsList;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Each entry is a Map of strings: "param" holds the request JSON and "actionCode" holds the
    // action.
    String req = (String)((Map)paramsList.get(activity.index)).get("param");
    String code = (String)((Map)paramsList.get(activity.index)).get("actionCode");
    // TextUtils.isEmpty is true for both null and "", so an entry without an action code takes the
    // cost branch.
    if(TextUtils.isEmpty(code)) {
    	SaveOrUpdateAccidentCost accidentCost = (SaveOrUpdateAccidentCost)GsonUtils.fromJson(req, SaveOrUpdateAccidentCost.class);
        HttpUtils.post(GsonUtils.toJson(accidentCost), new ObjectResponseHandler<OpreateResp>(activity.getApplicationContext()) {
          @Override
          public void onSuccess(int statusCode, Header[] headers, OpreateResp response) {
            int retCode = response.getRetCode();
            // Uses the same success codes as TaskActionResponseHandler. Other codes show the
            // server message and hide the progress indicator.
            if (retCode == 1 || retCode == 10001) {
              activity.pay2(response);
            } else {
              activity.toast(response.getRetMsg());
              activity.dismissProgress();
              Logger.e(TaskDetailActivity.TAG, "onSuccess: msg: " + response.getRetMsg());
            }
          }
        });
    } else if(code.equals("999")) {
      // Code "999" sends nothing and goes straight to payment.
      activity.dismissProgress();
      activity.pay();
    }else {
      String url = "";
      RescueCaseHandle p_case = (RescueCaseHandle)GsonUtils.fromJson(req, RescueCaseHandle.class);
      // Integer.valueOf throws NumberFormatException if the code is not numeric.
      int actionCode = Integer.valueOf(code);//32到场，34开始救援，38施救失败，36施救完成
      switch(actionCode) {
        case 32://到场
          url = "/rms/jis/jisArrive";
          break;
        case 34://开始救援
          url = "/rms/jis/jisStart";
          break;
        case 36://施救成功
          // Only for completion with rescue type 2 and real category 91 is the request enriched
          // and sent to the EvCard endpoint. Grid point fields are set only when the id is
          // non-empty, and the remark only when it is non-empty.
          if(activity.mTaskEntity.getRescueType() == 2 && activity.mTaskEntity.getRealRescueCategory() == 91) {
            p_case.setVehicleHealthStatus(activity.vehicleHealthStatus);
            if(!TextUtils.isEmpty(activity.gridPointId)) {
              p_case.setGridPointId(activity.gridPointId);
              p_case.setGridPointDesc(activity.gridPointDesc);
            }

            if(!TextUtils.isEmpty(activity.takeCarRemark)) {
              p_case.setRemark(activity.takeCarRemark);
            }

            url = "/rms/jis/jisCompleteEvCard";
          } else {
            url = "/rms/jis/jisComplete";
          }
          break;
        case 38://施救失败
          url = "/rms/jis/jisRescueFail";
          break;
      }

      activity.showProgress();
      // Passing the original req lets the response handler match and remove its queued offline
      // copy.
      HttpUtils.post(url, MyApplication.getInstance().getToken(), GsonUtils.toJson(p_case), new TaskActionResponseHandler(this, activity.getApplicationContext(), actionCode, req));
    }

  }
}
