package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseReq;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.request.UpdateRescueTypeJygs;
import com.melberex.rescue2.entities.response.DeviceToken;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TaskResp;
import com.melberex.rescue2.entities.response.TekeCarOptionsResp;
import com.melberex.rescue2.global.EnumUtil;
import com.melberex.rescue2.utils.DeviceUuidFactory;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.widgets.ExpandableTextView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.NetWorkUtils;

import cz.msebera.android.httpclient.Header;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    ExpandableTextView mTvStaffMesage;
    ExpandableTextView mTvPromptinfo;
    TextView mTvPhone;
    List<PicExampleEntity2> samplePhotoList;

    private List<TekeCarOptionsResp.Options> mOptionList;//可选网点
    List<SingerDictionary.DictionaryItem> sendBackDicts;
    Button mBtnStaffMesage;
    String mMulitRescueCategorys;
    int mWheelGroupNum;
    int mDragFloorNum;
    private int canModifyDestAddr;
    String mCategoryTaskId;
    String mRealRescueCategoryName;
    SharedPreferencesHelper sharedPreferencesHelper;

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_send_back:
                // Rescue type 3 takes its return reasons from a different dictionary type than all
                // other types.
                if (mTaskEntity.getRescueType() == 3) {
                    getDic("TRANSPORT_JIS_BACK");
                } else {
                    getDic("RESCUE_REJECT_BACK_REASON");
                }
                break;
            case R.id.btn_change_rescueType:
                // When the case-from flag is 34, the user must confirm that only one change is
                // settled. The selector opens only after confirming.
                if (mTaskEntity.getCaseFromFlag() == 34) {
                    DialogHelper.getConfirmDialogWith2Button(
                            mContext,
                            "只能修改一次，多次修改将不结算，确认是否修改？",
                            (dlg, which) -> {
                                // Cases from org 888 never open the rescue type selector,
                                // whichever path is taken.
                                if (mTaskEntity.getCaseFromOrgId() != 888) {
                                    showActivityForResult(SelectRescueTypeActivity.class, 1003, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskId2(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getVipLevel());
                                }
                            }
                    ).show();
                } else {
                    if (mTaskEntity.getCaseFromOrgId() != 888) {
                        showActivityForResult(SelectRescueTypeActivity.class, 1003, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskId2(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getVipLevel());
                    }
                }
                break;
            case R.id.btn_change_desaddr:
                if (mTaskEntity.getCaseFromFlag() == 34) {
                    DialogHelper.getConfirmDialogWith2Button(
                            mContext,"只能修改一次，多次修改将不结算，确认是否修改？",
                            (dlgDest, whichDest) -> {
                                // The destination can be changed only for rescue type 0. It starts
                                // from the expected destination if one is set, otherwise from the
                                // rescue address.
                                if(mTaskEntity.getRescueType() == 0) {
                                    if (!TextUtils.isEmpty(mTaskEntity.getExpectedDestination()))
                                        showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getExpectedDestinationLat(), mTaskEntity.getExpectedDestinationLon(), mTaskEntity.getExpectedDestination(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                    else
                                        showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getRescueAddrLat(), Double.valueOf(mTaskEntity.getRescueAddrLon()), mTaskEntity.getCaseAddress(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                }
                            }
                    ).show();
                } else {
                    if(mTaskEntity.getRescueType() == 0) {
                        if (!TextUtils.isEmpty(mTaskEntity.getExpectedDestination()))
                            showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getExpectedDestinationLat(), mTaskEntity.getExpectedDestinationLon(), mTaskEntity.getExpectedDestination(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                        else
                            showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getRescueAddrLat(), Double.valueOf(mTaskEntity.getRescueAddrLon()), mTaskEntity.getCaseAddress(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                    }
                }
                break;
            case R.id.btn_staffMesage:
                boolean isStaffMesageOn = mTvStaffMesage.getFoldStatu();
                mTvStaffMesage.setFoldStatu(!isStaffMesageOn);
                // The label shows the action the next tap will perform, so a folded text shows
                // "展开".
                if (mTvStaffMesage.getFoldStatu()) {
                    mBtnStaffMesage.setText("展开");
                } else {
                    mBtnStaffMesage.setText("折叠");
                }
                break;
            case R.id.tv_promptinfo:
                boolean isPromptinfoOn = mTvPromptinfo.getFoldStatu();
                mTvPromptinfo.setFoldStatu(!isPromptinfoOn);
                break;
            case R.id.tv_phone:
                doCall(this, mTvPhone.getText().toString(),mTaskEntity.getCaseId(),mTaskEntity.getTaskId());
                break;
            case R.id.ftcar_send_back:
                DialogHelper.getConfirmDialogWith2Button(mContext, "确定要退回订单吗？", (dialog, which) -> {
                    // A direct send back carries an empty remark and key -1, the same key the
                    // placeholder reason uses.
                    sendBack(mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), "", -1);
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取可选网点列表
     */
    void getTakeCarOptions() {
        // Parking points are looked up for the case's destination org.
        String url = "/oms/company/parkingPoint/options?companyId=" + mTaskEntity.getCaseToOrgId();
        HttpUtils.get(url, MyApplication.getInstance().getToken(),  new ObjectResponseHandler<TekeCarOptionsResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TekeCarOptionsResp tekeCarOptionsResp) {
                if (tekeCarOptionsResp.getRetCode() == 1) {
                    // An empty or missing list keeps the previous mOptionList, which may still be
                    // null.
                    if (tekeCarOptionsResp.getList() != null && tekeCarOptionsResp.getList().size() > 0) {
                        mOptionList = tekeCarOptionsResp.getList();
                    }
                } else {
                    toast(tekeCarOptionsResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("网络错误，获取网点失败，请重试");
            }
        });

    }

    /**
     * 获取字典
     */
    void getDic(final String type) {
        BatGetDictsItemList req = new BatGetDictsItemList();
        req.setDictType(type);
        String param = GsonUtils.toJson(req);
        HttpUtils.post("/oms/getDictItemList",MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<SingerDictionary>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingerDictionary singerDictionary) {
                if (singerDictionary.getRetCode() == 1) {
                    AlertDialog.Builder builder = DialogHelper.getDialog(mContext);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sendback, null);
                    Spinner spinner = view.findViewById(R.id.spr_back_reason);
                    EditText et = view.findViewById(R.id.et_reason_desc);
                    sendBackDicts = singerDictionary.getList();
                    if (sendBackDicts == null || sendBackDicts.size() == 0) {
                        sendBackDicts = new ArrayList<>();
                    }
                    SingerDictionary.DictionaryItem item = new SingerDictionary.DictionaryItem();
                    item.setKey(-1);
                    item.setLabel("--请选择退回原因--");
                    // The placeholder goes in at index 0 with key -1, so spinner positions line up
                    // one to one with sendBackDicts. Position 0 always means no reason was picked.
                    // A null or empty dictionary still leaves this single entry.
                    sendBackDicts.add(0, item);
                    String[] strs = new String[sendBackDicts.size()];
                    for (int i = 0; i < sendBackDicts.size(); i++) {
                        strs[i] = sendBackDicts.get(i).getLabel();
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strs);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);

                    builder.setView(view);
                    builder.setTitle("退回");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        // Position 0 is the placeholder, so confirming without a real choice only
                        // shows a toast and sends nothing.
                        if (spinner.getSelectedItemPosition() == 0) {
                            toast("请选择退回原因");
                        } else {
                            String remark = et.getText().toString().trim();
                            sendBack(mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), remark, sendBackDicts.get(spinner.getSelectedItemPosition()).getKey());
                        }
                    }).setNegativeButton("取消", (dialog, which) -> {
                        // do nothing
                    }).setCancelable(false);
                    builder.show();

                } else {
                    toast("获取字典信息失败,请重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("获取字典信息失败，请重试");
            }
        });

    }

    /**
     * 修改救援项目
     */
    void updateRescueType(String caseId, String taskId, final int rescueType, int flag) {
        // Choosing the category that is already set sends no request.
        if (rescueType == mTaskEntity.getRealRescueCategory()) {
            toast("未修改救援项目");
            return;
        }
        showProgress();
        UpdateRescueTypeJygs req = new UpdateRescueTypeJygs();
        req.getParams().setCaseId(mTaskEntity.getCaseId());
        req.getParams().setTaskId(mTaskEntity.getTaskId());
        req.getParams().setRealRescueType(rescueType);

        String param = GsonUtils.toJson(req);
        HttpUtils.post("/rms/updateRescueCategoryForApp", MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<BaseResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
                if (baseResp.getRetCode() == 1) {
                    toast("修改成功");
                    // This runs only when the task status parses to 34, and a non-numeric status
                    // would throw here. The temp status is stored per task under the key prefix
                    // plus taskId.
                    if(Integer.parseInt(mTaskEntity.getTaskStatus()) == 34){
                        // Only the first photo config's total step count decides the temp status.
                        // More than 3 steps selects STARTED_TC_1, and anything else selects
                        // STARTED_ALL.
                        if(samplePhotoList != null && samplePhotoList.size() > 0 && samplePhotoList.get(0).getTotalStep()>3) {
                            //有影像资料配置，且有三步以上
                            sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_"+mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
                        }else {
                            //没有影像资料配置，或不超过三步的配置
                            sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_"+mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
                        }
                    }
                    // On success the caller gets RESULT_OK and this screen closes. The request is
                    // keyed by the ids in mTaskEntity.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(baseResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();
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

    /**
     * 当网络恢复后提交缓存数据
     */
    void submitOfflineData() {
        List<String> offlineParams = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_"+mTaskEntity.getTaskId());
        List<Map<String, String>> jsons = new ArrayList<>();
        for (String param : offlineParams) {
            Map map = new HashMap<String, String>();
            BaseReq baseReq = GsonUtils.fromJson(param, BaseReq.class);
            RescueCaseHandle rescueCaseHandle = GsonUtils.fromJson(param, RescueCaseHandle.class);
            // Each cached request becomes one entry for doOperation. It holds the action code
            // taken from its handleMethod, the raw JSON, and local set to "1" to mark it as cached
            // data.
            map.put("actionCode", rescueCaseHandle.getHandleMethod());
            map.put("param", param);
            map.put("local", "1");//标识是本地数据
            jsons.add(map);
        }
        // When no cached requests exist for this task, nothing is submitted and the user is told
        // to refresh from the home list.
        if (jsons.size() > 0) {
            doOperation(jsons);
        } else {
            toast("未知错误，请返回至首页刷新已签收列表");
        }
    }

    /**
     *	1.先判断是否联网
     *	2.联网则请求服务器拿到原始数据后操作
     *	3.没网则用本地的taskEntity操作
     */
    void rescueAction(TaskEntity taskEntity, int actionCode) {
        //先判断网络
        if (NetWorkUtils.isNetworkConnected(TaskDetailActivity.this)) {
            // The offline banner tracks the network state on every action, not only on screen
            // start.
            hasNetwork = true;
            if (mTvNetWork.getVisibility() == View.VISIBLE) {
                mTvNetWork.setVisibility(View.GONE);
            }
        } else {
            hasNetwork = false;
            if (mTvNetWork.getVisibility() != View.VISIBLE) {
                mTvNetWork.setVisibility(View.VISIBLE);
            }
        }
        //如有网，则请求服务器拿数据，如无网络则采用本地缓存的taskEntity
        if (hasNetwork) {
            updateTaskEntity(actionCode);
        } else {
            // Offline, the action runs on the entity passed in, with no server detail, tagged with
            // this device's UUID.
            rescueAction2(taskEntity, actionCode, null, DeviceUuidFactory.getInstance(TaskDetailActivity.this).getDeviceUuid().toString());
        }
    }

    /**
     * 请求服务器拿到TaskEntity数据，更新mTaskEntity后，再调用rescueAction()
     * @param actionCode
     */
    private void updateTaskEntity(final int actionCode) {
        //请求获取任务数据
        QueryCaseBaseInfoByCaseId req = new QueryCaseBaseInfoByCaseId();
        req.setCaseId(mTaskEntity.getCaseId());
        req.setTaskId(mTaskEntity.getTaskId());
        String param = GsonUtils.toJson(req);
        HttpUtils.post( "/rms/selectRescueTaskDetailForApp", MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<TaskResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TaskResp taskResp) {
                if (taskResp.getRetCode() == 1) {
                    // If the detail is null the action is silently dropped. No toast is shown in
                    // that case.
                    if (taskResp != null && taskResp.getDetail() != null) {
                        try {
                            mTaskEntity = taskResp.getDetail();
                            // The fresh server detail replaces mTaskEntity entirely. These locally
                            // held values are copied back onto it, because otherwise they would be
                            // lost before the action runs.
                            mTaskEntity.setMulitRescueCategorys(mMulitRescueCategorys);
                            mTaskEntity.setCategoryTaskId(mCategoryTaskId);
                            mTaskEntity.setRealRescueCategoryName(mRealRescueCategoryName);
                            mTaskEntity.setDragFloorNum(mDragFloorNum);
                            mTaskEntity.setWheelGroupNum(mWheelGroupNum);
                            mTaskEntity.setCanModifyDestAddr(canModifyDestAddr);
                            // This calls the three-argument rescueAction, not the two-argument one
                            // above. Any exception from applying the refreshed entity is shown as
                            // a toast instead of escaping the callback.
                            rescueAction(mTaskEntity, actionCode, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast(e.getMessage());
                        }
                    }
                } else {
                    toast(taskResp.getRetMsg());
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 是否应该提醒设备变更
     */
    boolean isShowAlert(final DeviceToken deviceToken, final String uuid) {
        if (!TextUtils.isEmpty(deviceToken.getSign()) && !uuid.equals(deviceToken.getSign())) {
            return true;
        }
        if (!TextUtils.isEmpty(deviceToken.getArrive()) && !uuid.equals(deviceToken.getArrive())) {
            return true;
        }
        if (!TextUtils.isEmpty(deviceToken.getStart()) && !uuid.equals(deviceToken.getStart())) {
            return true;
        }
        return false;
    }
}
