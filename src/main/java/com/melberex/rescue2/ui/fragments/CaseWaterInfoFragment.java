/*
 * Shows the flow records of one case in a pull-to-refresh list loaded from the server. Case id,
 * status and execute flag come from the arguments on first creation and from saved state after
 * recreation. Loading is lazy: it runs once the views are bound and the fragment is visible. A
 * success flag stops it repeating until the view is destroyed or a refresh is requested. The add
 * button opens ExceptionActivity with the case id, and a RESULT_OK return reloads the list.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryCaseAnalysisByCaseId;
import com.melberex.rescue2.entities.response.CaseWaterInfoResp;
import com.melberex.rescue2.entities.response.RemakResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.ExceptionActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class CaseWaterInfoFragment extends BaseFragment {
    CustomListView2 mCustListView;
    ProgressBar mProgressBar;
    Button btnAdd;
    private static final int REQUEST_CODE = 1001;
    private static final int REQUEST_CODE_ADD = 274;
    List<CaseWaterInfoResp.CaseWaterInfo> caseLists;
    List<RemakResp.RemarkList> mRemarkList;
    private boolean isPrepared; //标志位，标志已经初始化完成
    SmartAdapter<CaseWaterInfoResp.CaseWaterInfo> mAdapter;
    private boolean isSuccessLoaded;//标志位，标志已经成功加载数据
    private Unbinder unbinder;

    String caseId;
    int caseStatus;
    int executeFlag;

    /**
     * Clearing the flag lets the next lazyLoad fetch again.
     */
    public void setSuccessLoaded(boolean successLoaded) {
        isSuccessLoaded = successLoaded;
    }

    /**
     * The values go into arguments so they survive recreation; onCreate reads them only when there
     * is no saved state.
     */
    public static CaseWaterInfoFragment newInstance(String caseId, int caseStatus, int executeFlag) {
        CaseWaterInfoFragment fragment = new CaseWaterInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        bundle.putInt("caseStatus", caseStatus);
        bundle.putInt("executeFlag", executeFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
                caseStatus = getArguments().getInt("caseStatus");
                executeFlag = getArguments().getInt("executeFlag");
            }
        } else {
            // After recreation the values come from onSaveInstanceState; missing keys give null
            // and 0.
            caseId = savedInstanceState.getString("caseId");
            caseStatus = savedInstanceState.getInt("caseStatus");
            executeFlag = savedInstanceState.getInt("executeFlag");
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_case_water_info, container, false);
        // The view fields are null until this bind. isPrepared tells lazyLoad that the views now
        // exist.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        mCustListView.setPullLoadEnable(false);
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // A pull refresh passes 1, which skips the centre progress bar since onFinish
                // stops the list's own refresh. The error button retries with 0, which shows the
                // progress bar.
                fetchData(1);
            }

            @Override
            public void onErrButtonClick() {
                fetchData(0);
            }

            @Override
            public void onLoadMore() {

            }
        });
        mAdapter = new SmartAdapter<CaseWaterInfoResp.CaseWaterInfo>() {
            @Override
            public BaseViewHolder<CaseWaterInfoResp.CaseWaterInfo> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);

        // Only a status below 36 makes the button visible; otherwise it keeps the layout's
        // visibility.
        if (caseStatus < 36) {
            btnAdd.setVisibility(View.VISIBLE);
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActivityForResult(ExceptionActivity.class, REQUEST_CODE_ADD, caseId);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tries a load as soon as the activity exists; lazyLoad decides whether it may run.
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        // All three must hold: the fragment is visible (isVisible is inherited), the views are
        // bound, and no earlier load succeeded. After a successful load, further calls return at
        // once.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        fetchData(0);
    }

    /**
     * itemCount 0 means a first load or retry and shows the progress bar; any other value is a
     * refresh. The case id is posted as JSON with the user's token.
     */
    private void fetchData(int itemCount) {
        QueryCaseAnalysisByCaseId queryCase = new QueryCaseAnalysisByCaseId();
        if (itemCount == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        queryCase.setCaseId(caseId);
        HttpUtils.post("/oms/flow/orderFlow", MyApplication.getInstance().getToken(), GsonUtils.toJson(queryCase), new ObjectResponseHandler<CaseWaterInfoResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CaseWaterInfoResp result) {
                // The reply can arrive after the view or activity is gone, so nothing is touched
                // in that case.
                if (getView() == null || getActivity() == null) {
                    return;
                }
                // retCode 1 is success; a null or empty list leaves the adapter's earlier rows as
                // they are. Code 4098 also counts as loaded, with the list's target count set to
                // 0. Any other code shows the server's message.
                if (result.getRetCode() == 1) {
                    isSuccessLoaded = true;
                    if (result.getList() != null && result.getList().size() > 0) {
                        mAdapter.setData(result.getList());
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
                super.onFailure(statusCode, headers, responseString, throwable);
                if (getView() == null || getActivity() == null) {
                    return;
                }
                // The error body is parsed for a server message, falling back to the unknown-error
                // text if parsing fails. The list then switches to its first-request error state.
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
                mCustListView.firstRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides both the refresh indicator and the progress bar. Only the view is checked
                // because nothing here uses the activity.
                if (getView() == null) {
                    return;
                }
                mCustListView.stopRefresh();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The views are unbound, so both flags reset and a new view loads again.
        isPrepared = false;
        isSuccessLoaded = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            // Refreshes without the progress bar after ExceptionActivity returns RESULT_OK for the
            // add request.
            fetchData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These are the same keys that onCreate reads back after recreation.
        outState.putString("caseId", caseId);
        outState.putInt("caseStatus", caseStatus);
        outState.putInt("executeFlag", executeFlag);
        super.onSaveInstanceState(outState);
    }

    /**
     * Row holder for the adapter; its text views are assigned by
     * CaseWaterInfoFragment$ViewHolder$$ViewBinder.
     */
    public class ViewHolder extends BaseViewHolder<CaseWaterInfoResp.CaseWaterInfo> {

        TextView mTvTime;
        TextView mTvCompany;
        TextView mTvOperators;
        TextView mTvDesc;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_case_water_info;
        }


        @Override
        public void fillData(CaseWaterInfoResp.CaseWaterInfo data, int position) {
            mTvTime.setText(data.getTime());
            mTvCompany.setText(data.getCompanyName());
            mTvOperators.setText(data.getCreateUserName());
            mTvDesc.setText(data.getDesc());
        }
    }

}
