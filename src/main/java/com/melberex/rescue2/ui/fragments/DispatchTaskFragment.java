/*
 * Shows one status-filtered page of rescue orders for the current month in a pull-to-refresh list
 * inside a tab host fragment, and reports the total back to that host's tab titles. The begin and
 * end status codes arrive through newInstance arguments and survive recreation through saved
 * state; fetchData sends them with a row offset and the month's date range to the order query
 * endpoint. Loading is lazy: lazyLoad fetches only when the view is built, the fragment is visible
 * and nothing has loaded yet, and isLoaded is reset when the view is destroyed. Each row is drawn
 * by the inner ViewHolder, which also offers a call button.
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
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByMultipleStatus;
import com.melberex.rescue2.entities.response.DispatchTaskManagerResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

public class DispatchTaskFragment extends BaseFragment {

    /**
     * Marks detail-page results, so onActivityResult reloads only for the detail activity started
     * from a row click.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * isPrepared becomes true once onCreateView has bound the views; isLoaded becomes true when a
     * request ends or the server reports an empty list, and blocks further lazy loads.
     */
    private boolean isPrepared;
    private boolean isLoaded;


    /**
     * Lets other code clear isLoaded, so the next lazyLoad on this page fetches again.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Status range for this page as decimal text; an empty value leaves that filter unset in the
     * request, and a non-empty value must parse as an integer.
     */
    String begineCase = "";
    String endCase = "";

    /**
     * Begin/end pairs a host passes to newInstance; most pairs name a single status, while RESCUED
     * spans 36 to 38 and ALL spans 0 to 40. updateParentTab picks the tab from the begin value
     * alone.
     */
    public static final String DISPATCHED_BEGIN = "22";
    public static final String DISPATCHED_END = "22";
    public static final String RESCUING_BEGIN = "25";
    public static final String RESCUING_END = "25";
    public static final String UNDISPATCHED_BEGIN = "20";
    public static final String UNDISPATCHED_END = "20";
    public static final String UNSIGNED_BEGIN = "10";
    public static final String UNSIGNED_END = "10";
    public static final String CANCELED_BEGIN = "40";
    public static final String CANCELED_END = "40";
    public static final String RESCUED_BEGIN = "36";
    public static final String RESCUED_END = "38";
    public static final String ALL_BEGIN = "0";
    public static final String ALL_END = "40";

    /**
     * Server-provided row offset of the next page; load-more requests send it as is, while first
     * loads and refreshes send 0 instead.
     */
    int nextStartRow;


    private Unbinder unbinder;
    SmartAdapter<DispatchTaskManagerResp.TaskEntity> mAdapter;


    public DispatchTaskFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the range in arguments, so onCreate can read it again when the system recreates the
     * fragment.
     */
    public static DispatchTaskFragment newInstance(String begineCase, String endCase) {
        DispatchTaskFragment fragment = new DispatchTaskFragment();
        Bundle args = new Bundle();
        args.putString("begineCase", begineCase);
        args.putString("endCase", endCase);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments; if neither exists the fields keep their empty defaults,
        // and a missing key yields null, which fetchData skips.
        if (savedInstanceState != null) {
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("begineCase", begineCase);
        outState.putString("endCase", endCase);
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
        View rootView = inflater.inflate(R.layout.fragment_dispatch_task, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Set only after binding, so lazyLoad never runs against unbound views.
        isPrepared = true;
        /**
         * 初始化下拉刷新的listView
         */
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            // Pull-down refresh reloads from row 0 but keeps the current rows shown until the
            // reply replaces them.
            @Override
            public void onRefresh() {
                fetchData(1);
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                fetchData(2);
            }

            @Override
            public void onErrButtonClick() {
                // 重试
                fetchData(0);
            }
        });
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (position == mAdapter.getCount()) {
                    //点击footerview时
                    return;
                }

                // Opened for a result through the tab fragment, which hands a RESULT_OK return to
                // this page's onActivityResult to reload the list and marks the other pages.
                ((BaseFragment) getParentFragment()).showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE, mAdapter.getItem(position)
                        .getCaseId(), mAdapter.getItem(position).getCaseStatus(), mAdapter.getItem(position).getExecuteFlag(), "", "", "订单", 1);
            }
        });

        // createViewHolder supplies the row binder; the same adapter is read by the item click
        // handler to tell the footer row from data rows.
        mAdapter = new SmartAdapter<DispatchTaskManagerResp.TaskEntity>() {
            @Override
            public BaseViewHolder<DispatchTaskManagerResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        //隐藏footerView
        mCustListView.hideFooterView();

        // Tried here because the page may already be visible when its view is built; it does
        // nothing unless isVisible is also true.
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Example: a tab never shown has isVisible false and skips; once shown and loaded,
        // isLoaded is true and it skips until onDestroyView resets it.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset before unbinding so a rebuilt view loads its list again; after unbind the list
        // field is null, which the response callbacks check.
        isLoaded = false;
        unbinder.unbind();
    }

    //网络请求
    // reqFlag: 0 首次请求, 1 下拉刷新, 2 加载更多
    private void fetchData(final int reqFlag) {

        // reqFlag selects the mode: 0 clears the list, shows the progress bar and starts from row
        // 0; 1 starts from row 0 but keeps rows until the reply arrives; 2 sends nextStartRow to
        // append the next page.
        QueryCaseBaseInfoByMultipleStatus statusParams = new QueryCaseBaseInfoByMultipleStatus();
        if (begineCase != null && !TextUtils.isEmpty(begineCase)) {
            statusParams.setBeginCaseStatus(Integer.parseInt(begineCase));
        }
        if (endCase != null && !TextUtils.isEmpty(endCase)) {
            statusParams.setEndCaseStatus(Integer.parseInt(endCase));
        }
        statusParams.setStartRow(nextStartRow);
        // Formatting today as year-month and parsing it back gives the month's first day, from
        // which the first and last days are taken as yyyy-MM-dd; a request on any day of a month
        // covers that whole month.
        statusParams.setBeginDate(DateUtils.getFirstDayInCurrentMonth(DateUtils.StringToDate(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
        statusParams.setEndDate(DateUtils.getLastDayInCurrentMonth(DateUtils.StringToDate(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
        if (reqFlag == 0) {
            statusParams.setStartRow(0);
            //改变状态前先清空数据
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            statusParams.setStartRow(0);
        }
        // The request body is the JSON form of statusParams, posted with the app's current token.
        String params = GsonUtils.toJson(statusParams);
        HttpUtils.post("/order/queryOrderManage",
                MyApplication.getInstance().getToken(),
                params,
                new ObjectResponseHandler<DispatchTaskManagerResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, DispatchTaskManagerResp response) {
                        // The reply may arrive after the fragment detached or its views were
                        // unbound, so nothing is touched then.
                        if (getActivity() == null || mCustListView == null) {
                            return;
                        }
                        if (response.getRetCode() == 1) {
                            if (response.getList() != null) {
                                // The target count is set even for an empty page, but the tab
                                // title and rows change only when the page has items.
                                mCustListView.setTargetCount(response.getTotalNum());
                                if (response.getList().size() > 0) {
                                    updateParentTab(begineCase, response.getTotalNum());
                                    // First loads and refreshes replace the rows; load-more
                                    // appends to them.
                                    if (reqFlag == 0 || reqFlag == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(response.getList());
                                    //刷新到末尾时
                                    nextStartRow = response.getNextStartRow();
                                    // Example: totalNum 25 and a page ending with nextStartRow 25
                                    // means nothing is left, so refresh and load-more are both
                                    // stopped.
                                    if (nextStartRow == response.getTotalNum()) {
                                        mCustListView.stopRefresh();
                                        mCustListView.stopLoadMore();
                                    }
                                }
                            }
                        } else if (response.getRetCode() == 4098) {
                            //查询列表为空
                            updateParentTab(begineCase, 0);
                            // Marked loaded here too; rows already in the adapter stay as they
                            // were, only the count drops to 0.
                            isLoaded = true;
                            mCustListView.setTargetCount(0);
                        } else {
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        super.onFailure(statusCode, headers, responseString, error);
                        if (getActivity() == null || mCustListView == null) {
                            return;
                        }
                        try {
                            // The error body is read as a BaseResp to show the server's message;
                            // any exception while parsing or reading it falls back to the generic
                            // unknown-error text.
                            BaseResp response = GsonUtils.fromJson(responseString, BaseResp.class);
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }
                        // Only a first load switches the list to its error state, whose retry
                        // button calls fetchData(0); failed refreshes and load-mores keep the rows
                        // shown.
                        if (reqFlag == 0) {
                            mCustListView.firstRequestError();
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (getActivity() == null || mCustListView == null) {
                            return;
                        }
                        // Set when the request ends, so lazyLoad will not start it again until
                        // onDestroyView or setLoaded(false) clears the flag.
                        isLoaded = true;
                        //停止刷新
                        mCustListView.stopRefresh();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results go only to the superclass.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //刷新当前列表
            fetchData(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the begin status to the host's tab index: 0, 10, 20, 22, 25, 36 and 40 give tabs 0
     * through 6, and any other code leaves the titles unchanged. The cast requires this fragment
     * to sit inside DispatchTabRescueTaskFragment.
     */
    void updateParentTab(String beginCase, int count) {
        if (beginCase.equals("0")) {
            //所有
            ((DispatchTabRescueTaskFragment) getParentFragment()).updateTabTitle(0, count);
        } else if (beginCase.equals("10")) {
            //未签到
            ((DispatchTabRescueTaskFragment) getParentFragment()).updateTabTitle(1, count);
        } else if (beginCase.equals("20")) {
            //已签到
            ((DispatchTabRescueTaskFragment) getParentFragment()).updateTabTitle(2, count);
        } else if (beginCase.equals("22")) {
            //已调度
            ((DispatchTabRescueTaskFragment) getParentFragment()).updateTabTitle(3, count);
        } else if (beginCase.equals("25")) {
            //施救中
            ((DispatchTabRescueTaskFragment) getParentFragment()).updateTabTitle(4, count);
        } else if (beginCase.equals("36")) {
            //已完成
            ((DispatchTabRescueTaskFragment) getParentFragment()).updateTabTitle(5, count);
        } else if (beginCase.equals("40")) {
            //已取消
            ((DispatchTabRescueTaskFragment) getParentFragment()).updateTabTitle(6, count);
        }
    }

    /**
     * Binds one TaskEntity into a reused row; each view whose visibility this code changes has it
     * set on every call, so a reused row never keeps the previous item's state.
     */
    public class ViewHolder extends BaseViewHolder<DispatchTaskManagerResp.TaskEntity> {

        @BindView(R.id.tv_name_label)
        TextView mTvNameLabel;         //名称标签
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
        @BindView(R.id.tv_case_from)
        TextView mTvCaseFrom;   //案件来源
        @BindView(R.id.tv_case_time_label)
        TextView mTvCaseTimeLabel;
        @BindView(R.id.tv_case_time)
        TextView mTvCaseTime;
        @BindView(R.id.ll_address_start)
        LinearLayout mLLAddressStart;   //拖车起点布局
        @BindView(R.id.tv_address_start_label)
        TextView mTvAddressStartLabel;
        @BindView(R.id.tv_address_start)
        TextView mTvAddressStart;
        @BindView(R.id.ll_address_end)
        LinearLayout mLLAddressEnd; //拖车终点布局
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
        public void fillData(final DispatchTaskManagerResp.TaskEntity data, int position) {

            // Rescue type 3 is the towing case: it gets the initiator label and the transfer start
            // and end rows, while other types get the reporter label.
            if (data.getRescueType() != 3)
                mTvNameLabel.setText("报  案  人：");
            else
                mTvNameLabel.setText("发  起  人：");
            mIvArrowRight.setVisibility(View.VISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseFrom.setText(data.getCaseFromOrgName());
            mTvCaseTime.setText(data.getCaseReptTime());
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getRescueTypeName());
            mTvRescueType.setText(data.getRescueCategoryName());

            if (data.getRescueType() == 3) {
                //拖车
                mTvAddressStartLabel.setVisibility(View.VISIBLE);
                mTvAddressStartLabel.setText("转运起点：");
                mLLAddressEnd.setVisibility(View.VISIBLE);
                mTvAddressEndLabel.setText("转运终点：");
                mTvAddressEnd.setText(data.getDestAddress());
            } else {
                // Only the start label is hidden, so the start address value still shows for
                // non-towing rows.
                mTvAddressStartLabel.setVisibility(View.GONE);
                mLLAddressEnd.setVisibility(View.GONE);
            }
            mTvAddressStart.setText(data.getRescueAddress());
            if (data.getBookRescueTime() == null || TextUtils.isEmpty(data.getBookRescueTime())) {
                mTvAppointment.setVisibility(View.GONE);
            } else {
                mTvAppointment.setVisibility(View.VISIBLE);
            }
            if (data.getCaseBackFlag() == 1) {
                mTvSendBack.setVisibility(View.VISIBLE);
            } else {
                mTvSendBack.setVisibility(View.GONE);
            }

            // Set again on each bind so the call uses this row's phone text and case id, not those
            // of an earlier item.
            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString(), data.getCaseId());
                }
            });
        }

    }
}
