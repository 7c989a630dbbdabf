/*
 * Shows the progress of one case as a chain of steps. It takes a case id from its arguments and
 * posts a query for that case once the view exists and the fragment is visible. On a success code
 * it fills the texts, changes the dot and colours the connector line for the furthest step reached
 * and for every earlier step. State lives in three fields: isPrepared is set once views are bound,
 * isSuccessLoaded stops repeat requests after one good reply, and caseId survives recreation
 * through the saved-instance bundle. Response callbacks can arrive after the view is gone, so they
 * check for unbound views first.
 */
package com.melberex.rescue2.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.response.SingleTaskResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

/**
 * 发车进度
 */
public class DispatchTaskProgressFragment extends BaseFragment {

    /**
     * onFinish hides this after each request, whether it succeeded or failed.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Value TextViews, one per step detail. initView fills only those of steps that have been
     * reached and leaves the rest as the layout set them.
     */
    @BindView(R.id.tv_accept_time)
    TextView mTvAcceptTime;
    @BindView(R.id.tv_distribute_time)
    TextView mTvDistributeTime;
    @BindView(R.id.tv_company_sign_time)
    TextView mTvCompanySignTime;
    @BindView(R.id.tv_dispatch_time)
    TextView mTvDispatchTime;
    @BindView(R.id.tv_veh_no)
    TextView mTvVehNo;
    @BindView(R.id.tv_jis_name)
    TextView mTvJisName;
    @BindView(R.id.tv_jis_phone)
    TextView mTvJisPhone;
    @BindView(R.id.tv_jis_sign_time)
    TextView mTvJisSignTime;
    @BindView(R.id.tv_jis_sign_address)
    TextView mTvJisSignAddress;
    @BindView(R.id.tv_arrived_time)
    TextView mTvArrivedTime;
    @BindView(R.id.tv_arrived_address)
    TextView mTvArrivedAddress;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_end_address)
    TextView mTvEndAddress;
    /**
     * Label TextViews for each time row; initView does not change them.
     */
    @BindView(R.id.tv_accept_time_label)
    TextView mTvAcceptTimeLabel;
    @BindView(R.id.tv_distribute_time_label)
    TextView mTvDistributeTimeLabel;
    @BindView(R.id.tv_company_sign_time_label)
    TextView mTvCompanySignTimeLabel;
    @BindView(R.id.tv_dispatch_time_label)
    TextView mTvDispatchTimeLabel;
    @BindView(R.id.tv_jis_sign_time_label)
    TextView mTvJisSignTimeLabel;
    @BindView(R.id.tv_arrived_time_label)
    TextView mTvArrivedTimeLabel;
    @BindView(R.id.tv_start_time_label)
    TextView mTvStartTimeLabel;
    @BindView(R.id.tv_end_time_label)
    TextView mTvEndTimeLabel;

    /**
     * Step dots. initView sets the dot of each reached step to the icon_indicator_blue resource.
     */
    @BindView(R.id.iv_dot_accept)
    ImageView mIvDotAccept;
    @BindView(R.id.ll_accept_dot)
    LinearLayout mLlAcceptDot;
    @BindView(R.id.iv_dot_distribute)
    ImageView mIvDotDistribute;
    @BindView(R.id.iv_dot_company_sign)
    ImageView mIvDotCompanySign;
    @BindView(R.id.iv_dot_dispatch)
    ImageView mIvDotDispatch;
    @BindView(R.id.iv_dot_jis_sign)
    ImageView mIvDotJisSign;
    @BindView(R.id.iv_dot_arrived)
    ImageView mIvDotArrived;
    @BindView(R.id.iv_dot_start)
    ImageView mIvDotStart;
    @BindView(R.id.iv_dot_end)
    ImageView mIvDotEnd;
    @BindView(R.id.ll_distribute_dot)
    LinearLayout mLlDistributeDot;
    @BindView(R.id.ll_company_sign_dot)
    LinearLayout mLlCompanySignDot;
    @BindView(R.id.ll_dispatch_dot)
    LinearLayout mLlDispatchDot;
    @BindView(R.id.ll_jis_sign_dot)
    LinearLayout mLlJisSignDot;
    @BindView(R.id.ll_arrived_dot)
    LinearLayout mLlArrivedDot;
    @BindView(R.id.ll_start_dot)
    LinearLayout mLlStartDot;
    @BindView(R.id.ll_end_dot)
    LinearLayout mLlEndDot;
    /**
     * Connector lines for the steps. initView colours a line when its step is reached, and the
     * accept step has no line of its own.
     */
    @BindView(R.id.line_distribute)
    View mLineDistribute;
    @BindView(R.id.line_company_sign)
    View mLineCompanySign;
    @BindView(R.id.line_dispatch)
    View mLineDispatch;
    @BindView(R.id.line_jis_sign)
    View mLineJisSign;
    @BindView(R.id.line_arrived)
    View mLineArrived;
    @BindView(R.id.line_start)
    View mLineStart;
    @BindView(R.id.line_end)
    View mLineEnd;
    /**
     * Set in onCreate from the arguments or from the saved bundle. It is used both as the request
     * path suffix and as the task id in the request body.
     */
    String caseId;
    /**
     * Set to true in onCreateView once the views are bound, so lazyLoad will not fetch into a
     * fragment that has no views.
     */
    private boolean isPrepared;
    /**
     * Set only on a reply with retCode 1. While it is false, each lazyLoad call that passes the
     * other checks sends a new request.
     */
    private boolean isSuccessLoaded;

    private Unbinder unbinder;

    public DispatchTaskProgressFragment() {
        // Required empty public constructor
    }

    /**
     * 设置是否加载成功
     */
    public void setSuccessLoaded(boolean successLoaded) {
        // Lets the host change the flag; for example, setting it to false makes the next lazyLoad
        // fetch again.
        this.isSuccessLoaded = successLoaded;
    }

    /**
     * The id travels in the arguments bundle, so it is still there when the system recreates the
     * fragment through the empty constructor.
     */
    public static DispatchTaskProgressFragment newInstance(String caseId) {
        DispatchTaskProgressFragment fragment = new DispatchTaskProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the id comes from the arguments; after recreation, the bundle written
        // by onSaveInstanceState is used instead. With no arguments and no saved state, caseId
        // stays null and the request path ends in "null".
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_dispatch_task_progress, container, false);
        // Binding must come before lazyLoad, because a fetch can end in initView, which writes to
        // these views. isPrepared is raised between the two steps for that reason.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(TaskEntity caseBaseInfo) {
        // A null detail leaves the whole view unchanged.
        if (caseBaseInfo == null) {
            return;
        }
        // The status selects the furthest step reached. Any value other than 0, 10, 20, 22, 30,
        // 32, 34, 36 or 38 matches no case below and lights nothing.
        int flowNumber = caseBaseInfo.getCaseStatus();
        if (flowNumber == 38) { //标记结束节点，再按已有时间推算之前到达的节点
            mIvDotEnd.setImageResource(R.mipmap.icon_indicator_blue);
            mTvEndTime.setText(caseBaseInfo.getRescueEndTime());
            mTvEndAddress.setText(caseBaseInfo.getRescueTargetAddress());
            // After the end step is filled, flowNumber is replaced by the latest step that has a
            // time: a begin time gives 34, else an arrive time gives 32, else 30. For example,
            // status 38 with an empty begin time and a non-empty arrive time becomes 32, which
            // fills arrived down to accept below. mLineEnd is not coloured on this path, unlike
            // case 36.
            if (TextUtils.isEmpty(caseBaseInfo.getRescueBeginTime())) {
                if (TextUtils.isEmpty(caseBaseInfo.getArriveTime())) {
                    flowNumber = 30;
                } else {
                    flowNumber = 32;
                }
            } else {
                flowNumber = 34;
            }
        }
        // 不加break，从当前节点依次点亮之前的所有节点
        switch (flowNumber) {
            // For example, entering at status 22 fills dispatch, company sign, distribute and
            // accept, and leaves the jis sign, arrived, start and end steps untouched.
            case 36://结束救援
                mIvDotEnd.setImageResource(R.mipmap.icon_indicator_blue);
                mTvEndTime.setText(caseBaseInfo.getRescueEndTime());
                mTvEndAddress.setText(caseBaseInfo.getRescueTargetAddress());
                // Color.parseColor turns the hex string into an int colour, and every reached line
                // gets the same value.
                mLineEnd.setBackgroundColor(Color.parseColor("#3C9FF3"));
            case 34: //开始救援

                mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
                mTvStartTime.setText(caseBaseInfo.getRescueBeginTime());
                mLineStart.setBackgroundColor(Color.parseColor("#3C9FF3"));
            case 32://抵达现场

                mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                mTvArrivedTime.setText(caseBaseInfo.getArriveTime());
                mTvArrivedAddress.setText(caseBaseInfo.getRescueRealAddress());
                mLineArrived.setBackgroundColor(Color.parseColor("#3C9FF3"));
            case 30://签到
                mIvDotJisSign.setImageResource(R.mipmap.icon_indicator_blue);
                mTvJisSignTime.setText(caseBaseInfo.getJisSignTime());
                mTvJisSignAddress.setText(caseBaseInfo.getJisSignAddress());
                mLineJisSign.setBackgroundColor(Color.parseColor("#3C9FF3"));
            case 22://调度派单
                mIvDotDispatch.setImageResource(R.mipmap.icon_indicator_blue);
                mTvDispatchTime.setText(caseBaseInfo.getRescueDispatchTime());
                mTvVehNo.setText(caseBaseInfo.getDispatchVehNo());
                mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                mLineDispatch.setBackgroundColor(Color.parseColor("#3C9FF3"));
            case 20://公司签收
                mIvDotCompanySign.setImageResource(R.mipmap.icon_indicator_blue);
                mTvCompanySignTime.setText(caseBaseInfo.getRescueSignTime());
                mLineCompanySign.setBackgroundColor(Color.parseColor("#3C9FF3"));
            case 10://分单
                mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));
            // This is the last case: accept gets a dot and a time but has no connector line.
            case 0://受理
                mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());
        }
    }

    @Override
    protected void lazyLoad() {
        // This is the hook declared by BaseFragment, and isVisible is an inherited field. A fetch
        // needs all three checks to pass: the fragment is visible, its views are bound, and no
        // load has succeeded yet. onCreateView calls this hook once the views are ready.
        if (!isVisible) {
            return;
        }
        if (!isPrepared) {
            return;
        }
        if (!isSuccessLoaded) {
            fetchData(caseId);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound view fields. A request still in flight then finds null views in its
        // callbacks and stops early.
        unbinder.unbind();
    }

    private void fetchData(String id) {
        // The request body carries the same id that is appended to the URL, set here as the task
        // id.
        QueryCaseBaseInfoByCaseId req = new QueryCaseBaseInfoByCaseId();
        req.setTaskId(id);
        // The body is sent as JSON together with the application's token, and the handler gets the
        // application context. getActivity() must be non-null at this point, so fetchData can only
        // run while the fragment is attached.
        HttpUtils.post("/order/queryOrderByCaseId/" + id, MyApplication.getInstance().getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<SingleTaskResp>(this.getActivity
                ().getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SingleTaskResp
                    responseBody) {
                // The reply may come after the fragment is detached or its view destroyed. A null
                // activity, or a null mIvDotAccept cleared by unbind, means there is nothing to
                // update.
                if (getActivity() == null || mIvDotAccept == null) {
                    return;
                }
                // Only retCode 1 counts as success. Any other code shows the server's message and
                // leaves isSuccessLoaded false, so the next lazyLoad that passes its checks sends
                // the request again.
                if (responseBody.getRetCode() == 1) {
                    isSuccessLoaded = true;
                    initView(responseBody.getDetail());
                } else {
                    ((BaseActivity) getActivity()).toast(responseBody.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable
                    error) {
                super.onFailure(statusCode, headers, res, error);
                // Tries to read the failure body as a BaseResp to show its message. If anything in
                // this block throws, the catch shows the unknown_error string instead.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(res, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome. The null check covers a view that has already been
                // unbound.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads this value back when savedInstanceState is non-null, so the case id
        // outlives recreation.
        outState.putString("caseId", caseId);
        super.onSaveInstanceState(outState);
    }
}
