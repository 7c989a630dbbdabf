/*
 * Loads the rescue categories the server offers for the company, rescue type and VIP level passed
 * in, shows them as a single-choice list and, on confirm, sends the chosen category's key for the
 * case and task. onCreate reads the transfer values, wires the confirm button and starts the load;
 * the button reads mCategoryList, which the load fills, so list positions and category entries
 * stay aligned. Both requests show a progress dialog that their onFinish dismisses.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.GetCaseRescueServiceTypeGroup;
import com.melberex.rescue2.entities.request.UpdateRescueTypeJygs;
import com.melberex.rescue2.entities.response.RescueGroupResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改救援项目: lists the rescue categories the case's org offers for its rescue type and changes
 * the task's category to the one chosen. Started with caseId, taskId, taskId2, rescueType,
 * caseFromOrgId and vipLevel; answers RESULT_OK once the server has taken the change.
 */
public class SelectRescueTypeActivity extends BaseActivity {

    ListView mLvRescueType;
    Button mBtnOk;
    String mCaseId;
    String mTaskId;
    /**
     * Starts empty and is replaced by the server's list; the list view's rows are built from it in
     * the same order.
     */
    List<SingerDictionary.DictionaryItem> mCategoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_rescue_type);
        setTitle("修改项目");
        mLvRescueType = (ListView) findViewById(R.id.lv_rescue_type);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        // Values are positional: 0 case id, 1 task id, 3 rescue type, 4 company id and 5 VIP
        // level.
        List<?> values = getTransferDataBundle(getIntent());
        // Indexes up to 5 are read below, so fewer than six values, no bundle or an empty case id
        // closes the screen before anything is requested.
        if (values == null || values.size() < 6 || TextUtils.isEmpty(String.valueOf(values.get(0)))) {
            toast("未获取到案件信息");
            finish();
            return;
        }
        mCaseId = String.valueOf(values.get(0));
        mTaskId = String.valueOf(values.get(1));
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns -1 when no row is checked, including before the list has loaded.
                int position = mLvRescueType.getCheckedItemPosition();
                if (position < 0) {
                    toast("请选择救援项目");
                    return;
                }
                // The checked position indexes mCategoryList directly because the adapter's labels
                // were built from it one for one.
                updateRescueType(mCategoryList.get(position).getKey());
            }
        });
        // Argument order differs from the bundle order: company id from index 4, rescue type from
        // 3, VIP level from 5.
        fetchRescueType(String.valueOf(values.get(4)), String.valueOf(values.get(3)), String.valueOf(values.get(5)));
    }

    /**
     * 获取可选救援项目
     */
    void fetchRescueType(String companyId, String rescueType, String vipLevel) {
        GetCaseRescueServiceTypeGroup req = new GetCaseRescueServiceTypeGroup();
        req.setCompanyId(companyId);
        req.setRescueType(rescueType);
        req.setVipLevel(vipLevel);
        // Dismissed in onFinish, which runs after both success and failure.
        showProgress();
        HttpUtils.post("/oms/getRescueCategoryOptions", MyApplication.getInstance().getToken(), GsonUtils.toJson(req),
                new ObjectResponseHandler<RescueGroupResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, RescueGroupResp result) {
                        // A category list is shown only when retCode is 1 and the detail and its
                        // list are both present; any other answer shows the server's message.
                        if (result.getRetCode() == 1 && result.getDetail() != null && result.getDetail().getRescueCategoryList() != null) {
                            // Replacing the list here keeps the confirm button's lookups in step
                            // with the rows about to be shown.
                            mCategoryList = result.getDetail().getRescueCategoryList();
                            List<String> labels = new ArrayList<>();
                            for (SingerDictionary.DictionaryItem item : mCategoryList) {
                                labels.add(item.getLabel());
                            }
                            mLvRescueType.setAdapter(new ArrayAdapter<>(SelectRescueTypeActivity.this, android.R.layout.simple_list_item_single_choice, labels));
                        } else {
                            // Falls back to a fixed message when the server sends an empty retMsg.
                            toast(TextUtils.isEmpty(result.getRetMsg()) ? "未获取到救援项目" : result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // Network or parse failures show the generic unknown-error text.
                        toast(getString(R.string.unknown_error));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });
    }

    /**
     * 修改救援项目
     */
    void updateRescueType(int rescueType) {
        UpdateRescueTypeJygs req = new UpdateRescueTypeJygs();
        req.getParams().setCaseId(mCaseId);
        req.getParams().setTaskId(mTaskId);
        // The category key is sent as an integer, taken from the item at the checked row.
        req.getParams().setRealRescueType(rescueType);
        showProgress();
        HttpUtils.post("/rms/updateRescueCategoryForApp", MyApplication.getInstance().getToken(), GsonUtils.toJson(req),
                new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                        // Only retCode 1 counts as success; the caller then sees RESULT_OK and can
                        // reload the task.
                        if (result.getRetCode() == 1) {
                            toast("修改成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(result.getRetMsg());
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
                        dismissProgress();
                    }
                });
    }
}
