/*
 * Screen where a negotiated price is entered for a case task. The user picks a price type, enters
 * a total cost and a remark, and the values are posted to the server. Case and task ids come from
 * the intent's transfer bundle on first creation and from saved state on recreation. initView
 * builds the type spinner from a dictionary stored in preferences and binds the upload service. It
 * then fetches any existing negotiated cost to prefill the form. A submit click disables the
 * button and validates the input before posting; the button is re-enabled when a check fails or
 * the request finishes.
 */
package com.melberex.rescue2.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.FindAccidentCostInfo;
import com.melberex.rescue2.entities.request.SaveAccidentCost;
import com.melberex.rescue2.entities.response.CounselCost;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.fastdfsclient.UploadListener;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.fastdfsclient.UploadService_;
import com.melberex.rescue2.utils.Utils;
import com.melberex.rescue2.widgets.CustomImageView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NegotiatedPriceActivity extends BaseActivity {

    Spinner mSprPriceType;
    EditText mEtPrice;
    TextView mYuan;
    EditText mEtDesc;
    CustomImageView mIamgeView;
    Button mBtnRecord;
    Button mBtnSubmit;
    Button mBtnDel;
    Button mBtnPlay;

    /**
     * Case and task ids are written to the saved state, so they survive recreation.
     */
    String mCaseId;
    String mTaskId;

    private MediaRecorder mMediaRecorder;
    private MusicPlayer mPlayer;
    private String recFileDir;
    private String fileName;
    private boolean hasRecPermission;

    /**
     * Null until onServiceConnected runs; upload() depends on it being set.
     */
    UploadService uploadService;
    ServiceConnection serviceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UploadService.UploadBinder binder= (UploadService.UploadBinder) service;
            uploadService=binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Holds the last negotiated cost fetched for this case and task, if any.
     */
    CounselCost.CaseCounselCost caseCounselCost;
    /**
     * Index i matches spinner position i, including the placeholder with key -1 at index 0.
     */
    List<SingerDictionary.DictionaryItem> bargainType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiated_price);
        ButterKnife.bind(this);
        // On recreation the ids come from saved state instead of the intent.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
            mTaskId = savedInstanceState.getString("taskId");
        }
        initView();
    }

    // The transfer bundle carries the case id first and the task id second
    void initValue(){
        List transferData = getTransferDataBundle(getIntent());
        if (transferData != null && transferData.size() > 0) {
            mCaseId = String.valueOf(transferData.get(0));
            mTaskId = String.valueOf(transferData.get(1));
        }
        // finish() does not return from onCreate, so initView still runs after this toast.
        if (TextUtils.isEmpty(mCaseId)) {
            toast("未获取到案件号");
            finish();
        }
    }

    void initView(){
        setTitle("议价");

        // If the list is null or empty it is replaced by a new empty list, so the placeholder
        // below can still be inserted.
        bargainType = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(this).getString("bargaindictionary"),SingerDictionary.class).getList();
        if(bargainType == null || bargainType.size() == 0){
            bargainType = new ArrayList<>();
        }
        SingerDictionary.DictionaryItem item = new SingerDictionary.DictionaryItem();
        item.setKey(-1);
        item.setLabel("--请选择--");
        // With the placeholder at index 0, three dictionary items give four spinner entries, and
        // the first real type sits at position 1.
        bargainType.add(0,item);

        String[] strings = new String[bargainType.size()];
        for(int i = 0; i < bargainType.size(); i++){
            strings[i] = bargainType.get(i).getLabel();
        }
        ArrayAdapter<String> priceTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strings);
        priceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprPriceType.setAdapter(priceTypeAdapter);

        // BIND_AUTO_CREATE starts the service if needed; the connection is released in onDestroy.
        bindService(UploadService_.intent(this).get(), serviceConnection, Context.BIND_AUTO_CREATE);

        // Runs after the spinner has its adapter, so the fetched type can be selected by position.
        fetchData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void submit() {
        doSubmit(null);
    }

    /**
     * url is null when called from submit and the uploaded file's full URL when called from
     * upload. Each failed check re-enables the button that onClick disabled.
     */
    void doSubmit(String url) {
        if(bargainType.get(mSprPriceType.getSelectedItemPosition()).getKey() == -1){
            toast("请选择议价类型");
            mBtnSubmit.setClickable(true);
            return;
        }

        if (TextUtils.isEmpty(mEtPrice.getText().toString())) {
            toast("请填写总费用");
            mBtnSubmit.setClickable(true);
            return;
        }

        // The price text is checked with Utils.isDecimal before Float.valueOf parses it below.
        if (!TextUtils.isEmpty(mEtPrice.getText().toString()) && !Utils.isDecimal(mEtPrice.getText().toString())){
            toast("请正确填写总费用");
            mBtnSubmit.setClickable(true);
            return;
        }

        SaveAccidentCost saveAccidentCost = new SaveAccidentCost();
        saveAccidentCost.setCaseId(mCaseId);
        saveAccidentCost.setTaskId(mTaskId);
        // The key is sent as a string; for example, key 2 becomes "2".
        saveAccidentCost.setCounselType(bargainType.get(mSprPriceType.getSelectedItemPosition()).getKey()+"");
        saveAccidentCost.setCounselCost(Float.valueOf(mEtPrice.getText().toString()));
        saveAccidentCost.setRemark(mEtDesc.getText().toString());
        saveAccidentCost.setPicUrl(url);

        HttpUtils.post("/oms/rescueOrgCost/saveOrUpdateCounselCost", MyApplication.getInstance().getToken(), GsonUtils.toJson(saveAccidentCost), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                if (result.getRetCode() == 1) {
                    Intent intent = new Intent();
                    // The caller receives the price exactly as typed, not reformatted.
                    intent.putExtra("cost",mEtPrice.getText().toString());
                    NegotiatedPriceActivity.this.setResult(RESULT_OK,intent);
                    NegotiatedPriceActivity.this.toast("议价成功");
                    NegotiatedPriceActivity.this.finish();
                } else {
                    NegotiatedPriceActivity.this.toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp result = GsonUtils.fromJson(responseString, BaseResp.class);
                    NegotiatedPriceActivity.this.toast(result.getRetMsg());
                } catch (Exception e) {
                    e.toString();
                    NegotiatedPriceActivity.this.toast(NegotiatedPriceActivity.this.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabling here restores the submit button on both success and failure.
                mBtnSubmit.setClickable(true);
                NegotiatedPriceActivity.this.dismissProgress();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before the super call, so recreation can restore the ids without the intent data.
        outState.putString("caseId", mCaseId);
        outState.putString("taskId", mTaskId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Uploads a file through the bound service. On success it submits the form with the returned
     * full URL. On failure it shows a message and dismisses progress.
     */
    private void upload(String filePath) {
        UploadListener listener = new UploadListener() {
            @Override
            public void onStart(String filePath) {

            }

            @Override
            public void onUpdate(String filePath, long sent, long size, long speed) {
                Logger.i("xxx", "sent:" + sent + " total:" + size);
            }

            @Override
            public void onSuccess(String filePath, int mode, String[] serverResult, long duration, String
                    fullUrl) {
                Logger.i("xxx", "upload success:" + fullUrl);
                doSubmit(fullUrl);
            }

            @Override
            public void onFailed(String filePath, Throwable e) {
                toast("录音上传失败");
                dismissProgress();
            }
        };
        uploadService.uploadFile(filePath, 901, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call made in initView.
        unbindService(serviceConnection);
    }


    /**
     * Queries the saved negotiated cost for this case and task. On retCode 1 with a non-null
     * result, it fills the remark and price and selects the matching type.
     */
    private void fetchData(){
        FindAccidentCostInfo info = new FindAccidentCostInfo();
        info.setCaseId(mCaseId);
        info.setTaskId(mTaskId);
        HttpUtils.post("/oms/queryCaseCounselCost", MyApplication.getInstance().getToken(), GsonUtils.toJson(info), new ObjectResponseHandler<CounselCost>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, CounselCost result) {
                if (result.getRetCode() == 1) {
                    caseCounselCost = result.getCaseCounselCost();
                    if(caseCounselCost != null){
                        mEtDesc.setText(caseCounselCost.getRemark());
                        String cost = caseCounselCost.getTotalCost();
                        try {
                            float values = Float.valueOf(cost);
                            // Formats to two decimals with US symbols, so "12.5" becomes "12.50".
                            // Text that does not parse is left as returned.
                            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                            cost = decimalFormat.format(values);
                        } catch (Exception e) {

                        }
                        mEtPrice.setText(cost);
                        // Selects the position whose key equals the stored type. If none matches,
                        // the placeholder stays selected; if several match, the last one wins.
                        for(int i = 0; i < bargainType.size(); i++){
                            if(bargainType.get(i).getKey() == caseCounselCost.getCounselType()){
                                mSprPriceType.setSelection(i);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A readable server message is shown; otherwise the failure passes silently and
                // the form stays empty.
                try {
                    BaseResp result = GsonUtils.fromJson(responseString, BaseResp.class);
                    NegotiatedPriceActivity.this.toast(result.getRetMsg());
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Of the clicks routed here, only btn_submit is acted on.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // Blocked until the request finishes or validation fails
            mBtnSubmit.setClickable(false);
            submit();
        }
    }

}
