/*
 * Shows one rescue case's details and its paged list of communication remarks, and lets the user
 * post a new remark. onCreate binds the views and takes caseId and taskId from the intent or from
 * saved state. initView then sets up the list, registers a broadcast receiver and requests the
 * case details; only when that request succeeds do initHeader fill the header and fetchData(0)
 * load the first page. fetchData serves the initial load, pull-to-refresh, load-more, the error
 * button, a successful post and incoming broadcasts, and all of these share nextStartRow as the
 * paging cursor.
 */
package com.melberex.rescue2.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.AddCaseDutyCommunicate;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.request.QueryCaseDutyCommunicateList;
import com.melberex.rescue2.entities.response.CommunicationResp;
import com.melberex.rescue2.entities.response.ConmunicationListResp;
import com.melberex.rescue2.entities.response.ConmunicationListResp.ConmunicationEntity;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 沟通信息
 */

public class CommunicationActivity extends BaseActivity {

    CustomListView2 mListView;
    /**
     * Receives only entries with non-empty remarks, because fetchData filters out the rest before
     * adding.
     */
    SmartAdapter<ConmunicationEntity> mAdapter;
    EditText mEtRemark;
    Button mBtnSend;
    /**
     * 开始行
     */
    int nextStartRow = 0;

    /**
     * Required: initValue closes the screen when the intent carries none. It is sent with every
     * list, post and detail request.
     */
    String caseId;

    /**
     * May be null; among the shown requests only the detail request sends this field.
     */
    String taskId;

    TextView mTvPhone;
    TextView mTvName;
    LinearLayout mLlName;
    TextView mTvCarNo;
    TextView mTvRescueReason;
    TextView mTvRescueType;
    TextView mTvTaskNoLabel;
    TextView mTvTaskNo;
    TextView mTvCaseFromBabel;
    TextView mTvCaseFrom;
    TextView mTvCaseFromNew;
    TextView mTvCaseTimeLabel;
    TextView mTvCaseTime;
    TextView mTvOthers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        ButterKnife.bind(this);

        // On first creation the ids come from the launching intent. After recreation they come
        // from the bundle written in onSaveInstanceState, so the empty-caseId check in initValue
        // is not repeated.
        if (savedInstanceState == null) {
            initValue();
        } else {
            caseId = savedInstanceState.getString("caseId");
            taskId = savedInstanceState.getString("taskId");
        }

        initView();
    }

    void initView() {
        setTitle("沟通信息");

        mAdapter = new SmartAdapter<ConmunicationEntity>() {
            @Override
            public BaseViewHolder<ConmunicationEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListView.setAdapter(mAdapter);
        // The list callbacks map onto fetchData's modes. Refresh restarts paging at row 0,
        // load-more continues from nextStartRow, and the error button also empties the list before
        // loading.
        mListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                fetchData(1);
            }

            @Override
            public void onLoadMore() {
                fetchData(2);
            }

            @Override
            public void onErrButtonClick() {
                fetchData(0);
            }
        });
        registerMessageReceiver();
        // The list itself is not loaded here; queryCaseByCaseId starts it once the case details
        // arrive.
        queryCaseByCaseId(caseId, taskId);
    }

    void initValue() {
        caseId = getIntent().getStringExtra("caseId");
        taskId = getIntent().getStringExtra("taskId");

        // A null or empty caseId shows a toast and closes the screen, since every request is keyed
        // on it.
        if (TextUtils.isEmpty(caseId)) {
            toast("未获取到订单号信息");
            finish();
        }
    }

    /**
     * Modes 0 and 1 restart paging from row 0 and replace the list contents on success; mode 2
     * appends the page that starts at the current nextStartRow.
     */
    void fetchData(final int reqFlag) {
        QueryCaseDutyCommunicateList req = new QueryCaseDutyCommunicateList();
        req.setStartRow(nextStartRow);
        req.setCaseId(caseId);

        // Mode 0 empties the adapter and hides the footer right away, so old rows disappear before
        // the reply. Mode 1 keeps them visible until the new page replaces them.
        if (reqFlag == 0) {
            nextStartRow = 0;
            mAdapter.setData(null);
            mListView.hideFooterView();
            mListView.getmSwipeRefreshLayout().setRefreshing(true);
        } else if (reqFlag == 1) {
            nextStartRow = 0;
            mListView.getmSwipeRefreshLayout().setRefreshing(true);
        }
        // Set again because the first setStartRow used the value from before the reset; in mode 2
        // both calls send the same cursor.
        req.setStartRow(nextStartRow);
        String json = GsonUtils.toJson(req);
        HttpUtils.post("/oms/caseDuty/queryCaseDutyCommunicateList", MyApplication.getInstance().getToken(),
                json, new ObjectResponseHandler<ConmunicationListResp>(this) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ConmunicationListResp result) {
                        // Only retCode 1 changes the list contents; 4098 and every other code
                        // leave the existing rows as they are.
                        if (result.getRetCode() == 1) {
                            if (result.getList() != null) {
                                // The target count is first raised to a large value and is lowered
                                // below only when the server reports that no rows remain.
                                mListView.setTargetCount(100000);
                                // An empty page neither clears the adapter nor moves nextStartRow,
                                // so a refresh that returns nothing leaves the old rows in place.
                                if (result.getList().size() > 0) {
                                    //0:初始化数据  1:刷新  2:加载更多列表数据
                                    if (reqFlag == 0 || reqFlag == 1) {
                                        mAdapter.clear();
                                    }

                                    // Entries with a blank remark are dropped, but the cursor
                                    // still takes the server's nextStartRow. For example, 10 rows
                                    // returned with 3 blank remarks adds 7 items, while paging
                                    // still moves past all 10 server rows.
                                    List<ConmunicationEntity> remGroup = new ArrayList<ConmunicationEntity>();
                                    for (ConmunicationEntity entity : result.getList()) {
                                        if (!TextUtils.isEmpty(entity.getRemark())) {
                                            remGroup.add(entity);
                                        }
                                    }


                                    mAdapter.addAll(remGroup);
                                    nextStartRow = result.getNextStartRow();
                                }

                                // Example: with totalNum 25, a final reply giving nextStartRow 30
                                // sets the target to the number of rows held. That number can be
                                // below 25 when blank remarks were skipped.
                                if (nextStartRow >= result.getTotalNum()) {
                                    mListView.setTargetCount(mAdapter.getCount());
                                }
                            }
                        } else if (result.getRetCode() == 4098) {
                            // This return code lowers the target count to 0 and shows no toast.
                            mListView.setTargetCount(0);
                        } else {
                            toast(result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers,
                                          String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        toast(getString(R.string.unknown_error));
                        // Only the first-load mode switches the list to its error state; failures
                        // during refresh or load-more just show the toast.
                        if (reqFlag == 0) {
                            mListView.firstRequestError();
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the refresh and load-more
                        // indicators stop on every outcome.
                        super.onFinish();
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                    }
                });
    }

    /**
     * Wired to the send button by the view binder. The input is trimmed, and blank text is refused
     * with an error shown on the field.
     */
    public void onViewClicked() {
        String content = mEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mEtRemark.setError("内容不可为空");
            return;
        }

        addRemark(caseId, content);
    }

    void addRemark(String caseId, String content) {
        AddCaseDutyCommunicate req = new AddCaseDutyCommunicate();
        req.setCaseId(caseId);
        req.setRemarkType("8");
        req.setRemark(content);
        String json = GsonUtils.toJson(req);
        // The progress dialog stays up until onFinish, which runs whether the post succeeded or
        // failed.
        showProgress();
        HttpUtils.post("/oms/caseDuty/addCaseDutyInfo4App", MyApplication.getInstance().getToken(),
                json, new ObjectResponseHandler<BaseResp>(this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                        // After a successful post the input is cleared and the list is refreshed
                        // from row 0 so the new remark appears. A retCode other than 1 keeps the
                        // typed text and shows no message.
                        if (result.getRetCode() == 1) {
                            mEtRemark.setText("");
                            mListView.getmSwipeRefreshLayout().setRefreshing(true);
                            fetchData(1);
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

    private void queryCaseByCaseId(String caseId, String taskId) {
        QueryCaseBaseInfoByCaseId req = new QueryCaseBaseInfoByCaseId();
        req.setCaseId(caseId);
        req.setTaskId(taskId);


        HttpUtils.post("/rms/selectRescueTaskListForApp", MyApplication.getInstance().getToken(),
                GsonUtils.toJson(req), new ObjectResponseHandler<CommunicationResp>(getApplicationContext()) {

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers,
                                          CommunicationResp result) {
                        if (result.getRetCode() == 1) {
                            // The list loads only after the header data arrives, so a failed
                            // detail request leaves the list empty until a refresh or a broadcast
                            // triggers fetchData.
                            initHeader(result.getDetail());
                            fetchData(0);
                        } else {
                            toast(result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers,
                                          String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // Both branches show the same generic error whether or not the response
                        // body parses.
                        try {
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(getString(R.string.unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 初始化头部
     */
    void initHeader(final TaskEntity data) {
        mTvCarNo.setText(data.getVehNo());
        mTvCaseFrom.setText(data.getCaseFromOrgName());
        // This view's text is set only when the flag is 1; otherwise it keeps whatever the layout
        // gives it.
        if (data.getPolicyClauseFlag() == 1) {
            mTvCaseFromNew.setText("(新保单)");
        }

        mTvTaskNo.setText(data.getCaseId());
        String caseTime = data.getCaseReptTime();
        // The report time wins; the accept time is shown only when the report time is null or
        // empty.
        mTvCaseTime.setText(TextUtils.isEmpty(caseTime) ? data.getAcceptTime() : caseTime);
        mTvName.setText(data.getUserName());
        mTvPhone.setText(data.getUserPhone());

        // rescueType 0 shows the accident label and any other value shows the breakdown label; the
        // same split decides which extras are listed below.
        int borken = data.getRescueType();
        mTvRescueReason.setText(borken == 0 ? "事故" : "故障");
        mTvRescueType.setText(data.getRealRescueCategoryName());

        // The extras line starts with the qualification note. For type 0 it can add the crane
        // note; otherwise it adds tow floors for categories 6 and 12 and wheel groups when above
        // 0. Example: flag 1, type 0 and cranes 1 give "需要资质  需要吊车". Flag 0, type 1, category 6,
        // dragFloorNum 2 and wheelGroupNum 1 give "牵引2层 小轮1组 ".
        String others = data.getRescueSpecialFlag() == 1 ? "需要资质" : "";
        if (borken == 0) {

            if (data.getIsUseCranes() == 1) {
                // The two-space separator is added only when the qualification note already
                // precedes it.
                others += others.length() > 0 ? "  需要吊车" : "需要吊车";
            }
        } else {
            if (data.getRealRescueCategory() == 6
                    || data.getRealRescueCategory() == 12) {
                // A floor count of 0 still passes this check and produces "牵引0层 ".
                if (data.getDragFloorNum() >= 0) {
                    others += "牵引" + data.getDragFloorNum() + "层 ";
                }
            }

            if (data.getWheelGroupNum() > 0) {
                others += "小轮" + data.getWheelGroupNum() + "组 ";
            }
        }
        // An empty extras line hides the view entirely rather than leaving a blank row.
        if (others.length() > 0) {
            mTvOthers.setText(others);
            mTvOthers.setVisibility(View.VISIBLE);
        } else {
            mTvOthers.setText("");
            mTvOthers.setVisibility(View.GONE);
        }

        // Both the phone label and the name label dial the number shown in the phone label,
        // passing the case and task ids from this detail record.
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCall(CommunicationActivity.this, mTvPhone.getText().toString(),
                        data.getCaseId(), data.getTaskId());
            }
        });
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCall(CommunicationActivity.this, mTvPhone.getText().toString(),
                        data.getCaseId(), data.getTaskId());
            }
        });
    }

    /**
     * Created once and then reused; onDestroy unregisters it whenever it has been set.
     */
    public MessageReceiver mMessageReceiver;

    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // A high filter priority makes this receiver run early when the action is sent as an
        // ordered broadcast.
        filter.setPriority(1000);
        filter.addAction("com.melberex.rescue.NEW_MESSAGE_ACTION");
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        // Registered once per initView, which runs once per onCreate, and paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each new-message broadcast triggers a refresh from row 0 for as long as the receiver
            // stays registered.
            if ("com.melberex.rescue.NEW_MESSAGE_ACTION".equals(intent.getAction())) {
                fetchData(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both ids go into the bundle that onCreate reads back, in place of the intent extras.
        outState.putString("caseId", caseId);
        outState.putString("taskId", taskId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Its three fields are filled by its own view binder before fillData shows the creator, time
     * and remark for a row.
     */
    public class ViewHolder extends BaseViewHolder<ConmunicationEntity> {

        TextView mTvName;
        TextView mTvTime;
        TextView mTvRemark;

        @Override
        public void fillData(ConmunicationEntity data, int position) {


            mTvName.setText(data.getCreateUserName());
            mTvTime.setText(data.getCreateTime());
            // The fallback text covers a blank remark, though fetchData already filters such
            // entries out before adding them.
            if (!TextUtils.isEmpty(data.getRemark())) {
                mTvRemark.setText(data.getRemark());
            } else {
                mTvRemark.setText("[暂不支该类型消息查看]");
            }
        }

        @Override
        public int reusableLayoutRes() {
            // This row layout must contain the three ids that the ViewHolder's binder looks up.
            return R.layout.listitem_conmunication;
        }
    }


}
