/*
 * Shows the tasks of one rescue case in a pull-to-refresh list and lets the user dispatch,
 * re-dispatch or cancel a task from each row. The case id and ownExpenseFlag come from the
 * newInstance arguments or from saved state. onCreateView binds the views, installs the adapter
 * and calls lazyLoad, which fetches only when the fragment is visible, prepared and not yet
 * loaded. Row buttons store their row's task id in the shared taskId field, then open the vehicle
 * picker or cancel. onActivityResult turns the picker's extras into a dispatch or re-dispatch
 * request. Each successful change reloads the list and tells the hosting
 * DispatchTaskDetailActivity to reset.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.response.CaseWaterInfoResp;
import com.melberex.rescue2.entities.response.CaseWaterInfoResp.CaseWaterInfo;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.CaseInfoInMapActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.VehForDispatchActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务调度 任务列表 Fragment
 */
public class DispatchTaskListFragment extends BaseFragment {
  private static final int REQUEST_CODE = 0x3E9;
  String caseId;
  List<CaseWaterInfo> caseLists;
  int caseStatus;
  private int dragFloorNum;
  int ownExpenseFlag;
  private int rescueCategory;
  private int wheelGroupNum;
  /**
   * Set in onCreateView and released in onDestroyView, so onCreateView must have run before the
   * view is destroyed.
   */
  private Unbinder unbinder;
  @BindView(R.id.cust_listView) CustomListView2 mCustListView;
  @BindView(R.id.progressBar) ProgressBar mProgressBar;

  /**
   * Becomes true once views are bound. lazyLoad refuses to fetch before that because fetchData
   * touches mProgressBar.
   */
  private boolean isPrepared;
  /**
   * Set after a reply with retCode 1 or 0x1002. While it is true lazyLoad skips fetching, but
   * pull-to-refresh and the error retry still call fetchData directly.
   */
  private boolean isSuccessLoaded;

  /**
   * Setting false lets the next lazyLoad call fetch the list again.
   */
  public void setSuccessLoaded(boolean success) {
    isSuccessLoaded = success;
  }

  /**
   * Puts only caseId and ownExpenseFlag into the arguments. onCreate reads them back on first
   * creation.
   */
  public static DispatchTaskListFragment newInstance(String caseId, int ownExpenseFlag) {
    DispatchTaskListFragment caseTaskInfoFragment = new DispatchTaskListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("caseId", caseId);
    bundle.putInt("ownExpenseFlag", ownExpenseFlag);
    caseTaskInfoFragment.setArguments(bundle);
    return caseTaskInfoFragment;
  }

  @Override public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // On first creation the values come from the arguments. After recreation they come from the
    // bundle written by onSaveInstanceState, which uses the same three keys.
    if (savedState == null) {
      if (getArguments() != null) {
        caseId = getArguments().getString("caseId");
        caseStatus = getArguments().getInt("caseStatus");
        ownExpenseFlag = getArguments().getInt("ownExpenseFlag");
      }
    } else {
      caseId = savedState.getString("caseId");
      caseStatus = savedState.getInt("caseStatus");
      ownExpenseFlag = savedState.getInt("ownExpenseFlag");
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.d("LazyLoad", "onCreateView");
    View mHomeView =
        inflater.inflate(R.layout.fragment_case_water_info2, container, false);
    // Binding has to come before any use of mCustListView or mProgressBar below.
    unbinder = ButterKnife.bind(this, mHomeView);

    isPrepared = true;
    // fetchData has no paging, so load-more is switched off and onLoadMore does nothing.
    mCustListView.setPullLoadEnable(false);
    mCustListView.setOnCommonListener(
        new CustomListView2.OnCommonListener() {
          @Override public void onErrButtonClick() {
            // Flag 0 shows the progress bar for a retry, while flag 1 in onRefresh relies on the
            // list's own refresh indicator.
            fetchData(0);
          }

          @Override public void onRefresh() {
            fetchData(1);
          }

          @Override public void onLoadMore() {

          }
        }
    );

    // Each row gets an inner ViewHolder, so rows read this fragment's caseId, ownExpenseFlag and
    // taskId directly.
    mAdapter = new SmartAdapter<CaseWaterInfo>() {
      @Override public BaseViewHolder<CaseWaterInfo> createViewHolder() {
        return new ViewHolder();
      }
    };
    mCustListView.setAdapter(mAdapter);
    // isPrepared is now true. If isVisible is still false, this call returns without fetching.
    lazyLoad();
    return mHomeView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override protected void lazyLoad() {
    // Both flags are needed: fetching while invisible would load needlessly, and fetching before
    // the views exist would touch null views.
    if (!isVisible || !isPrepared) {
      return;
    }
    if (!isSuccessLoaded) {//加载成功后不再加载数据
      fetchData(0);
    }
  }

  /**
   * Loads the whole task list for caseId in one request. Flag 0 shows the progress bar, and any
   * other flag leaves it hidden. onFinish hides it in both cases.
   */
  private void fetchData(int flag) {
    QueryCaseBaseInfoByCaseId request = new QueryCaseBaseInfoByCaseId();
    if (flag == 0)
      mProgressBar.setVisibility(View.VISIBLE);
    request.setCaseId(caseId);
    // A case id containing DZY is queried at the transport-task path and any other at the
    // rescue-task path. The same check in ViewHolder.fillData decides which fields a row shows.
    HttpUtils.post(caseId.contains("DZY")?"/order/appApi/insurer/transport/queryTransportTaskByCaseId":"/rms/queryRescueTaskListByCaseId", MyApplication.getInstance().getToken(),
        GsonUtils.toJson(request),
        new ObjectResponseHandler<CaseWaterInfoResp>(getActivity().getApplicationContext()) {

          @Override public void onSuccess(int code, Header[] headers, CaseWaterInfoResp result) {
            // retCode 1 marks the list loaded. A null or empty list clears the adapter, so no rows
            // from the previous load stay on screen.
            if (result.getRetCode() == 1) {
              isSuccessLoaded = true;
              List<CaseWaterInfo> mList = result.getList();
              if (mList != null && mList.size() > 0) {
                mAdapter.setData(mList);
              } else {
                mAdapter.setData(new ArrayList<CaseWaterInfo>());
              }
            } else {
              // 0x1002 is treated like an empty list and also sets the list's target count to 0.
              // Any other code only shows retMsg and keeps the rows already on screen.
              if (result.getRetCode() == 0x1002) {
                //没有 任务
                isSuccessLoaded = true;
                mAdapter.setData(new ArrayList<CaseWaterInfo>());
                if (mCustListView != null) mCustListView.setTargetCount(0);
              } else {
                ((BaseActivity)getActivity()).toast(result.getRetMsg());
              }
            }
          }

          @Override
          public void onFailure(int code, Header[] headers, String s, Throwable throwable) {
            super.onFailure(code, headers, s, throwable);
            // unbind sets mCustListView to null, so a failure that arrives after the view is
            // destroyed shows no toast and no error state.
            if (mCustListView == null) return;
            try {
              // The error body is parsed as a BaseResp to show the server's message. If parsing
              // throws, the generic unknown-error string is shown instead.
              BaseResp respone = GsonUtils.fromJson(s, BaseResp.class);
              ((BaseActivity)getActivity()).toast(respone.getRetMsg());
            } catch (Exception e) {
              e.printStackTrace();
              ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
            }
            // The list's onErrButtonClick callback, set in onCreateView, retries with
            // fetchData(0).
            mCustListView.firstRequestError();
          }

          // Runs after both success and failure, so the refresh indicator and progress bar are
          // cleared while the views are still bound.
          @Override public void onFinish() {
            super.onFinish();
            // Same destroyed-view guard as in onFailure. mProgressBar is cleared by unbind
            // together with the list view.
            if (mCustListView == null) return;
            mCustListView.stopRefresh();
            mProgressBar.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Handles the vehicle picker's result for both request codes. With diapatchType 1 no request is
   * sent here: the fragment toasts, reloads and resets the host. With diapatchType 0 the chosen
   * technician and vehicle are sent by changeDispatch or dispatch. Any other type, or a result
   * other than RESULT_OK, does nothing.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_CHANGE_DISPATCH) {//改调
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          int diapatchType = bundle.getInt("diapatchType");
          if (diapatchType == 1) {
            ((BaseActivity)getActivity()).toast("调度成功");
            fetchData(1);
            getActivity().setResult(Activity.RESULT_OK);
            ((DispatchTaskDetailActivity)getActivity()).resetFragmentData();
            ((DispatchTaskDetailActivity)getActivity()).resetLoad();
          } else if (diapatchType == 0) {
            String jisId = bundle.getString("jisId");
            int vehId = bundle.getInt("vehId");
            String rescueCategory = bundle.getString("rescueCategory");
            String projectUnit = bundle.getString("projectUnit");
            String machineTeam = bundle.getString("machineTeam");
            int waitTimelenMin = bundle.getInt("waitTimelenMin");
            int dragnum = bundle.getInt("dragnum");
            int whoolnum = bundle.getInt("whoolnum");
            // changeDispatch takes no vehicle number, so this branch reads no rescueVehNo extra.
            changeDispatch(jisId, vehId, rescueCategory, projectUnit, machineTeam, waitTimelenMin,dragnum,whoolnum);
          }
        } else {
          ((BaseActivity)getActivity()).toast("未获取技师信息");
        }
      } else if (requestCode == REQUEST_CODE_DISPATCH) {//调度
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          int diapatchType = bundle.getInt("diapatchType");
          if (diapatchType == 1) {
            ((BaseActivity)getActivity()).toast("调度成功");
            fetchData(1);
            getActivity().setResult(Activity.RESULT_OK);
            ((DispatchTaskDetailActivity)getActivity()).resetFragmentData();
            ((DispatchTaskDetailActivity)getActivity()).resetLoad();
          } else if (diapatchType == 0) {
            String jisId = bundle.getString("jisId");
            // The vehicle number extra goes into dispatch's rescueJsName parameter, which sets
            // rescueVehNo on the request.
            String rescueJsName = bundle.getString("rescueVehNo");
            int vehId = bundle.getInt("vehId");
            String rescueCategory = bundle.getString("rescueCategory");
            String projectUnit = bundle.getString("projectUnit");
            String machineTeam = bundle.getString("machineTeam");
            int waitTimeLenMin = bundle.getInt("waitTimelenMin");
            int dragnum = bundle.getInt("dragnum");
            int whoolnum = bundle.getInt("whoolnum");
            dispatch(jisId, rescueJsName, vehId, rescueCategory, projectUnit, machineTeam, waitTimeLenMin,dragnum,whoolnum);
          }
        } else {
          ((BaseActivity)getActivity()).toast("未获取技师信息");
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Builds a re-dispatch request for the task whose id the row's button stored in taskId and posts
   * it to orgDispatchUpdate. Blank projectUnit and machineTeam values are left unset.
   */
  void changeDispatch(String rescueJsId, int rescueVehId, String rescueCategory, String projectUnit,
      String machineTeam, int waittimeLenMin,int dragnum,int whoolnum) {
    RescueCaseHandle request = new RescueCaseHandle();
    request.setCaseId(caseId);
    request.setTaskId(taskId);
    request.setRealRescueCategory(rescueCategory);//实际救援类型
    if (!TextUtils.isEmpty(projectUnit)) request.setProjectUnit(projectUnit);
    if (!TextUtils.isEmpty(machineTeam)) request.setMachineTeam(machineTeam);
    // A wait time of 0 or less is left out of the request.
    if (waittimeLenMin > 0) request.setWaitTimelenMin(waittimeLenMin);
    // rescueCategory must be a numeric string, or parseInt throws NumberFormatException before
    // anything is sent. The drag floor count goes only with category 6 or 12, and the wheel group
    // count only with 11 or 12. For example, "12" sets both, "11" sets only wheel groups and "3"
    // sets neither.
    if (Integer.parseInt(rescueCategory) == 6 || Integer.parseInt(rescueCategory) == 12) {
      request.setDragFloorNum(dragnum);
    }
    if (Integer.parseInt(rescueCategory) == 11 || Integer.parseInt(rescueCategory) == 12) {
      request.setWheelGroupNum(whoolnum);
    }
    request.setRescueJsId(rescueJsId);
    request.setRescueVehId(rescueVehId);
    // Paired with dismissProgress in onFinish, which runs after both success and failure.
    showProgress();
    HttpUtils.post("/rms/jis/orgDispatchUpdate", MyApplication.getInstance().getToken(),
        GsonUtils.toJson(request),
        new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
          @Override public void onSuccess(int code, Header[] headers, BaseResp result) {
            // Success gets the same handling as diapatchType 1 in onActivityResult. The list is
            // reloaded, RESULT_OK is set on the host activity, and the host's data is reset.
            if (result.getRetCode() == 1) {
              ((BaseActivity)getActivity()).toast("调度成功");
              fetchData(1);
              getActivity().setResult(Activity.RESULT_OK);
              ((DispatchTaskDetailActivity)getActivity()).resetFragmentData();
              ((DispatchTaskDetailActivity)getActivity()).resetLoad();
            } else {
              ((BaseActivity)getActivity()).toast(result.getRetMsg());
            }
          }

          @Override
          public void onFailure(int code, Header[] headers, String s, Throwable throwable) {
            super.onFailure(code, headers, s, throwable);
            // Same parse-or-generic-message fallback as in fetchData.
            try {
              BaseResp respone = GsonUtils.fromJson(s, BaseResp.class);
              ((BaseActivity)getActivity()).toast(respone.getRetMsg());
            } catch (Exception e) {
              e.toString();
              ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
            }
          }

          @Override public void onFinish() {
            super.onFinish();
            dismissProgress();
          }
        });
  }

  /**
   * Same as changeDispatch, except that it also sends the vehicle number and posts to
   * supplierDispatch. It is reached from the status 20 button through REQUEST_CODE_DISPATCH.
   */
  void dispatch(String rescueJsId, String rescueJsName, int rescueVehId, String rescueCategory,
      String projectUnit, String machineTeam, int waittimeLenMin,int dragnum,int whoolnum) {
    RescueCaseHandle request = new RescueCaseHandle();
    request.setTaskId(taskId);
    request.setCaseId(caseId);
    request.setRealRescueCategory(rescueCategory);//实际救援类型
    if (!TextUtils.isEmpty(projectUnit)) request.setProjectUnit(projectUnit);
    if (!TextUtils.isEmpty(machineTeam)) request.setMachineTeam(machineTeam);
    if (waittimeLenMin > 0) request.setWaitTimelenMin(waittimeLenMin);
    // Same category rules as in changeDispatch: 6 or 12 sends the drag floor count, and 11 or 12
    // sends the wheel group count.
    if (Integer.parseInt(rescueCategory) == 6 || Integer.parseInt(rescueCategory) == 12) {
      request.setDragFloorNum(dragnum);
    }
    if (Integer.parseInt(rescueCategory) == 11 || Integer.parseInt(rescueCategory) == 12) {
      request.setWheelGroupNum(whoolnum);
    }
    request.setRescueJsId(rescueJsId);
    request.setRescueVehNo(rescueJsName);
    request.setRescueVehId(rescueVehId);
    showProgress();
    HttpUtils.post("/rms/jis/supplierDispatch", MyApplication.getInstance().getToken(),
        GsonUtils.toJson(request),
        new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
          @Override public void onSuccess(int code, Header[] headers, BaseResp result) {
            if (result.getRetCode() == 1) {
              ((BaseActivity)getActivity()).toast("调度成功");
              fetchData(1);
              getActivity().setResult(Activity.RESULT_OK);
              ((DispatchTaskDetailActivity)getActivity()).resetFragmentData();
              ((DispatchTaskDetailActivity)getActivity()).resetLoad();
            } else {
              ((BaseActivity)getActivity()).toast(result.getRetMsg());
            }
          }

          @Override
          public void onFailure(int code, Header[] headers, String s, Throwable throwable) {
            super.onFailure(code, headers, s, throwable);
            try {
              BaseResp respone = GsonUtils.fromJson(s, BaseResp.class);
              ((BaseActivity)getActivity()).toast(respone.getRetMsg());
            } catch (Exception e) {
              e.toString();
              ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
            }
          }

          @Override public void onFinish() {
            super.onFinish();
            dismissProgress();
          }
        });
  }

  /**
   * Cancels the task whose id the row's cancel button stored in taskId. Only the task and case ids
   * are sent.
   */
  void cancleTask() {
    RescueCaseHandle mBody = new RescueCaseHandle();
    mBody.setTaskId(taskId);
    mBody.setCaseId(caseId);
    HttpUtils.post("/rms/taskCancel", MyApplication.getInstance().getToken(),
        GsonUtils.toJson(mBody), new ObjectResponseHandler<BaseResp>(getActivity()
            .getApplicationContext()) {
          @Override public void onSuccess(int code, Header[] headers, BaseResp result) {
            // On success the list reloads and the host is reset, the same as after a dispatch.
            if (result.getRetCode() == 1) {
              ((BaseActivity)getActivity()).toast("取消成功");
              fetchData(1);
              getActivity().setResult(Activity.RESULT_OK);
              ((DispatchTaskDetailActivity)getActivity()).resetFragmentData();
              ((DispatchTaskDetailActivity)getActivity()).resetLoad();
            } else {
              ((BaseActivity)getActivity()).toast(result.getRetMsg());
            }
          }

          @Override
          public void onFailure(int code, Header[] headers, String s, Throwable throwable) {
            super.onFailure(code, headers, s, throwable);
            try {
              BaseResp respone = GsonUtils.fromJson(s, BaseResp.class);
              ((BaseActivity)getActivity()).toast(respone.getRetMsg());
            } catch (Exception e) {
              e.toString();
              ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
            }
          }

          @Override public void onFinish() {
            super.onFinish();
            dismissProgress();
          }
        });
  }

  /**
   * Created in onCreateView. Each reply from fetchData replaces its whole data set.
   */
  SmartAdapter<CaseWaterInfo> mAdapter;
  /**
   * These two codes route the picker's result in onActivityResult: change-dispatch leads to
   * changeDispatch and dispatch leads to dispatch.
   */
  private final int REQUEST_CODE_CHANGE_DISPATCH = 0x21;
  private final int REQUEST_CODE_DISPATCH = 0x22;
  /**
   * Shared by all rows. Each button click overwrites it with its own row's task id, and
   * changeDispatch, dispatch and cancleTask read it when building their requests. A later click on
   * another row replaces the id.
   */
  private String taskId;

  public class ViewHolder extends BaseViewHolder<CaseWaterInfo> {

    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_phone) TextView mTvPhone;
    @BindView(R.id.tv_car_no) TextView mTvCarNo;
    @BindView(R.id.tv_rescue_reason) TextView mTvRescueReason;
    @BindView(R.id.tv_rescue_type) TextView mTvRescueType;

    @BindView(R.id.tv_case_from_babel) TextView mTvCaseFromBabel;
    @BindView(R.id.tv_case_from) TextView mTvCaseFrom;
    @BindView(R.id.tv_case_mendian_babel) TextView mTvCaseMendianLabel;
    @BindView(R.id.tv_case_mendian_name) TextView mTvCaseMendianName;
    @BindView(R.id.tv_case_time_label2) TextView mTvCaseTimeLabel2;
    @BindView(R.id.tv_case_time_label3) TextView mTvCaseTimeLabel3;
    @BindView(R.id.tv_case_time_label5) TextView mTvCaseTimeLabel5;
    @BindView(R.id.tv_case_time2) TextView mTvCaseTime2;
    @BindView(R.id.tv_case_time3) TextView mTvCaseTime3;
    @BindView(R.id.tv_case_time5) TextView mTvCaseTime5;
    @BindView(R.id.desAddress) TextView desAddress;
    @BindView(R.id.tv_address) TextView mTvAddress;
    @BindView(R.id.tv_status) TextView mtvstatus;
    @BindView(R.id.btn_dispatch) Button mBtnDispatch;
    @BindView(R.id.btn_orbit) Button mBtnOrbit;
    @BindView(R.id.btn_cancel) Button mBtnCancel;

    @Override public int reusableLayoutRes() {
      return R.layout.listitem_dispatch_task;
    }

    /**
     * A case id containing DZY moves several views to other fields. The name view shows the task
     * status name in red, the phone view shows the technician name, and the status view shows the
     * technician phone. The car, reason and type views show the VIN, kind and colour. Other cases
     * show technician name, phone, status description, vehicle number and the rescue type names.
     */
    @Override public void fillData(final CaseWaterInfo mList, final int pos) {
      if (caseId.contains("DZY")) {

        mTvName.setText(mList.getTaskStatusName());
        mTvName.setTextColor(getResources().getColor(R.color.red));
        mTvPhone.setText(mList.getDispatchJisName());
        mtvstatus.setText(mList.getDispatchJisPhone());
        mtvstatus.setTextColor(getResources().getColor(R.color.black_text));
        mTvCarNo.setText(mList.getVehVinNo());
        mTvRescueReason.setText(mList.getVehKind());
        mTvRescueType.setText(mList.getVehColor());
        mTvCaseFromBabel.setVisibility(View.GONE);
      } else {
        mTvName.setText(mList.getDispatchJisName());
        mTvPhone.setText(mList.getDispatchJisPhone());
        mtvstatus.setText(mList.getTaskStatusDesc());
        mTvCarNo.setText(mList.getDispatchVehNo());
        mTvRescueReason.setText(mList.getRescueTypeName());
        mTvRescueType.setText(mList.getRealRescueCategoryName());
        mTvCaseFromBabel.setVisibility(View.VISIBLE);
      }
      mTvCaseFrom.setText(mList.getRescueOrgName());
      // Each optional time row is hidden together with its label when its value is null or empty,
      // so a reused row does not keep an earlier task's time.
      if (mList.getDispatchTime() == null || TextUtils.isEmpty(mList.getDispatchTime())) {
        mTvCaseTimeLabel2.setVisibility(View.GONE);
        mTvCaseTime2.setVisibility(View.GONE);
      } else {
        mTvCaseTimeLabel2.setVisibility(View.VISIBLE);
        mTvCaseTime2.setVisibility(View.VISIBLE);
        mTvCaseTime2.setText(mList.getDispatchTime());
      }
      if (mList.getJisSignTime() == null || TextUtils.isEmpty(mList.getJisSignTime())) {
        mTvCaseTimeLabel3.setVisibility(View.GONE);
        mTvCaseTime3.setVisibility(View.GONE);
      } else {
        mTvCaseTimeLabel3.setVisibility(View.VISIBLE);
        mTvCaseTime3.setVisibility(View.VISIBLE);
        // For DZY cases the sign time moves into slot two, which is relabelled and shown even if
        // the dispatch time was empty. Slot three is then decided by the arrival time below.
        if (caseId.contains("DZY")) {
          mTvCaseTimeLabel2.setVisibility(View.VISIBLE);
          mTvCaseTime2.setVisibility(View.VISIBLE);
          mTvCaseTimeLabel2.setText("技师签收时间：");
          mTvCaseTime2.setText(mList.getJisSignTime());
        } else {
          mTvCaseTime3.setText(mList.getJisSignTime());
        }
      }
      // This runs after the sign-time block, so for DZY cases the arrival time decides slot three.
      // With a sign time but no arrival time, slot three ends up hidden.
      if (caseId.contains("DZY")) {
        if (mList.getJisArriveTime() == null || TextUtils.isEmpty(mList.getJisArriveTime())) {
          mTvCaseTimeLabel3.setVisibility(View.GONE);
          mTvCaseTime3.setVisibility(View.GONE);
        } else {
          mTvCaseTimeLabel3.setVisibility(View.VISIBLE);
          mTvCaseTime3.setVisibility(View.VISIBLE);
          mTvCaseTimeLabel3.setText("技师到达时间：");
          mTvCaseTime3.setText(mList.getJisArriveTime());
        }
      }
      if (mList.getJisCompleteTime() == null || TextUtils.isEmpty(mList.getJisCompleteTime())) {
        mTvCaseTimeLabel5.setVisibility(View.GONE);
        mTvCaseTime5.setVisibility(View.GONE);
      } else {
        mTvCaseTimeLabel5.setVisibility(View.VISIBLE);
        mTvCaseTime5.setVisibility(View.VISIBLE);
        mTvCaseTime5.setText(mList.getJisCompleteTime());
      }
      if (mList.getDipatchCarStoreName() == null || TextUtils.isEmpty(
          mList.getDipatchCarStoreName())) {
        mTvCaseMendianLabel.setVisibility(View.GONE);
        mTvCaseMendianName.setVisibility(View.GONE);
      } else {
        mTvCaseMendianLabel.setVisibility(View.VISIBLE);
        mTvCaseMendianName.setVisibility(View.VISIBLE);
        mTvCaseMendianName.setText(mList.getDipatchCarStoreName());
      }
      // The address text is prefixed here, so the layout holds no separate label for it.
      if (mList.getRescueAddr() == null || TextUtils.isEmpty(mList.getRescueAddr())) {
        mTvAddress.setVisibility(View.GONE);
      } else {
        mTvAddress.setVisibility(View.VISIBLE);
        mTvAddress.setText("救援地点 : " + mList.getRescueAddr());
      }
      if (mList.getTowedTargetAddr() == null || TextUtils.isEmpty(mList.getTowedTargetAddr())) {
        desAddress.setVisibility(View.GONE);
      } else {
        desAddress.setVisibility(View.VISIBLE);
        desAddress.setText("拖车目的地: " + mList.getTowedTargetAddr());
      }

      mList.getRescueType();
      // For DZY cases this view shows the technician name, yet the click still dials
      // getDispatchJisPhone.
      mTvPhone.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ((BaseActivity) getActivity()).doCall(getActivity(),mList.getDispatchJisPhone());
        }
      });

      // Both the name and the phone view dial the technician's phone number.
      mTvName.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ((BaseActivity) getActivity()).doCall(getActivity(),mList.getDispatchJisPhone());
        }
      });

        // Statuses 22, 42 and 44 offer re-dispatch and cancel, except for DZY cases, which get no
        // buttons. Status 20 offers first dispatch and cancel. Any other status hides both
        // buttons.
        if (mList.getTaskStatus() == 22 || mList.getTaskStatus() == 42
            || mList.getTaskStatus() == 44) {
            if (caseId.contains("DZY")) {
                mBtnDispatch.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
            } else {
                mBtnDispatch.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnCancel.setText("取消项目");
                mBtnDispatch.setText("改调");

                mBtnDispatch.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The row's task id is stored before the picker opens, because
                        // changeDispatch reads it only after onActivityResult returns.
                        taskId = mList.getTaskId();
                        showActivityForResult(VehForDispatchActivity.class, REQUEST_CODE_CHANGE_DISPATCH,
                                caseId, taskId, mList.getRealRescueCategoryName(),mList.getRescueCategory(),
                                mList.getCaseFromOrgId(), mList.getRescueType(), ownExpenseFlag,
                                mList.getUserType(), 1, mList.getRescueCityCode(), 0, "任务列表", -1, "",
                                "", "");
                    }
                });
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // cancleTask reads taskId at once, so the id must be set first.
                        taskId = mList.getTaskId();
                        cancleTask();
                    }
                });
            }
        } else if (mList.getTaskStatus() == 20) {
            mBtnDispatch.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnCancel.setText("取消项目");
            mBtnDispatch.setText("调度");
            mBtnDispatch.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The row's task id is stored before the picker opens, for dispatch to read
                    // when the result comes back.
                    taskId = mList.getTaskId();
                    showActivityForResult(VehForDispatchActivity.class, REQUEST_CODE_DISPATCH, caseId,
                            taskId, mList.getRealRescueCategoryName(), mList.getRescueCategory(), mList.getCaseFromOrgId(),
                            mList.getRescueType(), ownExpenseFlag, mList.getUserType(), 0, mList.getRescueCityCode(),
                            0, "任务列表调度", -1, "", "", "");
                }
            });
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    taskId = mList.getTaskId();
                    cancleTask();
                }
            });
        } else {
            mBtnDispatch.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
        }
      // The track button is set for every status. It opens the map only when the row has a sign
      // time, and otherwise shows a long toast saying no track was found.
      mBtnOrbit.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mList.getJisSignTime() != null && !TextUtils.isEmpty(mList.getJisSignTime())) {
            showActivity(CaseInfoInMapActivity.class, mList.getTaskId(),
                "" + mList.getDispatchVehId(), mList.getJisSignTime(), mList.getJisCompleteTime(),mList);
          } else {
            toastLong("查无轨迹");
          }
        }
      });
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets the bound fields to null. The mCustListView null checks in fetchData's
    // handlers rely on this for replies that arrive after the view is gone.
    unbinder.unbind();
  }

  /**
   * Writes the keys that onCreate reads back after recreation. isSuccessLoaded starts false in a
   * recreated fragment, so the list is fetched again.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putString("caseId", caseId);
    outState.putInt("caseStatus", caseStatus);
    outState.putInt("ownExpenseFlag", ownExpenseFlag);
    super.onSaveInstanceState(outState);
  }
}
