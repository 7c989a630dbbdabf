/*
 * Shows, in a pull-to-refresh list, the dispatch records of one case identified by caseId.
 * onCreate restores caseId from arguments or saved state. onCreateView binds the views, installs
 * the list listeners and an adapter whose rows use the inner ViewHolder, and then calls lazyLoad.
 * fetchData posts the case id to the transport dispatch endpoint, and its callbacks update the
 * adapter, the list state and the progress bar. Each callback first returns if the views were
 * unbound or the activity is gone, and lazyLoad skips the request once a response has set
 * isSuccessLoaded.
 */
package com.melberex.rescue2.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.response.CaseDispatchInfoResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class DispatchListFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * caseId is package-private and is the only field set on each request built in fetchData.
     */
    String caseId;
    private int wheelGroupNum;
    private int dragFloorNum;
    private String taskId;
    private int rescueCategory;
    private final int REQUEST_CODE_DISPATCH = 33;

    // bound by DispatchListFragment$$ViewBinder
    CustomListView2 mCustListView;
    ProgressBar mProgressBar;

    /**
     * Created in onCreateView. Its rows are replaced only by a response with code 1 and a
     * non-empty detail list.
     */
    SmartAdapter<CaseDispatchInfoResp.CaseWaterInfo> mAdapter;
    /**
     * Set true when views are bound in onCreateView and never reset in this class, so afterwards
     * lazyLoad depends only on visibility and isSuccessLoaded.
     */
    private boolean isPrepared;
    private boolean isSuccessLoaded;  //  第一次是否已经获得数据

    private static final int REQUEST_CODE = 1001;

    List<CaseDispatchInfoResp.CaseWaterInfo> caseLists;

    public DispatchListFragment() {
        // Required empty public constructor
    }

    /**
     * 第一次fragment是否已经获得数据
     * @param successLoaded
     */
    public void setSuccessLoaded(boolean successLoaded) {
        isSuccessLoaded = successLoaded;
    }

    /**
     * getInt returns 0 when the key is absent, which is the case for arguments built by
     * newInstance.
     */
    int caseStatus;
    /**
     * Stores caseId under the "caseId" key that onCreate reads back.
     */
    public static DispatchListFragment newInstance(String caseId) {
        DispatchListFragment fragment = new DispatchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation, values come from the arguments bundle if one exists. On recreation,
        // they come from the bundle written by onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            if (getArguments()!=null) {
                caseId = getArguments().getString("caseId");
                caseStatus = getArguments().getInt("caseStatus");
            }
        }else{
            caseId = savedInstanceState.getString("caseId");
            caseStatus = savedInstanceState.getInt("caseStatus");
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
        View view = inflater.inflate(R.layout.fragment_case_water_info2, container, false);
        // Binding must happen before any use of mCustListView or mProgressBar below, and the
        // returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true; //通知lazyload
        mCustListView.setPullLoadEnable(false);

        // Pull-down refresh fetches with flag 1 and leaves the progress bar hidden, while the
        // error button retries with flag 0, which shows it.
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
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


        // Each row gets a new inner ViewHolder. Being a non-static inner class, it can reach
        // getActivity() from its click handlers.
        mAdapter = new SmartAdapter<CaseDispatchInfoResp.CaseWaterInfo>() {
            @Override
            public BaseViewHolder<CaseDispatchInfoResp.CaseWaterInfo> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        // Runs after isPrepared is set, so if the fragment is already visible and not yet loaded,
        // the first request starts here.
        lazyLoad();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: visible by the inherited isVisible flag, views bound, and no
        // successful response yet. Example: a second onCreateView after a successful load finds
        // isSuccessLoaded true and makes no request.
        if (isVisible && isPrepared && !isSuccessLoaded) {
            //网络请求获取调度信息
            fetchData(0);
        }
    }

    /**
     * @param flag 0 shows the progress bar, 1 is a pull-down refresh
     */
    private void fetchData(int flag) {

        QueryCaseBaseInfoByCaseId request = new QueryCaseBaseInfoByCaseId();
        // Only flag 0 shows the progress bar, while onFinish hides it for either flag.
        if (flag==0){
            mProgressBar.setVisibility(View.VISIBLE);
        }
        request.setCaseId(caseId);

        // getActivity() must be non-null when this runs, because its application context is handed
        // to the handler. The body is the request serialized to JSON and is sent with the app
        // token.
        HttpUtils.post("/rms/queryTransportDispatchInfo", MyApplication.getInstance().getToken(), GsonUtils.toJson(request), new ObjectResponseHandler<CaseDispatchInfoResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CaseDispatchInfoResp result) {
                // The response can arrive after onDestroyView has nulled the bound views or after
                // the fragment has left its activity, and in both cases the result is dropped.
                if (mCustListView == null || getActivity() == null) {
                    return;
                }
                // Code 1 counts as loaded. A null or empty detail list leaves the adapter's
                // current rows unchanged.
                if (result.getRetCode() == 1) {
                    isSuccessLoaded = true;
                    if (result.getDetail()!=null&&result.getDetail().size()>0){
                        mAdapter.setData(result.getDetail());
                    }
                }else if (result.getRetCode() == 4098) {
                    // The 4098 code also counts as loaded, and it sets the list's target count to
                    // 0 without touching the adapter. Any other code shows the server message as a
                    // toast.
                    isSuccessLoaded = true;
                    mCustListView.setTargetCount(0);
                }
                else {
                    ((BaseActivity)getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null || getActivity() == null) {
                    return;
                }
                try {
                    // The error body is parsed as BaseResp to show the server's message. If
                    // parsing or reading that message throws, the unknown_error string is shown
                    // instead.
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity)getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
                }
                // Runs after either toast, so the list switches to its first-request error state
                // on every failure while the view exists.
                mCustListView.firstRequestError();
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, so the refresh indicator and progress bar
                // are always cleared while the view exists.
                super.onFinish();
                // Only mCustListView is checked, since the unbinder nulls both views together and
                // mProgressBar is therefore null in the same cases.
                if (mCustListView == null) {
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
        // Nulls the bound fields, and the null checks in the request callbacks rely on that. Each
        // onCreateView creates a fresh unbinder, so this pairs with the latest bind.
        unbinder.unbind();
    }

    /**
     * Row holder for one CaseWaterInfo. Its view fields are set by its binder from the layout that
     * reusableLayoutRes names.
     */
    public class ViewHolder extends BaseViewHolder<CaseDispatchInfoResp.CaseWaterInfo> {
        // bound by DispatchListFragment$ViewHolder$$ViewBinder
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvCarNo;
        TextView mTvRescueReason;
        TextView mTvRescueType;
        TextView mTvCaseFromBabel;
        TextView mTvCaseFrom;
        TextView mTvCaseMendianLabel;
        TextView mTvCaseMendianName;
        TextView mTvCaseTimeLabel2;
        TextView mTvCaseTimeLabel3;
        TextView mTvCaseTimeLabel5;
        TextView mTvCaseTime2;
        TextView mTvCaseTime3;
        TextView mTvCaseTime5;
        TextView desAddress;
        TextView mTvAddress;
        TextView mtvstatus;

        Button mBtnDispatch;
        Button mBtnOrbit;
        Button mBtnCancel;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_task;
        }

        @Override
        public void fillData(final CaseDispatchInfoResp.CaseWaterInfo caseWaterInfo,
                             int position) {
            // fillData can run on a holder reused from another row. Each conditional view is
            // therefore given a visibility on both branches, so no state carries over from the
            // previous record.
            mTvCarNo.setText("技师车牌：" + caseWaterInfo.getDispatchVehNo());

            mTvCaseFromBabel.setText("转运公司：");
            mTvCaseFrom.setText(caseWaterInfo.getCaseToOrgName());

            // Example: a null or empty dispatch time hides both the label and the value, and
            // TextUtils.isEmpty already treats null as empty.
            if (caseWaterInfo.getDispatchTime()!=null && !TextUtils.isEmpty(caseWaterInfo.getDispatchTime())) {
                mTvCaseTimeLabel2.setVisibility(View.VISIBLE);
                mTvCaseTime2.setVisibility(View.VISIBLE);
                mTvCaseTime2.setText(caseWaterInfo.getDispatchTime());
            } else {
                mTvCaseTimeLabel2.setVisibility(View.GONE);
                mTvCaseTime2.setVisibility(View.GONE);
            }
            // The other time rows, the mendian label and name, rescue reason and type, the status
            // and all three buttons are hidden on every call.
            mTvCaseTimeLabel3.setVisibility(View.GONE);
            mTvCaseTime3.setVisibility(View.GONE);
            mTvCaseTimeLabel5.setVisibility(View.GONE);
            mTvCaseTime5.setVisibility(View.GONE);

            mTvCaseMendianLabel.setVisibility(View.GONE);
            mTvCaseMendianName.setVisibility(View.GONE);

            mTvName.setText(caseWaterInfo.getDispatchJisName());
            mTvPhone.setText(caseWaterInfo.getDispatchJisPhone());

            // The address and destination lines each get a fixed label prefix and are hidden when
            // their value is null or empty.
            if (caseWaterInfo.getRescueAddr()!=null && !TextUtils.isEmpty(caseWaterInfo.getRescueAddr())) {
                mTvAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText("救援地点 : "+caseWaterInfo.getRescueAddr());
            } else {
                mTvAddress.setVisibility(View.GONE);
            }

            if (caseWaterInfo.getTowedTargetAddr()!=null && !TextUtils.isEmpty(caseWaterInfo.getTowedTargetAddr())) {
                desAddress.setVisibility(View.VISIBLE);
                desAddress.setText("拖车目的地: "+caseWaterInfo.getTowedTargetAddr());
            } else {
                desAddress.setVisibility(View.GONE);
            }

            caseWaterInfo.getRescueType();
            mTvRescueReason.setVisibility(View.GONE);
            mTvRescueType.setVisibility(View.GONE);

            // A new listener is set on each fillData, replacing the previous record's listener. It
            // dials whatever text mTvPhone holds at click time.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity)getActivity()).doCall(getActivity(), mTvPhone.getText().toString());
                }
            });
            mtvstatus.setVisibility(View.GONE);

            // Tapping the name dials the same number as tapping the phone field.
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity)getActivity()).doCall(getActivity(), mTvPhone.getText().toString());
                }
            });
            mBtnDispatch.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
            mBtnOrbit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the two keys that onCreate reads when savedInstanceState is non-null.
        outState.putString("caseId", caseId);
        outState.putInt("caseStatus", caseStatus);
        super.onSaveInstanceState(outState);
    }

}
