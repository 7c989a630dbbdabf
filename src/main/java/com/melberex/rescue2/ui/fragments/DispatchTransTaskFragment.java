/*
 * Shows one status page of transport orders in a paged, pull-to-refresh list. The begin code from
 * the arguments selects the server endpoint and the parent tab whose title is updated. Loading is
 * lazy: lazyLoad calls fetchData(0) only when the view is prepared, the page is visible and
 * isLoaded is false, and onFinish sets isLoaded after each request. Refresh, load-more and the
 * error button call fetchData with flags 1, 2 and 0, and the results fill a SmartAdapter whose
 * ViewHolder draws each order. Item clicks open the detail screen through the parent fragment, and
 * an OK result reloads the page.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryCaseTransInfoByMultipleStatus;
import com.melberex.rescue2.entities.response.DispatchTransTaskManagerResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.DateUtils.DateStyle;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

/**
 * 派单-Tab-任务管理-转运-Tab-各状态Fragment
 */

public class DispatchTransTaskFragment extends BaseFragment {

    /**
     * Matched in onActivityResult; when the detail screen closes with RESULT_OK under this code,
     * the page does a full reload.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * Begin and end status codes passed in pairs to newInstance; the begin value picks the
     * endpoint in fetchData and the tab index in updateParentTab.
     */
    public static final String UNDISPATCHED_BEGIN = "20";
    public static final String UNDISPATCHED_END = "20";
    public static final String RESCUING_BEGIN = "25";
    public static final String RESCUING_END = "25";
    public static final String RESCUED_BEGIN = "36";
    public static final String RESCUED_END = "38";
    public static final String ALL_BEGIN = "0";
    public static final String ALL_END = "40";

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Cleared on a full load or refresh, appended to on load-more.
     */
    SmartAdapter<DispatchTransTaskManagerResp.TaskEntity> mAdapter;

    /**
     * Row offset for the next load-more, taken from the server's nextStartRow; full loads and
     * refreshes send 0 instead.
     */
    int nextStartRow;

    String begineCase = "";
    String endCase = "";
    private Unbinder unbinder;
    /**
     * isPrepared turns true once the views are bound. isLoaded blocks repeat lazy loads until
     * onDestroyView or setLoaded(false) clears it.
     */
    private boolean isLoaded, isPrepared;

    /**
     * Clearing the flag lets the next lazyLoad call fetch again.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
    /**
     * The codes are stored as arguments, so they are still available when the system recreates the
     * fragment.
     */
    public static DispatchTransTaskFragment newInstance(String begineCase, String endCase) {
        DispatchTransTaskFragment fragment = new DispatchTransTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("begineCase", begineCase);
        bundle.putString("endCase", endCase);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state holding begineCase takes precedence over the arguments; with neither, both
        // codes keep their empty defaults.
        if (savedInstanceState != null && savedInstanceState.containsKey("begineCase")) {
            begineCase = savedInstanceState.getString("begineCase");
            endCase = savedInstanceState.getString("endCase");
        } else {
            if (getArguments() != null) {
                begineCase = getArguments().getString("begineCase");
                endCase = getArguments().getString("endCase");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_dispatch_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set before lazyLoad runs at the end of this method, so a page that is already visible
        // loads at once.
        isPrepared = true;
        // Flag 1 reloads from row 0 and replaces the items, flag 2 appends from nextStartRow, and
        // flag 0 is the full reload with the progress bar.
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
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果点击到特殊项，直接返回
                if (position == mAdapter.getCount()) {
                    return;
                }
                // Started through the tab fragment, which hands the result back here and marks
                // the other pages to reload.
                ((BaseFragment) getParentFragment()).showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE, mAdapter.getItem(position).getCaseId(), mAdapter.getItem(position).getCaseStatus(), mAdapter.getItem(position).getExecuteFlag(),"","","转运订单",1);
            }
        });
        // Each row gets its own ViewHolder, which supplies the item layout and fills it in
        // fillData.
        mAdapter = new SmartAdapter<DispatchTransTaskManagerResp.TaskEntity>() {

            @Override
            public BaseViewHolder<DispatchTransTaskManagerResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        // The footer stays hidden until results arrive; every full reload hides it again.
        mCustListView.hideFooterView();
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment and isPrepared from onCreateView. isLoaded being false
        // means no request has finished since the view was created.
        if (isVisible && isPrepared && !isLoaded) {
            fetchData(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view loads again. unbind then nulls the bound views, which the
        // network callbacks check before touching them.
        isLoaded = false;
        unbinder.unbind();
    }

    /**
     * Builds a request for the current month, posts it to the endpoint chosen by begineCase and
     * applies the response to the list. reqFlag decides whether the start row is 0, whether old
     * items are replaced and whether the progress bar shows.
     */
    private void fetchData(final int reqFlag) {
        QueryCaseTransInfoByMultipleStatus status = new QueryCaseTransInfoByMultipleStatus();
        String url = "";
        // Only the begin code picks the endpoint; each of the four listed values maps to one path.
        if (begineCase == null || TextUtils.isEmpty(begineCase))
        {

        }else if (begineCase.equals("0"))
        {
            url = "/order/transport/queryTransportBaseInfo/transportAllOrders";
        }else if (begineCase.equals("20"))
        {
            url = "/order/transport/queryTransportBaseInfo/transportUndispatchOrders";
        }else if (begineCase.equals("25"))
        {
            url = "/order/transport/queryTransportBaseInfo/transportDoingOrders";
        }else if (begineCase.equals("36"))
        {
            url = "/order/transport/queryTransportBaseInfo/transportCompletedOrders";
        }


        // Load-more keeps this offset; the branch below resets it to 0 for flags 0 and 1.
        status.setStartRow(nextStartRow);
        // The current date is formatted to year-month and parsed back, giving the first of the
        // month. The range then runs from that month's first day to its last, as yyyy-MM-dd
        // strings.
        status.setBeginDate(DateUtils.getFirstDayInCurrentMonth(DateUtils.StringToDate(DateUtils.DateToString(new Date(),DateStyle.YYYY_MM),DateStyle.YYYY_MM),"yyyy-MM-dd"));
        status.setEndDate(DateUtils.getLastDayInCurrentMonth(DateUtils.StringToDate(DateUtils.DateToString(new Date(),DateStyle.YYYY_MM),DateStyle.YYYY_MM),"yyyy-MM-dd"));
        if(reqFlag == 0) {
            status.setStartRow(0);
            // A full reload empties the list at once and shows the progress bar until onFinish
            // hides it.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if(reqFlag == 1)
            status.setStartRow(0);

        String requestBody = GsonUtils.toJson(status);
        // getActivity() must be non-null when the request starts. The callbacks can arrive after
        // the view is gone, hence the guards inside them.
        HttpUtils.post(url, MyApplication.getInstance().getToken(), requestBody, new ObjectResponseHandler<DispatchTransTaskManagerResp>(getActivity().getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, DispatchTransTaskManagerResp result) {
                // Skips a response that arrives after onDestroyView unbound the list or after the
                // fragment left its activity.
                if (mCustListView == null || getActivity() == null) return;
                if (result.getRetCode() == 1) {
                    if (result.getList() != null) {
                        mCustListView.setTargetCount(result.getTotalNum());
                        // An empty page changes only the target count; the tab title and the shown
                        // items stay as they were.
                        if (result.getList().size() > 0) {
                            updateParentTab(begineCase,result.getTotalNum());
                            // Full loads and refreshes replace the items; load-more (flag 2)
                            // appends to them.
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(result.getList());
                            nextStartRow = result.getNextStartRow();
                            // Example: with 25 orders in total and a page ending at row 20,
                            // load-more continues; once the server returns nextStartRow 25,
                            // refresh and load-more are stopped.
                            if (nextStartRow == result.getTotalNum()) {
                                mCustListView.stopRefresh();
                                mCustListView.stopLoadMore();
                            }
                        }
                    }
                } else if (result.getRetCode() == 4098) {
                    // For return code 4098, the tab count and the list's target count are both set
                    // to 0, and the page counts as loaded.
                    updateParentTab(begineCase,0);
                    isLoaded = true;
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity)getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null || getActivity() == null) return;
                try {
                    // The body is read as a BaseResp to show the server's message. Any exception,
                    // including calling getRetMsg on a null result, falls back to the generic
                    // error string.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity)getActivity()).toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
                }
                // Only a failed full load calls firstRequestError; the error button listener set
                // in onCreateView retries with fetchData(0).
                if (reqFlag == 0)
                    mCustListView.firstRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mCustListView == null) return;
                // Set here whatever the outcome, so lazyLoad does not retry a failed request.
                // Further loads come from refresh, load-more or the error button.
                isLoaded = true;
                mCustListView.stopRefresh();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills one row of the shared list-item layout. Rows are reused, so fillData writes every
     * label, text, visibility and listener it depends on each time.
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
            // Fixed labels and texts are written on every fill, so a reused row always shows the
            // transport wording.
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
            // The appointment and send-back views are hidden for every transport order.
            mTvAppointment.setVisibility(View.GONE);
            mTvSendBack.setVisibility(View.GONE);
                // A new listener on each fill captures this row's data, so a reused row calls
                // about its current order. The number is read from mTvPhone at click time.
                mIvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity)DispatchTransTaskFragment.this.getActivity()).doCall(DispatchTransTaskFragment.this.getActivity(), mTvPhone.getText().toString(), data.getCaseId());
                    }
                });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理派单单子后，需要刷新列表
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // A full reload restarts from row 0 and empties the list first.
            fetchData(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the begin code to the parent's tab index: "0" to 0, "20" to 1, "25" to 2, "36" to 3;
     * other codes update nothing. The parent must be a DispatchTabTransTaskFragment, or the cast
     * throws.
     */
    void updateParentTab(String beginCase, int caseCount) {
        if (beginCase.equals("0")) {
            DispatchTabTransTaskFragment fragment = (DispatchTabTransTaskFragment) getParentFragment();
            fragment.updateTabTitle(0, caseCount);
        } else if (beginCase.equals("20")) { // 更新各状态Tab标题显示
            DispatchTabTransTaskFragment fragment = (DispatchTabTransTaskFragment) getParentFragment();
            fragment.updateTabTitle(1, caseCount);
        } else if (beginCase.equals("25")) {
            DispatchTabTransTaskFragment fragment = (DispatchTabTransTaskFragment) getParentFragment();
            fragment.updateTabTitle(2, caseCount);
        } else if (beginCase.equals("36")) {
            DispatchTabTransTaskFragment fragment = (DispatchTabTransTaskFragment) getParentFragment();
            fragment.updateTabTitle(3, caseCount);
        }
    }
}
