/*
 * Shows a paged list of rescue tasks for one signing account and dispatch vehicle within a status
 * range, and opens a task's detail screen on tap. newInstance stores the four query values in
 * arguments; onCreate reads them from arguments or saved state, and onSaveInstanceState writes
 * them back. onCreateView binds views, sets up the adapter and list callbacks, then calls
 * lazyLoad, which fetches only when the inherited isVisible flag is set, views exist and no load
 * has succeeded yet. fetchData and its response handler share nextStartRow: first loads and
 * refreshes request from row 0, load more continues from the row the last non-empty page returned.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryCaseListByJisVeh;
import com.melberex.rescue2.entities.response.TechnicianTaskListResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

public class MonitoringVehTaskListFragment extends BaseFragment {

    /**
     * Holds loaded tasks; a successful non-empty page replaces its contents on flags 0 and 1 and
     * is appended on flag 2.
     */
    SmartAdapter<TechnicianTaskListResp.TaskEntity> mAdapter;

    ProgressBar mProgressBar;

    CustomListView2 mCustListView;

    private Unbinder unbinder;

    /**
     * Query values; statusBegin and statusEnd are sent to the server as decimal strings, and with
     * no arguments the strings stay null and the ints 0.
     */
    String jisSignAcctId;
    String dispatchVehId;
    int statusBegin;
    int statusEnd;
    /**
     * Row offset for the next load more, updated from every successful non-empty page; flags 0 and
     * 1 override it with 0 in the request.
     */
    int nextStartRow;

    private final int REQUEST_CODE = 1;

    public MonitoringVehTaskListFragment() {
        // Required empty public constructor
    }

    public static MonitoringVehTaskListFragment newInstance(String jisSignAcctId, String dispatchVehId, int statusBegin, int statusEnd) {
        MonitoringVehTaskListFragment fragment = new MonitoringVehTaskListFragment();
        Bundle args = new Bundle();
        args.putString("jisSignAcctId", jisSignAcctId);
        args.putString("dispatchVehId", dispatchVehId);
        args.putInt("statusBegin", statusBegin);
        args.putInt("statusEnd", statusEnd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh creation reads arguments, a recreation reads the copies onSaveInstanceState
        // stored under the same keys.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                jisSignAcctId = getArguments().getString("jisSignAcctId");
                dispatchVehId = getArguments().getString("dispatchVehId");
                statusBegin = getArguments().getInt("statusBegin");
                statusEnd = getArguments().getInt("statusEnd");
            }
        } else {
            jisSignAcctId = savedInstanceState.getString("jisSignAcctId");
            dispatchVehId = savedInstanceState.getString("dispatchVehId");
            statusBegin = savedInstanceState.getInt("statusBegin");
            statusEnd = savedInstanceState.getInt("statusEnd");
        }
    }

    /**
     * isPrepared turns true once views are bound; isSuccessLoaded turns true after return code 1
     * or 4098 and then stops lazyLoad from fetching again.
     */
    private boolean isPrepared;
    private boolean isSuccessLoaded;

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
        View root = inflater.inflate(R.layout.fragment_dispatch_technician_task, container, false);
        unbinder = ButterKnife.bind(this, root);
        isPrepared = true;
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh uses flag 1, load more flag 2, and the error button flag 0,
                // which clears the list and shows the progress bar like a first load.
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
                // A position equal to getCount lies past the last task, e.g. with 10 tasks
                // position 10, so there is no item to open.
                if (position == mAdapter.getCount())
                    return;
                // Opens the detail screen under REQUEST_CODE with the tapped task's case id,
                // status and execute flag, so a RESULT_OK back triggers a refresh.
                showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE,
                        mAdapter.getItem(position).getCaseId(),
                        mAdapter.getItem(position).getCaseStatus(),
                        mAdapter.getItem(position).getExecuteFlag(),
                        "", "", "监控", 1);
            }
        });
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        // Fetches at once if the fragment is already visible when its view is created.
        lazyLoad();
        return root;
    }

    @Override
    protected void lazyLoad() {
        // A failed load leaves isSuccessLoaded false, so a later lazyLoad call retries.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mProgressBar and mCustListView, which the response callbacks check to
        // skip UI work when a reply arrives after the view is gone.
        unbinder.unbind();
    }

    /**
     * 获取数据
     *
     * @param reqFlag 0首次请求、1刷新、2加载更多
     */
    private void fetchData(final int reqFlag) {
        // The start row defaults to nextStartRow for load more; flags 0 and 1 below reset it to 0.
        QueryCaseListByJisVeh veh = new QueryCaseListByJisVeh();
        veh.getParams().setStartRow(nextStartRow);
        veh.getParams().setJisSignAcctId(jisSignAcctId);
        veh.getParams().setDispatchVehId(dispatchVehId);
        veh.getParams().setStatusBegin(statusBegin + "");
        veh.getParams().setStatusEnd(statusEnd + "");

        if (reqFlag == 0) {
            veh.getParams().setStartRow(0);
            // Emptying the adapter and hiding the footer before showing the progress bar keeps old
            // rows off screen during a first load.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            veh.getParams().setStartRow(0);
        }
        HttpUtils.post("/rms/queryCaseListByJisVeh", MyApplication.getInstance().getToken(), GsonUtils.toJson(veh), new ObjectResponseHandler<TechnicianTaskListResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TechnicianTaskListResp result) {
                if (mCustListView == null) {
                    return;
                }
                // Return code 1 is success. For example, a refresh returning 20 rows with next
                // start row 20 leaves 20 items, and the following load more requests from row 20
                // and appends.
                if (result.getRetCode() == 1) {//请求成功
                    isSuccessLoaded = true;
                    if (result.getList() != null) {
                        mCustListView.setTargetCount(result.getTotalNum());
                        if (result.getList().size() > 0) {
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(result.getList());
                            nextStartRow = result.getNextStartRow();
                        }
                    }
                } else if (result.getRetCode() == 4098) {
                    isSuccessLoaded = true;
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The error body is parsed as a BaseResp to show its message; if parsing throws,
                // the generic unknown-error text is shown instead.
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null) {
                    return;
                }
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
                // Only a first load puts the list into its error state, whose button calls
                // fetchData(0); failed refreshes and load-mores only show the message.
                if (reqFlag == 0) {
                    mCustListView.firstRequestError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mCustListView == null || mProgressBar == null) {
                    return;
                }
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder<TechnicianTaskListResp.TaskEntity> {

        TextView mTvNameLabel;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvCarNo;
        TextView mTvRescueReason;//救援原因
        TextView mTvRescueType;//救援类型
        TextView mTvTaskNoLabel;
        TextView mTvTaskNo;//单号
        TextView mTvCaseTimeLabel;
        TextView mTvCaseTime;//接案时间
        LinearLayout mLLAddressStart;
        TextView mTvAddressStartLabel;//救援地点
        TextView mTvAddressStart;//地址
        LinearLayout mLLAddressEnd;
        TextView mTvAddressEndLabel;//救援终点
        TextView mTvAddressEnd;//地址

        /**
         * Called by the phone view's listener; passes the number currently shown in this row to
         * the activity's doCall.
         */
        public void onClick() {
            ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString());
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_technician_task;
        }

        @Override
        public void fillData(TechnicianTaskListResp.TaskEntity data, int position) {
            // Rescue type 3 gets a different name label and, below, an extra destination row and
            // start label; all other types share the first label.
            if (data.getRescueType() != 3) {
                mTvNameLabel.setText("报  案  人：");
            } else {
                mTvNameLabel.setText("发  起  人：");
            }

            mTvCarNo.setText(data.getVehNo());//车牌号
            mTvTaskNo.setText(data.getCaseId());//案件号
            mTvCaseTime.setText(data.getCaseReptTime());//接案时间
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getRescueReasonName());
            mTvRescueType.setText(data.getRescueTypeName());

            if (data.getRescueType() == 3) {//转运，多一行终点
                mTvAddressStartLabel.setVisibility(View.VISIBLE);
                mTvAddressStartLabel.setText("转运起点：");
                mLLAddressEnd.setVisibility(View.VISIBLE);
                mTvAddressEndLabel.setText("转运终点：");
                mTvAddressEnd.setText(data.getDestAddress());
            } else {
                // Rows are reused, so this branch must hide what the type 3 branch showed, or a
                // recycled row would keep a stale destination.
                mTvAddressStartLabel.setVisibility(View.GONE);
                mLLAddressEnd.setVisibility(View.GONE);
            }
            mTvAddressStart.setText(data.getRescueAddress());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the detail screen refreshes from row 0.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads when savedInstanceState is not null.
        outState.putString("jisSignAcctId", jisSignAcctId);
        outState.putString("dispatchVehId", dispatchVehId);
        outState.putInt("statusBegin", statusBegin);
        outState.putInt("statusEnd", statusEnd);
        super.onSaveInstanceState(outState);
    }
}
