/*
 * Fragment that lists the exception reports of one case, whose caseId comes from the arguments or
 * saved state. When the view is created it binds views, asks the server for the case status to
 * show or hide the add button, and wires the list's refresh, load-more, retry and item callbacks.
 * The first page loads only through lazyLoad, once the view is prepared, the fragment is visible
 * and no successful load has happened. fetchData pages with nextStartRow: reqFlag 0 is a full
 * reload, 1 a refresh and 2 a load-more. Each successful reply also triggers read(), and returning
 * from the add screen with RESULT_OK refreshes the list.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.GetCaseDutyInfoByCaseId;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.request.ReadedCommFlag;
import com.melberex.rescue2.entities.response.ReportListResp;
import com.melberex.rescue2.entities.response.SingleTaskResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.ExceptionActivity;
import com.melberex.rescue2.ui.activities.ExceptionDetailActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

/**
 * 异常上报列表
 */
public class ReportListFragment extends BaseFragment {
    // 视图绑定见 ReportListFragment$$ViewBinder
    CustomListView2 mCustListView;
    ProgressBar mProgressBar;

    /**
     * Created in onCreateView, after the item-click listener that reads it; that listener only
     * touches it at click time.
     */
    SmartAdapter<ReportListResp.ExceptionEntity> mAdapter;
    Button mBtnAdd;
    private static final int REQUEST_CODE = 1001;
    private static final int REQUEST_CODE_ADD = 1;
    /**
     * Offset of the next page, copied from each non-empty successful reply; refreshes send 0
     * without resetting this field.
     */
    int nextStartRow;
    String caseId;
    private Unbinder unbinder;
    /**
     * Set only after view binding, so lazyLoad never fetches before the list and progress bar
     * exist.
     */
    private boolean isPrepared;
    /**
     * Becomes true on a reply with code 1 or 4098 and then stops lazyLoad from fetching again; a
     * caller can reset it through setSuccessLoaded.
     */
    private boolean isSuccessLoaded;

    public void setSuccessLoaded(boolean successLoaded) {
        isSuccessLoaded = successLoaded;
    }

    /**
     * caseId travels in the arguments bundle so the system can rebuild the fragment with it.
     */
    public static ReportListFragment newInstance(String caseId) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caseId",caseId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved caseId wins over the arguments; without either, caseId stays
        // null.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
            }
        } else {
            caseId = savedInstanceState.getString("caseId");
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad","onCreateView");
        final View view = inflater.inflate(R.layout.fragment_report_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;

        // The status query runs on every view creation and needs an attached activity for its
        // context.
        getCaseInfo(caseId);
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
                // A position equal to the item count is past the last data row (for example
                // position 5 with 5 items) and is ignored.
                if (position == mAdapter.getCount()) {
                    return;
                }

                showActivity(ExceptionDetailActivity.class, mAdapter.getItem(position).getRecordId());


            }
        });
        this.mAdapter = new SmartAdapter<ReportListResp.ExceptionEntity>() {

            @Override
            public BaseViewHolder<ReportListResp.ExceptionEntity> createViewHolder() {
                return new ViewHolder();
            }
        };

        mCustListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited; all three conditions must pass, so this call and a later
        // visibility change can each start the first load.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }


        fetchData(0);
    }

    private void fetchData(final int reqFlag) {


        GetCaseDutyInfoByCaseId id = new GetCaseDutyInfoByCaseId();
        id.getParams().setCaseId(this.caseId);
        // The default suits load-more (flag 2); flags 0 and 1 overwrite it with 0 below.
        id.getParams().setStartRow(nextStartRow);

        // A full reload empties the adapter at once and shows the centre progress bar, while a
        // refresh keeps the old rows until the reply replaces them.
        if (reqFlag == 0) {
            id.getParams().setStartRow(0);
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            id.getParams().setStartRow(0);
            mCustListView.getmSwipeRefreshLayout().setRefreshing(true);
        }


        HttpUtils.post("/oms/caseDuty/getCaseDutyInfoByCaseId", MyApplication.getInstance().getToken(), GsonUtils.toJson(id), new ObjectResponseHandler<ReportListResp>(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ReportListResp result) {
                // Runs on every successful reply, before the view check, so the read flag is
                // posted even after the view is gone.
                read();
                // unbind nulls the bound fields, so a reply arriving after onDestroyView stops
                // here.
                if (mCustListView == null) {
                    return;
                }
                if (result.getRetCode() == 1) {
                    isSuccessLoaded = true;
                    mCustListView.setTargetCount(result.getTotalNum());
                    // A null or empty list leaves both the adapter rows and nextStartRow
                    // unchanged.
                    if (result.getList() != null && result.getList().size() > 0) {

                        // Flags 0 and 1 replace the rows and flag 2 appends; for example, a
                        // load-more sent with start row 20 adds the new page and stores the
                        // reply's next start row.
                        if (reqFlag == 0 || reqFlag == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(result.getList());
                        nextStartRow = result.getNextStartRow();

                    }

                } else if (result.getRetCode() == 4098) { //没有数据,
                    isSuccessLoaded = true;
                    if (reqFlag == 0 || reqFlag == 1) {

                        mCustListView.setTargetCount(0);
                    }
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The server message is read from the error body; if parsing throws, the generic
                // unknown-error text is shown instead.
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

                // The list shows its error state, whose button retries with flag 0.
                mCustListView.firstRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (mCustListView == null) {
                    return;
                }
                // Both indicators stop and the progress bar hides whichever flag started the
                // request.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder<ReportListResp.ExceptionEntity> {
        // 视图绑定见 ReportListFragment$ViewHolder$$ViewBinder
        TextView mTvName;
        TextView mTvTime;
        TextView mTvType;
        TextView mTvDesc;

        /**
         * Maps creator, time, remark name and remark onto the four bound text views of a reused
         * row.
         */
        @Override
        public void fillData(ReportListResp.ExceptionEntity data, int position) {
            mTvTime.setText(data.getCreateTime());
            mTvName.setText(data.getCreateUserName());
            mTvType.setText(data.getRemarkName());
            mTvDesc.setText(data.getRemark());
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_exception;
        }
    }


    /**
     * Wired to the add button by the view binder; the result comes back to onActivityResult under
     * REQUEST_CODE_ADD.
     */
    public void onViewClicked() {
        showActivityForResult(ExceptionActivity.class, REQUEST_CODE_ADD,caseId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the pending request callbacks check before touching the UI.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore caseId when the fragment is recreated.
        outState.putString("caseId",caseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed add reloads the list, and it does so as a refresh so rows are replaced
        // from row 0.
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            fetchData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the read flag for this case. On success it marks the host activity's result OK, but
     * only while the fragment is still attached.
     */
    void read() {
        ReadedCommFlag flag = new ReadedCommFlag();
        flag.getParams().setCaseId(this.caseId);

        HttpUtils.post("/oms/caseDuty/readedCommFlag", MyApplication.getInstance().getToken(), GsonUtils.toJson(flag), new ObjectResponseHandler<ReportListResp>(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ReportListResp result) {
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });


    }


    /**
     * 查询作业状态
     */
    private void getCaseInfo(String caseId) {
        QueryCaseBaseInfoByCaseId id = new QueryCaseBaseInfoByCaseId();
        id.setTaskId(caseId);
        String json = GsonUtils.toJson(id);

        // caseId goes into both the URL path and the JSON body; the handler takes the application
        // context.
        HttpUtils.post("/order/queryOrderByCaseId/" + caseId, MyApplication.getInstance().getToken(), json, new ObjectResponseHandler<SingleTaskResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingleTaskResp result) {
                if (result.getRetCode() == 1) {
                    // The add button hides when executeFlag contains the text 线下 or the case
                    // status is 36 or more; for example, status 35 without that text shows it.
                    if (result.getDetail().getExecuteFlag().contains("线下") || result.getDetail().getCaseStatus() >= 36) {
                        mBtnAdd.setVisibility(View.GONE);


                    } else {
                        mBtnAdd.setVisibility(View.VISIBLE);

                    }
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the same bar that a flag-0 list load shows, whichever of the two requests
                // finishes first.
                mProgressBar.setVisibility(View.GONE);
            }
        });


    }
}
