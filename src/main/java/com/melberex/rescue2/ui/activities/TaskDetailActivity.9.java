package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.activeandroid.query.Update;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.BaseReq;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.RemarkResp;
import com.melberex.rescue2.entities.SignMusicEntity;
import com.melberex.rescue2.entities.request.FindRescueCaseRemark;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.request.RescueCaseRemark;
import com.melberex.rescue2.entities.request.SearchTradeState;
import com.melberex.rescue2.entities.response.SearchTradeStateResp;
import com.melberex.rescue2.utils.DialogHelper;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener{

    ImageView mIvPay;
    SharedPreferencesHelper sharedPreferencesHelper;
    static final String TAG;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    void searchTradeState() {
        SearchTradeState searchTradeState=new SearchTradeState();
        // The case id travels in the URL path, and the body is an empty SearchTradeState
        // serialized to JSON.
        HttpUtils.post("/pay/rescueOrder/searchTradeState/"+mTaskEntity.getCaseId(),
                MyApplication.getInstance().getToken(), GsonUtils.toJson(searchTradeState),
                new ObjectResponseHandler<SearchTradeStateResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SearchTradeStateResp response) {
                        if (response.getRetCode() == 1 ) {
                            // Status 2 means paid. The flag is stored per task id so that reset()
                            // can clear it later.
                            if(response.getStatus()==2) {//支付成功
                                mIvPay.setVisibility(View.VISIBLE);
                                sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),true);
                                initView(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                            // The same generic error is shown whatever the failure body holds.
                            toast(getString(R.string.unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Clears per-task and per-case keys. The signed list and SignPhotoActivity data are keyed by
     * account, so this also empties them for every task of the current account.
     */
    void reset() {
        sharedPreferencesHelper.putList("com.melberex.rescue.offline_"+mTaskEntity.getCaseId(), new ArrayList<>());
        sharedPreferencesHelper.putList("com.melberex.rescue.offline_"+mTaskEntity.getTaskId(),new ArrayList<String>());
        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_"+mTaskEntity.getTaskId(),-1);
        sharedPreferencesHelper.putInt("com.melberex.rescue.select_takephoto_order_"+mTaskEntity.getTaskId(),-1);
        sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);
        sharedPreferencesHelper.putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), "");
        MyApplication.getInstance().setTaskIsCall(mTaskEntity.getTaskId(),false);
        sharedPreferencesHelper.putString("SignPhotoActivitydata" + MyApplication.getInstance().getUser_2().getAcctId(), "");
        // This flag's key is the bare case id, with no prefix.
        sharedPreferencesHelper.putBoolean(mTaskEntity.getCaseId(), false);
        sharedPreferencesHelper.putString("com.melberex.rescue.gaodepaytime_" + mTaskEntity.getCaseId(), "");
        sharedPreferencesHelper.putBooleanList("com.melberex.rescue.carcheck_" +mTaskEntity.getTaskId(),new ArrayList<Boolean>());
        sharedPreferencesHelper.putList("com.melberex.rescue.carcheckselect_" +mTaskEntity.getTaskId(),new ArrayList<>());
        sharedPreferencesHelper.putBoolean("com.melberex.rescue.isagree_melberex_rule_" + mTaskEntity.getTaskId(),false);
    }
    /**
     * Empties only the offline queue stored under the task id. The case-id queue and the other
     * task state stay as they are.
     */
    void reset2() {
        sharedPreferencesHelper.putList("com.melberex.rescue.offline_"+mTaskEntity.getTaskId(),new ArrayList<String>());
    }

    /**
     * 查询备注
     */
    void findRemark(final String caseId,final String taskId) {
        showProgress();
        FindRescueCaseRemark remark = new FindRescueCaseRemark();
        remark.setCaseId(caseId);
        remark.setTaskId(taskId);

        HttpUtils.post(GsonUtils.toJson(remark), new ObjectResponseHandler<RemarkResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, RemarkResp response) {
                // When retCode is not 1, no dialog is shown. A failed request still opens the
                // dialog with empty text.
                if (response.getRetCode() == 1) {
                    String remarkResp=response.getDetail();
                    showRemarkDialog(remarkResp);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showRemarkDialog("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * 备注弹窗
     */
    void showRemarkDialog(final String remark) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_remarker, null);

        final TextView tv_case_Id=(TextView)view.findViewById(R.id.tv_case_id);
         final EditText et=(EditText)view.findViewById(R.id.et_remark);
        tv_case_Id.setText("任务号："+mTaskEntity.getTaskId());
         et.setText(remark);
         final AlertDialog dialog = DialogHelper.getDialog(mContext)
                .setView(view)
                .setTitle("案件备注")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", null)
                .show();;

        // The positive button's listener is replaced after show(), so tapping it no longer closes
        // the dialog by itself. The dialog stays open until the save succeeds or the text is
        // empty, and getButton only returns the button once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only remark closes the dialog without sending anything.
                if(TextUtils.isEmpty(et.getText().toString().trim())){
                    dialog.dismiss();
                    return;
                }
                showProgress();
                RescueCaseRemark remark=new RescueCaseRemark();
                remark.getParams().setCaseId(mTaskEntity.getCaseId());
                remark.getParams().setCaseId(mTaskEntity.getTaskId());
                remark.getParams().setJisRemark(et.getText().toString().trim());
                remark.getParams().setHandleUserId(MyApplication.getInstance().getUser_2().getAcctId());
                HttpUtils.post(GsonUtils.toJson(remark),new ObjectResponseHandler<BaseResp>(TaskDetailActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        if (response.getRetCode() == 1) {
                            toast("保存成功");
                            dialog.dismiss();
                        }else{
                            toast(response.getRetMsg());
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try{
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(getString(R.string.unknown_error));
                        }catch(Exception e)
                        {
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
        });
    }

    /**
     * 协商价格
     */
    void negotiatePrice() {
            List<String> offline_data = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId());
            List<Map<String,String>> mOperList = new ArrayList<Map<String,String>>();
            for (String offline : offline_data) {
                BaseReq response = GsonUtils.fromJson(offline, BaseReq.class);
                Map<String, String> map = new HashMap();
                // Each stored offline string is parsed as RescueCaseHandle, and its handle method
                // becomes the action code. The raw string is passed on unchanged as the parameter.
                map.put("actionCode", GsonUtils.fromJson(offline, RescueCaseHandle.class).getHandleMethod());
                map.put("param", offline);
                map.put("local", "1");
                mOperList.add(map);
            }
            Map<String, String> map = new HashMap();
            // The server action is appended after all queued offline entries, so those are
            // replayed first. "local" set to "1" marks a queued entry and "0" marks this live
            // action.
            map.put("actionCode", "999");
            map.put("param", "");
            map.put("local", "0");
            mOperList.add(map);
            doOperation(mOperList);
    }
    /*协商价格 结束*/

    //收费
    void pay() {
        DialogHelper.getSelectDialog(this, "请选择支付方式", new String[]{"支付宝", "微信", "现金"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 (Alipay) maps to createQrcode(1) and choice 1 (WeChat) to
                // createQrcode(2). Cash calls createQrcode(0) only after the confirmation dialog.
                switch (which){
                    case 0:

                        createQrcode(1);
                        break;
                    case 1:
                        createQrcode(2);
                        break;
                    case 2:
                        int iRescueType=mTaskEntity.getRescueType();
                        String price="";
                        // Rescue type 0 charges realCost and every other type charges counselCost.
                        if(iRescueType==0){
                            float f_price=0;
                            String realcost=mTaskEntity.getRealCost();
                            try {
                                f_price=Float.valueOf(realcost);
                                // The amount is shown with two decimals, so "12.5" becomes
                                // "12.50". If realCost is null or not a number, the exception is
                                // swallowed and the price shown is empty.
                                price=new DecimalFormat("0.00").format(f_price);
                            } catch (Exception e) {
                            }
                        }else{
                            price=""+ mTaskEntity.getCounselCost();
                        }
                        DialogHelper.goOn(TaskDetailActivity.this.mContext, "本次救援收费金额为：" +price+
                                        "元\n请确认已经收取现金，该费用将从您所在救援公司账户上扣除，是否继续？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        createQrcode(0);
                                    }
                                }).show();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 清空 SignMusicEntity数据list
     */
    final void cleanSignMusicEntity() {
        // The list is stored per account and holds entries of all tasks, and only this task's
        // entries are removed.
        List<String> list = SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).getStringList("signmusic" + MyApplication.getInstance().getUser_2().getAcctId());
        SignMusicEntity musicEntity;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                musicEntity = GsonUtils.fromJson(list.get(i), SignMusicEntity.class);
                if (musicEntity.getTaskId().equals(mTaskEntity.getTaskId())) {
                    // Stepping the index back after a removal makes the loop look at the element
                    // that shifted into slot i. Without it, two adjacent entries for this task
                    // would leave the second one in place.
                    list.remove(i);
                    i--;
                }
            }
        }
        // Both branches write the key, so after the call it holds only entries of other tasks, or
        // an empty list.
        if(list.size()>0) {
            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putList("signmusic" + MyApplication.getInstance().getUser_2().getAcctId(), list);
        }else{
            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putList("signmusic" + MyApplication.getInstance().getUser_2().getAcctId(), new ArrayList<>());
        }
    }

    /**
     * 消息接收器
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match exactly as spelled here. Receiving it closes the screen
            // with RESULT_OK.
            if ("com.melberex.rescue.UODATE_TASK_ACTION".equals(intent.getAction())) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /*上传云业务上传照片接口*/
    public void uploadFile(final String filePath, String caseId, String taskId, Double[] finalLatLng, String fileType, String fileTime, String fileInfo, int caseFromOrgId, final PicEntity picEntity){
        showUploadProgress();
        // Each upload builds its own client with a 15 s connect timeout and 20 s write and read
        // timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()//创建okhttpClient对象
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        final File file = new File(filePath);//待上传的图片文件
        // The media type is always image/png, whatever the file's real format. The file is read
        // when the request is sent, not here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);//创建RequestBody,image/png类型
        String lat="";
        String lon="";
        // Without coordinates, fileLat and fileLon are sent as empty strings. Index 0 goes to
        // fileLat and index 1 to fileLon, and a value of 31.5 is sent as "31.5".
        if(finalLatLng!=null){
            lat=""+finalLatLng[0];
            lon=""+finalLatLng[1];
        }
        Logger.d(TAG,"taskId:"+taskId+" fileType"+fileType);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//数据类型为表单类型
                .addFormDataPart("imgFile", file.getName(), requestBody)//参数分别为， 请求key ，文件名称 ， RequestBody
                .addFormDataPart("caseId", caseId)//上传的参数
                .addFormDataPart("taskId", taskId)
                .addFormDataPart("fileLat", lat)
                .addFormDataPart("fileLon", lon)
                .addFormDataPart("fileInfo", fileInfo)
                .addFormDataPart("fileType", "" + fileType)
                .addFormDataPart("operId", MyApplication.getInstance().getUser_2().getAcctId())
                .addFormDataPart("fileFromClient","Android"+PackageUtils.appVersion(MyApplication.getInstance()))
                .addFormDataPart("fileTime", fileTime)
                .addFormDataPart("caseFromOrgId", "" + caseFromOrgId)//上传的参数
                .build();//创建RequestBody

        String token=MyApplication.getInstance().getToken();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("esb-token", token)
                .addHeader("from-where", "android")
                .url(HttpUtils.LAST_URL+"/oms/caseFile/appUploadSingleImage")
                .post(multipartBody)
                .build();

        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度,重写回调方法
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissUploadProgress();
                Logger.d(TAG,"onFailure...");
            }

            /**请求响应回调方法*/
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissUploadProgress();
                try {
                    // The response body can be read only once, so the string is kept and reused
                    // for logging and parsing.
                    String responseString = response.body().string();
                    Logger.d(TAG, "uploadFile success responseString..." + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A missing retCode or fileId throws JSONException, which is only logged. Any
                    // retCode other than 1 is also only logged, and the picture row stays
                    // unchanged.
                    int retCode = jsonObject.getInt("retCode");
                    if (retCode == 1) {
                        final String fileId=jsonObject.getString("fileId");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            // The OkHttp callback runs off the main thread, so the database update
                            // and the view refresh are posted to the UI thread. Rows are matched
                            // by local path, so every row with this path is updated.
                            new Update(PicEntity.class)
                                    .set("cast_status=?, img_url=?, status=?", 99,fileId,"38")
                                    .where("img_local_path = ?", filePath).execute();
                                initView(2);//推图成功更新照片
                            }
                        });
                    }else{
                        Logger.d(TAG, "retCode:" + jsonObject.getInt("retCode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "JSONException..." + e);
                }
            }
        });
    }
    /*end 上传云业务上传照片接口*/
}
