/*
 * Shows a paged, pull-to-refresh list of technicians with this month's task counts for the user's
 * organisation, and opens a task screen for the tapped technician. onCreateView binds the views,
 * installs the list callbacks and adapter, then calls lazyLoad, which fetches only when the
 * fragment is visible, prepared and not yet loaded. fetchData's mode decides paging: 0 resets the
 * list, 1 refreshes from row 0, 2 continues from nextStartRow. The response handler fills the
 * adapter, and onFinish marks the fragment loaded and stops every spinner.
 */
package com.melberex.rescue2.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryJisTaskCountList;
import com.melberex.rescue2.entities.response.TechnicianEntity;
import com.melberex.rescue2.entities.response.TechnicianListResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 技师任务主页面
 */
public class DispatchTabTechnicianFragment extends BaseFragment {


    CustomListView2 mCustListView;
    ProgressBar mProgressBar;
    private Unbinder unbinder;

    /**
     * Row offset for the next load-more request. It is taken from the server's nextStartRow after
     * each non-empty page and is not reset by modes 0 or 1 until a page arrives.
     */
    int nextStartRow = 0;
    SmartAdapter<TechnicianEntity> mAdapter;

    /**
     * Month in yyyy-MM form, recomputed on every fetch and forwarded to the task screen on item
     * click.
     */
    private String caseMonth;
    private String caseReptBeginTime;
    private String caseReptEndTime;
    /**
     * isLoaded is set when any request finishes with the view present, whether it succeeded or failed. isPrepared is set
     * once views are bound. lazyLoad needs both, plus visibility.
     */
    private boolean isLoaded;
    private boolean isPrepared;

    public DispatchTabTechnicianFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("LazyLoad", "onCreate");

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
        View view = inflater.inflate(R.layout.fragment_technician, container, false);
        // Must come before isPrepared and any use of mCustListView, since those fields stay null
        // until bound.
        unbinder = ButterKnife.bind(this, view);

        isPrepared = true;

        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at row 0 and replaces the rows once a non-empty page arrives.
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
        mAdapter = new SmartAdapter<TechnicianEntity>() {
            @Override
            public BaseViewHolder<TechnicianEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View item, int i, long l) {
                // A position equal to the adapter count is the footer row past the last item,
                // which has no entity behind it.
                if (i == mAdapter.getCount()) {
                    // 这里是脚布局
                    return;
                }
                TechnicianEntity entity = mAdapter.getItem(i);
                showActivity(TechnicianTaskActivity.class, entity.getJisAcctId(), entity.getJisName(), entity.getJisPhone(), caseMonth);
            }
        });

        // The view can be created after the fragment is already visible, so the first load is
        // attempted here as well.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {

        // Loads only when visible, bound and not yet loaded. After the first request finishes,
        // further loads come only from the list's own callbacks until the view is recreated.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        fetchData(0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets lazyLoad fetch again when the view is recreated.
        isLoaded = false;
        isPrepared = false;
        unbinder.unbind();
    }

    public class ViewHolder extends BaseViewHolder<TechnicianEntity> {
        ImageView mIvArrowRight;
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvReceiveOrder;
        TextView mTvEmptyDriving;
        TextView mTvComplete;
        TextView mTvSendBack;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_technician;
        }

        @Override
        public void fillData(TechnicianEntity data, int i) {
            mTvName.setText(data.getJisName());
            mTvPhone.setText(data.getJisPhone());
            // Appending an empty string makes the value a String, so setText never treats a number
            // as a resource id.
            mTvReceiveOrder.setText(data.getSignTaskCount() + "");
            mTvComplete.setText(data.getFinishTaskCount() + "");// 完成
            mTvEmptyDriving.setText(data.getEmptyDriveTaskCount() + "");// 空驶
            mTvSendBack.setText(data.getCancelTaskCount() + "");// 撤回
        }

        /**
         * Reached through the binder's debounced click on the phone text and dials whatever that
         * text shows. The cast requires the host activity to be a BaseActivity.
         */
        public void onClick() {
            ((BaseActivity) DispatchTabTechnicianFragment.this.getActivity()).doCall(DispatchTabTechnicianFragment.this.getActivity(), mTvPhone.getText().toString());
        }
    }

    private void fetchData(final int reqFlag) {
        QueryJisTaskCountList request = new QueryJisTaskCountList();
        request.setStartRow(nextStartRow);
        request.setCaseToOrgId(MyApplication.getInstance().getUser_2().getAcctOrg().getId());
        // Mode 0 is a full reset: row 0, adapter emptied, footer hidden and progress bar shown.
        // Mode 1 only restarts at row 0 and keeps the old rows until the reply. Mode 2 keeps the
        // nextStartRow set above.
        if (reqFlag == 0) {
            request.setStartRow(0);
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            request.setStartRow(0);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // Uses the device clock and default time zone on every call, so a load-more after a month
        // boundary asks for the new month.
        caseMonth = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        request.setCaseMonth(caseMonth);

        String json = GsonUtils.toJson(request);
        HttpUtils.post("/oms/taskJisManage/queryTaskJisManageList", MyApplication.getInstance().getToken(), json, new ObjectResponseHandler<TechnicianListResp>(getActivity().getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, TechnicianListResp result) {
                // The reply can arrive after onDestroyView has nulled the views, so each callback
                // returns early in that case.
                if (mCustListView == null) return;
                if (result.getRetCode() == 1) {
                    if (result.getList() != null) {
                        mCustListView.setTargetCount(result.getTotalNum());
                        // An empty page leaves the adapter and nextStartRow unchanged, so a
                        // refresh that returns nothing keeps the old rows.
                        if (result.getList().size() > 0) {
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(result.getList());
                            nextStartRow = result.getNextStartRow();
                        }
                    }
                } else if (result.getRetCode() == 4098) {
                    // Code 4098 is treated as an empty result: the target count drops to zero and
                    // no message is shown.
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null) return;
                // A failed first load puts the list in its error state, whose button calls
                // onErrButtonClick. Refresh and load-more failures only show a toast.
                if (reqFlag == 0) {
                    mCustListView.firstRequestError();
                } else {
                    try {
                        BaseResp retBase = GsonUtils.fromJson(responseString, BaseResp.class);
                        ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mCustListView == null) return;

                // Set on success and failure alike, so lazyLoad will not retry after a failed
                // first load; a retry goes through the error button.
                isLoaded = true;

                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
