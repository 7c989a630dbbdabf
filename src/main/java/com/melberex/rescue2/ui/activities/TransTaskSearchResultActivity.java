/*
 * Shows a paged list of transport orders fetched from the server for a query object and a status
 * passed in by the previous screen. onCreate restores or reads the request, and only when one
 * exists does init wire the list's callbacks, adapter and item clicks and start the first load.
 * fetchData posts the request as JSON to a path ending in the status, with its start row chosen by
 * the load flag. Its callbacks fill the adapter and record the next start row. Tapping a row opens
 * the detail screen, and an OK result from it reloads from the first row.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryTransTaskListReq;
import com.melberex.rescue2.entities.response.DispatchTransTaskManagerResp;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class TransTaskSearchResultActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;

    SmartAdapter<DispatchTransTaskManagerResp.TaskEntity> mAdapter;

    QueryTransTaskListReq mReq;
    String status;
    /**
     * Offset of the next page, taken from the last successful non-empty response; it starts at 0
     * and changes only when such a response arrives.
     */
    int nextStartRow = 0;

    /**
     * Request code for the detail screen; onActivityResult reloads only when a result comes back
     * with this code and RESULT_OK.
     */
    public static final int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_search_result);

        unbinder = ButterKnife.bind(this);

        // On a fresh start the request comes from the launching intent; after recreation it comes
        // from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mReq = savedInstanceState.getParcelable("data");
            status = savedInstanceState.getString("status");
        }
        // Nothing else is set up without a request, because fetchData dereferences mReq; on a
        // fresh start initValue has already called finish in this case.
        if (mReq == null) {
            return;
        }
        init();
    }

    void initValue() {
        List<Object> arr = getTransferDataBundle(getIntent());
        // Item 0 is cast to the request and item 1 to the status, so the caller must pass them in
        // that order.
        if (arr != null && arr.size() > 0) {
            mReq = (QueryTransTaskListReq) arr.get(0);
            status = (String) arr.get(1);
        }
        // finish does not stop onCreate from continuing, which is why onCreate checks mReq again
        // before calling init.
        if (mReq == null) {
            toast("未获取到技师信息");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving both values under the keys read in onCreate lets a recreated activity rebuild the
        // same query and endpoint.
        outState.putParcelable("data", mReq);
        outState.putString("status", status);
        super.onSaveInstanceState(outState);
    }

    void init() {

        setTitle("转运订单");
        // The list's three callbacks map to fetchData flags: pull-down refresh to 1, load more to
        // 2, and the error button to 0, a full reload.
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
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

        // The adapter creates a ViewHolder for each row, and that holder supplies the row layout
        // and fills it from a TaskEntity.
        mAdapter = new SmartAdapter<DispatchTransTaskManagerResp.TaskEntity>() {

            @Override
            public BaseViewHolder<DispatchTransTaskManagerResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();

        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the item count is the row after the last item, so it is
                // ignored and opens no detail screen.
                if (position == mAdapter.getCount()) {
                    // 加载更多
                    return;
                }
                // Passes the tapped item's case id, case status and execute flag, plus fixed
                // extras including the title text and 1, to the detail screen.
                showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE,
                        mAdapter.getItem(position).getCaseId(),
                        mAdapter.getItem(position).getCaseStatus(),
                        mAdapter.getItem(position).getExecuteFlag(),
                        "", "", "转运订单"
                        , 1
                );
            }
        });

        // 开启请求
        fetchData(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // reqFlag: 0 first load, 1 refresh, 2 load more
    private void fetchData(final int reqFlag) {
        // Load more keeps the offset from the last page, and flags 0 and 1 override it to 0. For
        // example, after a response with nextStartRow 20, flag 2 asks for rows from 20 while flag
        // 1 asks again from 0.
        mReq.setStartRow(nextStartRow);
        if (reqFlag == 0) {
            mReq.setStartRow(0);
            // A first load also empties the adapter and shows a progress indicator, which onFinish
            // dismisses.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            showProgress();
        } else if (reqFlag == 1) {
            mReq.setStartRow(0);
        }

        // The status selects the endpoint path, and the token from the application object is sent
        // along with the JSON body.
        String url = "/order/transport/queryTransportBaseInfo/" + status;
        String token = MyApplication.getInstance().getToken();
        String json = GsonUtils.toJson(mReq);

        HttpUtils.post(url, token, json, new ObjectResponseHandler<DispatchTransTaskManagerResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, DispatchTransTaskManagerResp result) {
                // Return code 1 means success. Rows are replaced or appended only when the list is
                // non-empty, so an empty page leaves both the rows and the next start row
                // unchanged, although the total count is still set.
                if (result.getRetCode() == 1) {
                    if (result.getList() != null) {
                        mCustListView.setTargetCount(result.getTotalNum());
                        if (result.getList().size() > 0) {
                            // First load and refresh replace the rows, while load more appends
                            // them; for example, with 10 rows shown, a load more that returns 10
                            // leaves 20 in the adapter.
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(result.getList());
                            nextStartRow = result.getNextStartRow();
                        }
                    }
                } else if (result.getRetCode() == 4098) {
                    // Return code 4098 sets the list's target count to zero, and any other code
                    // shows the server's message.
                    mCustListView.setTargetCount(0);
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed first load puts the list in its error state. A failed refresh or load
                // more instead shows the message parsed from the error body, or a generic one when
                // the body cannot be parsed.
                if (reqFlag == 0) {
                    mCustListView.firstRequestError();
                } else {
                    try {
                        BaseResp respResult = GsonUtils.fromJson(responseString, BaseResp.class);
                        toast(respResult.getRetMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(getString(R.string.unknown_error));
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the refresh and load-more
                // indicators stop and the progress is dismissed whatever the outcome.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();

                dismissProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner, non-static class, so that fillData can reach the activity's context for doCall.
     */
    public class ViewHolder extends BaseViewHolder<DispatchTransTaskManagerResp.TaskEntity> {

        @BindView(R.id.tv_name_label)
        TextView mTvNameLabel;

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_car_no)
        TextView mTvCarNo;
        @BindView(R.id.tv_rescue_reason)
        TextView mTvRescueReason;
        @BindView(R.id.tv_rescue_type)
        TextView mTvRescueType;

        @BindView(R.id.tv_task_no_label)
        TextView mTvTaskNoLabel;

        @BindView(R.id.tv_task_no)
        TextView mTvTaskNo;

        @BindView(R.id.tv_case_time_label)
        TextView mTvCaseTimeLabel;
        @BindView(R.id.tv_case_time)
        TextView mTvCaseTime;

        @BindView(R.id.ll_address_start)
        LinearLayout mLLAddressStart;

        @BindView(R.id.tv_address_start_label)
        TextView mTvAddressStartLabel;
        @BindView(R.id.tv_address_start)
        TextView mTvAddressStart;

        @BindView(R.id.ll_address_end)
        LinearLayout mLLAddressEnd;

        @BindView(R.id.tv_address_end_label)
        TextView mTvAddressEndLabel;

        @BindView(R.id.tv_address_end)
        TextView mTvAddressEnd;

        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;


        @BindView(R.id.tv_appointment)
        TextView mTvAppointment;
        @BindView(R.id.tv_send_back)
        TextView mTvSendBack;

        @BindView(R.id.iv_phone)
        ImageView mIvPhone;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_technician_task;
        }

        @Override
        public void fillData(final DispatchTransTaskManagerResp.TaskEntity data, int position) {

            // Fixed labels and visibilities are set again on every fill, together with the item's
            // data; the appointment and send-back views stay hidden on transport rows.
            mTvNameLabel.setText("发  起  人：");
            mIvArrowRight.setVisibility(View.VISIBLE);
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseTime.setText(data.getCaseReptTime());
            mTvName.setText(data.getReptUserName());
            mTvPhone.setText(data.getReptUserPhone());
            mTvRescueReason.setText("转运");
            mTvRescueType.setText("转运车辆");
            mTvAddressStartLabel.setVisibility(View.VISIBLE);
            mTvAddressStartLabel.setText("转运起点：");
            mLLAddressEnd.setVisibility(View.VISIBLE);
            mTvAddressEndLabel.setText("转运终点：");
            mTvAddressStart.setText(data.getStartAddress());
            mTvAddressEnd.setText(data.getDestAddress());
            mTvAppointment.setVisibility(View.GONE);
            mTvSendBack.setVisibility(View.GONE);

            // A new listener is set on each fill, so a tap passes the number now shown and the
            // case id of the item bound to this row to doCall.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCall(TransTaskSearchResultActivity.this.mContext, mTvPhone.getText().toString(), data.getCaseId());
                }
            });
        }
    }
}
