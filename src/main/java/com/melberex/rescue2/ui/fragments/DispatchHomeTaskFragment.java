/*
 * Shows one category of dispatch tasks, chosen by cmd, as a refreshable list inside a tab parent
 * fragment. onCreateView binds the views, wires refresh, load-more and retry to fetchData with
 * flags 1, 2 and 0, and calls lazyLoad, which fetches once while the page is visible, prepared and
 * not yet loaded. fetchData posts to the category list endpoint; its callbacks fill the adapter,
 * update the count and the parent's tab title, and clear Config.IS_RELOAD. The inner ViewHolder
 * draws each row. Tapping a row opens the task detail through the parent, and an OK result
 * triggers a delayed refresh.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.melberex.rescue2.entities.request.HomeTaskReq;
import com.melberex.rescue2.entities.response.CurrentDayResp;
import com.melberex.rescue2.global.Config;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

public class DispatchHomeTaskFragment extends BaseFragment {
    private Unbinder unbinder;

    /**
     * Set once the views are bound; lazyLoad will not fetch before that.
     */
    private boolean isPrepared;
    private boolean isLoaded; // 用户切换tab时，判断是否已加载过，避免重新加载

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    SmartAdapter<CurrentDayResp.TaskEntity> mAdapter;

    /**
     * Tab position of this page, used as the tab index when the server reports no data.
     */
    int index;
    /**
     * Category id sent as categoryID and matched against each returned count's category; it also
     * picks the detail title and whether rows show feedback.
     */
    String cmd;
    /**
     * Task count for this category, replaced by the server's count and saved across recreation.
     */
    int num;
    /**
     * Tab title passed to the parent along with the count; the value 预约 makes rows show the booked
     * time.
     */
    String desc;
    int nextStartRow;
    /**
     * onActivityResult reacts only to this request code.
     */
    private final int REQUEST_CODE = 275;

    /**
     * Lets callers set or clear the loaded flag, so the next lazyLoad either skips or fetches
     * again.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /***
     * @param cmd  标识
     * @param desc 公共的标题
     */
    public static DispatchHomeTaskFragment newInstance(int index, String cmd, int num, String desc) {
        // The values go into the arguments bundle, so they survive recreation; onCreate reads them
        // back.
        DispatchHomeTaskFragment fragment = new DispatchHomeTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("cmd", cmd);
        bundle.putInt("num", num);
        bundle.putString("desc", desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, cmd, num and desc come from the saved state, whose num holds the latest
        // server count. index is always read from the arguments, since onSaveInstanceState does
        // not store it.
        if (savedInstanceState != null) {
            index = getArguments().getInt("index");
            cmd = savedInstanceState.getString("cmd");
            num = savedInstanceState.getInt("num");
            desc = savedInstanceState.getString("desc");
        } else {
            // Without arguments, all four fields keep their defaults of 0 and null.
            if (getArguments() != null) {
                index = getArguments().getInt("index");
                cmd = getArguments().getString("cmd");
                num = getArguments().getInt("num");
                desc = getArguments().getString("desc");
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
        View view = inflater.inflate(R.layout.fragment_dispatch_technician_task, container, false);
        // The unbinder is kept so that onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;//初始化标识置为true
        // Refresh sends flag 1 and load-more sends flag 2; both keep the current rows until a
        // response arrives.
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
                // A retry repeats the first load with flag 0, which clears the list and shows the
                // progress bar again.
                fetchData(0);
            }
        });
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the item count lies past the last data row, so there is no
                // item to open.
                if (position == mAdapter.getCount()) {
                    return;
                }
                // The order id is set as the item's caseId before getCaseId is read for the detail
                // activity below.
                mAdapter.getItem(position).setCaseId(mAdapter.getItem(position).getOrderId());
                // The title defaults to 首页 and changes only for the transportOrder and preAssign
                // categories; cmd is expected to be non-null here.
                String title = "首页";
                if (cmd.equals("transportOrder")) {
                    title = "转运订单";
                } else if (cmd.equals("preAssign")) {
                    title = "预派单";
                }
                // Started through the tab fragment, which hands the result back here and marks
                // the other pages to reload.
                ((BaseFragment) getParentFragment()).showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE, mAdapter.getItem(position).getCaseId(), mAdapter.getItem(position).getCaseStatus(),
                        mAdapter.getItem(position).getExecuteFlag(), mAdapter.getItem(position).getFeedbackDesc(), mAdapter.getItem(position).getFeedbackFlag() + "", title, mAdapter.getItem(position).getOwnExpenseFlag());
            }
        });
        // Each row gets a new inner ViewHolder, which reads this fragment's cmd and desc.
        mAdapter = new SmartAdapter<CurrentDayResp.TaskEntity>() {
            @Override
            public BaseViewHolder<CurrentDayResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();

        // Runs after the adapter exists, because a first load calls mAdapter.setData.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: isVisible comes from the base class, isPrepared is set in
        // onCreateView, and isLoaded turns true after a finished request or a no-data reply.
        if (isVisible && isPrepared && !isLoaded) {
            fetchData(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting isLoaded makes the next created view fetch again. unbind nulls the views,
        // which the request callbacks check before touching them.
        isLoaded = false;
        unbinder.unbind();
    }

    /***
     * @param reqFlag 请求标识（0-第1次，数据从0开始，1-刷新，2- 加载更多）
     */
    public void fetchData(final int reqFlag) {
        // The body is a freshly made HomeTaskReq with nothing set here, the same for every flag;
        // the category comes from cmd in the query string.
        HomeTaskReq req = new HomeTaskReq();
        // Only a first load clears the list and shows the progress bar; refresh and load-more keep
        // the rows until a response replaces or extends them.
        if (reqFlag == 0) {
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        }
        String reqJson = GsonUtils.toJson(req);

        HttpUtils.post("/dashboard/order/categoryList" + "?categoryID=" + cmd + "&limit=", MyApplication.getInstance().getToken(), reqJson, new ObjectResponseHandler<CurrentDayResp>(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CurrentDayResp result) {
                // The view was destroyed while the request ran, so only the reload flag is reset.
                if (mCustListView == null) {
                    Config.IS_RELOAD = false;
                    return;
                }
                // The parent is told to refresh on every successful response, whatever its
                // retCode.
                updateParentData();// 通知父类刷新数字
                if (result.getRetCode() == 1) {
                    if (result.getResult() != null) {
                        // An empty result list leaves the current rows unchanged; otherwise flags
                        // 0 and 1 replace the rows and flag 2 appends to them.
                        if (result.getResult().size() > 0) {
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(result.getResult());
                        }
                        // Finds the count whose category equals cmd and updates the tab at that
                        // count's position, not at index. For example, counts of (preAssign, 3)
                        // and (transportOrder, 5) with cmd transportOrder give num 5 and
                        // updateParentTab(1, desc, 5). If none matches, num keeps its earlier
                        // value for setTargetCount.
                        for (int i = 0; i < result.getCounts().size(); i++) {
                            if (result.getCounts().get(i).getCategory().equals(cmd)) {
                                num = result.getCounts().get(i).getNum();
                                updateParentTab(i, desc, num);
                                break;
                            }
                        }
                        mCustListView.setTargetCount(num);
                    }

                } else if (result.getRetCode() == 0x1002) {//无数据
                    // No data uses this page's own index and a count of 0, and marks the page as
                    // loaded.
                    updateParentTab(index, desc, 0);
                    isLoaded = true;
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }
                // Cleared on every branch of a response, as it also is when the view is gone.
                Config.IS_RELOAD = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // Any failure while parsing or showing the error body, such as a null or
                    // non-JSON responseString, is caught, so the list state below still updates.
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a failed first load switches the list to its error state, whose retry
                // button calls fetchData(0); a failed refresh keeps the old rows.
                if (reqFlag == 0 && mCustListView != null) {
                    mCustListView.firstRequestError();
                }
                Config.IS_RELOAD = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // With the view gone there is nothing to stop or hide.
                if (mCustListView == null) {
                    return;
                }
                isLoaded = true;
                // Both indicators are stopped whichever flag started the request, so one callback
                // serves all three request kinds.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    /***
     * 修改父类标题
     */
    void updateParentTab(int index, String desc, int num) {
        ((DispatchTabHomeFragment) getParentFragment()).updateTabTitle(index, desc, num);
    }

    /***刷新父类数据*/
    void updateParentData() {
        ((DispatchTabHomeFragment) getParentFragment()).updateData();
    }

    /**
     * An inner, non-static class, so fillData can read the fragment's cmd and desc and call
     * getActivity.
     */
    public class ViewHolder extends BaseViewHolder<CurrentDayResp.TaskEntity> {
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
        @BindView(R.id.tv_case_from_label)
        TextView mTvCaseFromLabel;
        @BindView(R.id.tv_case_from)
        TextView mTvCaseFrom;
        @BindView(R.id.tv_case_time_label)
        TextView mTvCaseTimeLabel;
        @BindView(R.id.tv_case_time)
        TextView mTvCaseTime;
        @BindView(R.id.ll_time_end)
        LinearLayout mLLTimeStart;
        @BindView(R.id.tv_time_end)
        TextView mTvTimeEnd;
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
        @BindView(R.id.tv_conmunication)
        TextView mTvConmunication;
        @BindView(R.id.ll_feedback_desc)
        LinearLayout mLLFeedBackDesc;
        @BindView(R.id.tv_feedback_desc)
        TextView mTvFeedBackDesc;
        @BindView(R.id.ll_alarm_accident)
        LinearLayout mLLAlarmAccident;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_technician_task;
        }

        @Override
        public void fillData(final CurrentDayResp.TaskEntity data, int position) {
            // 根据数据是否转运或者事故来显示条目的样式
            if (data.getType().equals("转运")) {
                // Transport rows use the case-time fields for the start time and show the start
                // label, the time-end row and the destination row, which the other branch hides.
                // Since rows are reused, both branches set these views either way.
                mTvCarNo.setText(data.getVehNo());
                mTvNameLabel.setText("发  起  人：");
                mTvAddressStartLabel.setVisibility(View.VISIBLE);
                mLLTimeStart.setVisibility(View.VISIBLE);
                mTvAddressStartLabel.setText("转运起点：");
                mLLAddressEnd.setVisibility(View.VISIBLE);
                mTvAddressEndLabel.setText("转运终点：");
                mTvAddressEnd.setText(data.getDestAddress());
                mTvCaseTimeLabel.setText("发起时间：");
                mTvCaseTime.setText(data.getReportTime());
                mTvTimeEnd.setText(data.getDeliveryTime());
            } else {
                mTvCarNo.setText(data.getVehNo());
                mTvNameLabel.setText("报  案  人：");
                mLLTimeStart.setVisibility(View.GONE);
                mTvAddressStartLabel.setVisibility(View.GONE);
                mLLAddressEnd.setVisibility(View.GONE);
                // Non-transport rows show the booked time on the "预约" tab and the report time on
                // other tabs. An empty time leaves the time text blank.
                mTvCaseTime.setText("");
                if (desc != null && !TextUtils.isEmpty(desc) && desc.equals("预约")) {
                    mTvCaseTimeLabel.setText("预约时间：");
                    if (!TextUtils.isEmpty(data.getBookRescueTime())) {
                        mTvCaseTime.setText(data.getBookRescueTime());
                    }
                } else {
                    mTvCaseTimeLabel.setText("报案时间：");
                    if (!TextUtils.isEmpty(data.getReportTime())) {
                        mTvCaseTime.setText(data.getReportTime());
                    }
                }
                if (data.getType().equals("事故")) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so only 事故 rows show the accident
                    // container.
                    mLLAlarmAccident.setVisibility( 0);
                } else {
                    mLLAlarmAccident.setVisibility(8);
                }

            }
            /*预派单*/
            if (cmd.equals("preAssign")) {
                // Only the preAssign list shows feedback; a feedbackFlag of 0 gets the first
                // colour and any other value gets the second.
                mLLFeedBackDesc.setVisibility(View.VISIBLE);
                mTvFeedBackDesc.setText(data.getFeedbackDesc());
                if (data.getFeedbackFlag() == 0) {
                    mTvFeedBackDesc.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    mTvFeedBackDesc.setTextColor(Color.parseColor("#595656"));
                }
            } else {
                mLLFeedBackDesc.setVisibility(View.GONE);
            }
            mIvArrowRight.setVisibility(View.VISIBLE);
            mTvTaskNo.setText(data.getOrderId());
            mTvCaseFrom.setText(data.getFromOrgName());
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getType());
            mTvRescueType.setText(data.getCategory());
            mTvAddressStart.setText(data.getLocAddress());
            String bookRescueTime = data.getBookRescueTime();
            // The appointment tag shows whenever a booked time exists, on any tab.
            if (bookRescueTime != null && !TextUtils.isEmpty(bookRescueTime)) {
                mTvAppointment.setVisibility(View.VISIBLE);
            } else {
                mTvAppointment.setVisibility(View.GONE);
            }
            // Only a flag of exactly 1 shows the send-back tag; any other value hides it, and
            // commFlag below works the same way.
            if (data.getCaseBackFlag() == 1) {
                mTvSendBack.setVisibility(View.VISIBLE);
            } else {
                mTvSendBack.setVisibility(View.GONE);
            }
            if (data.getCommFlag() == 1) {
                mTvConmunication.setVisibility(View.VISIBLE);
            } else {
                mTvConmunication.setVisibility(View.GONE);
            }
            // Listeners are set anew on each fill, so a reused row dials the number it shows and
            // passes the current item's order id; the icon and the number text do the same thing.
            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString(), data.getOrderId());
                }
            });
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString(), data.getOrderId());
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // num is saved as last updated by a response, so a recreated page restores the latest
        // count.
        outState.putString("cmd", cmd);
        outState.putInt("num", num);
        outState.putString("desc", desc);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh follows only when the detail activity started with REQUEST_CODE finishes with
        // RESULT_OK; any other result changes nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // 从派遣任务详情返回后，延时2秒刷新数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the view is destroyed during the wait, no request is made.
                        if (mCustListView != null) {
                            fetchData(1);
                        }
                    }
                }, 2000);
            }
        }

    }

}
