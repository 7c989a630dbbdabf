/*
 * Shows a paged list of dispatched technician tasks, filtered by account, name, phone, month and
 * task status, and reports the total to one tab of the hosting TechnicianTaskActivity. onCreate
 * fills the query fields from newInstance arguments or from saved state. onCreateView binds the
 * views, wires the list callbacks, installs the adapter and calls lazyLoad, which starts the first
 * request only when the fragment is visible, prepared and not yet loaded. fetchData posts the
 * query, and its handler replaces or appends rows, advances nextStartRow and ends the list's
 * loading states. Tapping a row opens a detail screen, and an OK result from it triggers a
 * refresh.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.melberex.rescue2.entities.request.QueryJisTaskListByJisIdTaskStatus;
import com.melberex.rescue2.entities.response.TechnicianTaskListResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.TechnicianTaskActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

public class DispatchTechnicianTaskFragment extends BaseFragment {


    //填充的数据
    String jisAcctId;
    String jisName;
    String jisPhone;
    /**
     * Request code for the detail screen; onActivityResult refreshes only when this code comes
     * back with RESULT_OK.
     */
    private final int REQUEST_CODE = 1;
    String caseReptBeginTime;
    String caseReptEndTime;
    //接收的参数
    String caseMonth;
    /**
     * Starts at -1 until arguments or saved state supply a value. updateParentTab changes a tab
     * only for values 1 to 4.
     */
    int taskStatus = -1;

    SmartAdapter<TechnicianTaskListResp.TaskEntity> mAdapter;

    /**
     * Row offset of the next page, copied from the server's nextStartRow. Load-more sends it as
     * is, while first loads and refreshes override it with 0.
     */
    int nextStartRow;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;

    /**
     * Set true in onFinish after every request, whether it succeeded or failed. lazyLoad therefore
     * starts the first fetch at most once, unless setLoaded(false) clears the flag.
     */
    private boolean isLoaded;

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Becomes true once onCreateView has bound the views, so lazyLoad cannot reach fetchData while
     * the views are still null.
     */
    private boolean isPrepared;


    /**
     * 创建当前Fragment的实例
     *
     * @param taskStatus 任务状态, 1 到 4
     */
    public static DispatchTechnicianTaskFragment newInstance(String jisAcctId, String jisName, String jisPhone, String caseMonth, int taskStatus) {
        // The values go into the arguments Bundle rather than fields, so the system can hand them
        // back when it recreates the fragment.
        DispatchTechnicianTaskFragment fragment = new DispatchTechnicianTaskFragment();
        Bundle bundle = new Bundle();

        bundle.putString("jisAcctId", jisAcctId);
        bundle.putString("jisName", jisName);
        bundle.putString("jisPhone", jisPhone);
        bundle.putString("caseMonth", caseMonth);
        bundle.putInt("taskStatus", taskStatus);

        fragment.setArguments(bundle);
        return fragment;
    }

    public DispatchTechnicianTaskFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null saved state takes precedence over the arguments. Both paths read the keys that
        // newInstance and onSaveInstanceState write.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                jisAcctId = getArguments().getString("jisAcctId");
                jisName = getArguments().getString("jisName");
                jisPhone = getArguments().getString("jisPhone");
                caseMonth = getArguments().getString("caseMonth");
                // Bundle.getInt returns 0 for an absent key, which replaces the -1 default.
                taskStatus = getArguments().getInt("taskStatus");
            }
        } else {
            jisAcctId = savedInstanceState.getString("jisAcctId");
            jisName = savedInstanceState.getString("jisName");
            jisPhone = savedInstanceState.getString("jisPhone");
            caseMonth = savedInstanceState.getString("caseMonth");
            taskStatus = savedInstanceState.getInt("taskStatus");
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

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView =  inflater.inflate(R.layout.fragment_dispatch_technician_task,
                container, false);
        unbinder = ButterKnife.bind(this, rootView);

        isPrepared = true;

        // Request flags: 0 is a first load that clears the list and shows the spinner, 1 is a
        // refresh from row 0, and 2 loads more from nextStartRow. The error button restarts with a
        // full first load.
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
        mAdapter = new SmartAdapter<TechnicianTaskListResp.TaskEntity>() {
            @Override
            public BaseViewHolder<TechnicianTaskListResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to getCount lies one past the last task, so there is no item to
                // open.
                if (position == mAdapter.getCount())
                    return;

                // Opens the detail activity under REQUEST_CODE with the task's case id, its
                // execute flag and fixed extra arguments. The result returns through
                // onActivityResult.
                showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE,
                        mAdapter.getItem(position).getCaseId(),
                        36,
                        mAdapter.getItem(position).getExecuteFlag(),
                        "", "", "统计", 1);

            }
        });

        mCustListView.setAdapter(mAdapter);
        // The footer stays hidden until data arrives, and fetchData(0) hides it again on each
        // first load.
        mCustListView.hideFooterView();

        // Tries the first load now. It is skipped unless the inherited isVisible flag is already
        // set, so a page created off screen waits for a later lazyLoad call.
        lazyLoad();

        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Example: an off-screen tab has isVisible false and returns here. Once it is visible,
        // with views prepared and isLoaded still false, it fetches the first page.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The response handlers check for null views, so a reply that
        // arrives after this point skips its view updates.
        unbinder.unbind();
    }

    /**
     * 向服务器提交数据获取服务器派出的详细信息
     */
    private void fetchData(final int reqFlag) {
        QueryJisTaskListByJisIdTaskStatus cond = new QueryJisTaskListByJisIdTaskStatus();
        cond.setStartRow(nextStartRow);
        cond.setJisAcctId(jisAcctId);
        cond.setTaskStatus(taskStatus);
        cond.setCaseMonth(caseMonth);
        cond.setJisName(jisName);
        cond.setJisPhone(jisPhone);
        // The organisation id comes from the user held by MyApplication, so a user must be
        // available before any fetch.
        cond.setCaseToOrgId(MyApplication.getInstance().getUser_2().getAcctOrg().getId());

        // Example: after two pages of 10 rows, nextStartRow is 20, so flag 2 sends 20 while flags
        // 0 and 1 send 0. Flag 0 also empties the adapter and shows the spinner before posting.
        if (reqFlag == 0) {//first req
            cond.setStartRow(0);
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {//req refresh
            cond.setStartRow(0);
        }

        String postData = GsonUtils.toJson(cond);

        HttpUtils.post("/oms/taskJisManage/queryTaskDetailList",
                MyApplication.getInstance().getToken(),
                postData,
                new ObjectResponseHandler<TechnicianTaskListResp>(getActivity().getApplicationContext()) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, TechnicianTaskListResp result) {
                        // The reply can arrive after the activity is gone or the views are
                        // unbound, and in either case it is ignored.
                        if (getActivity() == null || mCustListView == null) {
                            return;
                        }
                        if (result.getRetCode() == 1) {
                            if (result.getList() != null) {
                                // The target count comes from totalNum even when the returned list
                                // is empty, in which case the rows stay as they were.
                                mCustListView.setTargetCount(result.getTotalNum());
                                if (result.getList().size() > 0) {

                                    updateParentTab(taskStatus, result.getTotalNum());
                                    switch (reqFlag) {
                                        case 0://fetch
                                        case 1://refresh
                                            // First loads and refreshes replace the rows, while
                                            // load-more (flag 2) skips the clear and appends.
                                            mAdapter.clear();
                                            break;
                                    }

                                    mAdapter.addAll(result.getList());
                                    // When the next start row reaches the total, for example 20 of
                                    // 20, every row is loaded, so both refresh and load-more are
                                    // stopped.
                                    nextStartRow = result.getNextStartRow();
                                    if (nextStartRow == result.getTotalNum()) {
                                        mCustListView.stopRefresh();
                                        mCustListView.stopLoadMore();
                                    }
                                }
                            }
                        } else if (result.getRetCode() == 4098) {
                            // Code 4098 sets the tab count and the target count to 0 and leaves
                            // the adapter as it is.
                            updateParentTab(taskStatus, 0);
                            mCustListView.setTargetCount(0);
                        } else {
                            ((BaseActivity) getActivity()).toast(result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers,
                                          String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        if (getActivity() == null || mCustListView == null) {
                            return;
                        }

                        try {
                            // The error body is parsed as a BaseResp so its message can be shown.
                            // If parsing or reading the message throws, a generic error string is
                            // shown instead.
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                            ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }
                        // Only a failed first load puts the list into its error state, whose
                        // button calls fetchData(0). Failed refreshes and load-mores keep the
                        // current rows.
                        if (reqFlag == 0) {
                            mCustListView.firstRequestError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Set before the null check, so a request counts as loaded even if the
                        // views were unbound in the meantime.
                        isLoaded = true;

                        if (mCustListView == null || mProgressBar == null) {
                            return;
                        }
                        // Runs after success and after failure, so the spinner and refresh
                        // indicator end whenever the views still exist.
                        mCustListView.stopRefresh();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes from row 0 only when the detail screen returns OK for this fragment's request
        // code.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as newInstance, so onCreate reads either source the same way.
        outState.putString("jisAcctId", jisAcctId);
        outState.putString("jisName", jisName);
        outState.putString("jisPhone", jisPhone);
        outState.putString("caseMonth", caseMonth);
        outState.putString("caseReptBeginTime", caseReptBeginTime);
        outState.putString("caseReptEndTime", caseReptEndTime);
        outState.putInt("taskStatus", taskStatus);
        super.onSaveInstanceState(outState);
    }

    /**
     * Maps statuses 1 to 4 onto tab indexes 0 to 3, and any other status leaves the tabs
     * unchanged. The cast requires the host activity to be a TechnicianTaskActivity.
     */
    void updateParentTab(int taskStatus, int num) {
        if (taskStatus == 1) {
            ((TechnicianTaskActivity) getActivity()).updateTabTitle(0, num);
        } else if (taskStatus == 2) {
            ((TechnicianTaskActivity) getActivity()).updateTabTitle(1, num);
        } else if (taskStatus == 3) {
            ((TechnicianTaskActivity) getActivity()).updateTabTitle(2, num);
        } else if (taskStatus == 4) {
            ((TechnicianTaskActivity) getActivity()).updateTabTitle(3, num);
        }
    }

    /**
     * An inner, non-static class, so the click listeners can call the enclosing fragment's
     * getActivity.
     */
    public class ViewHolder extends BaseViewHolder<TechnicianTaskListResp.TaskEntity> {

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
        @BindView(R.id.iv_phone)
        ImageView mIvPhone;

        @Override
        public int reusableLayoutRes() {
            // Each row inflates this layout, and its ids must match every binding on this holder.
            return R.layout.listitem_dispatch_technician_task;
        }

        @Override
        public void fillData(final TechnicianTaskListResp.TaskEntity data, int position) {

            // Rescue type 3 picks the second name label, the start label text and a visible
            // end-address row.
            if (data.getRescueType() != 3) {//不是转运
                mTvNameLabel.setText("报  案  人：");
            } else {
                mTvNameLabel.setText("发  起  人：");
            }
            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseTime.setText(data.getCaseReptTime());
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getRescueTypeName());
            mTvRescueType.setText(data.getRescueCategory());

            // Rows are reused, so both branches set visibility. The other branch hides the start
            // label and the end row that a type-3 item may have shown.
            if (data.getRescueType() == 3) {
                mTvAddressStartLabel.setVisibility(View.VISIBLE);
                mTvAddressStartLabel.setText("转运起点：");
                mLLAddressEnd.setVisibility(View.VISIBLE);
                mTvAddressEndLabel.setText("转运终点：");
                mTvAddressEnd.setText(data.getDestAddress());
            } else {
                mTvAddressStartLabel.setVisibility(View.GONE);
                mLLAddressEnd.setVisibility(View.GONE);
            }
            mTvAddressStart.setText(data.getRescueAddress());

            // Listeners are set again on every fill, so a reused row dials the phone text and case
            // id of its current item. The text and the icon share one action.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString(), data.getCaseId());
                }
            });

            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString(), data.getCaseId());
                }
            });
        }
    }


}
