/*
 * Shows the details of one dispatch case. It reads a case id, a source label, a feedback text and
 * a feedback flag from the arguments or saved state, fetches the case once the views are bound and
 * the fragment is visible, and fills the views in initView. The caseFrom value selects the
 * endpoint and the labels: "转运订单" uses the transport query and the start and destination fields,
 * while any other value uses the order query and the rescue fields. Bound clicks open map, photo
 * or modify screens. Additional-category buttons call a monitor endpoint and then open the vehicle
 * picker, whose result feeds dispatch; dispatch posts to the server and reloads the case.
 * taskEntity, replaced on each successful load, is the state that the click handlers and dispatch
 * read.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.request.SearchVehListForCaseDispatch;
import com.melberex.rescue2.entities.response.MonitorCentorResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.entities.response.SingleTaskResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.ui.activities.AddressInMapActivity;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.CaseXCPhotoActivity;
import com.melberex.rescue2.ui.activities.ModifyCaseInfoActivity;
import com.melberex.rescue2.ui.activities.SelectRescueTypeActivity;
import com.melberex.rescue2.ui.activities.VehForDispatchActivity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * View fields are package-visible because the generated ViewBinder in the same package assigns and
 * clears them directly.
 */
public class DispatchTaskDetailFragment extends BaseFragment {

    TextView mTvCarNo;
    TextView mTvRescueReason;
    TextView mTvRescueStatus;
    TextView mTvReceiveTime;
    TextView mTvAppointment;
    TextView mTvSendBack;
    TextView mTvVehBrand;
    TextView mTvCaseFrom;
    TextView mTvCaseFromLabel;

    TextView mTvCaridLabel;
    TextView mTvCarid;

    TextView mTvRescueFreeKMLabel;
    TextView mTvRescueFreeKM;
    TextView mTvRescueTypeLabel;

    TextView mTvReceiveTimeLabel;
    TextView mTvRescueStatusLabel;
    TextView mTvRescueType;
    TextView mTvRescueZizhi;
    TextView mTvRescueZizhiLabel;

    ImageView mIvModify;
    ImageView mIvModify2;
    ImageView mIvAddress;
    TextView mTvReportPersonLabel, mTvAddressLabel;
    TextView mTvRemark;
    TextView mTvVehType;
    TextView mTvVehNo;
    TextView mTvJisName;
    TextView mTvJisPhone;

    LinearLayout mLlRescueCategory;
    TextView mTvOther;
    TextView mTvOther2;
    TextView mTvTaskNoLabel;
    TextView mTvTaskNo;
    TextView mTvReportPerson;
    TextView mTvPhone;
    TextView mTvAddress;
    TextView mTvDestinationLabel;
    TextView mTvDestination;
    TextView mTvAppointmentTimeLabel;
    TextView mTvAppointmentTime;
    TextView mTvFeedbackDesc;
    TextView mTvAccidentAlarm;
    TextView mTvStaffMesage;
    Button mBtnSeePicture;
    LinearLayout mllDestination;
    ProgressBar mProgressBar;
    View mCenterView;
    View mCenterView2;
    TextView mTvCaseFromNew;
    /**
     * Returned by ButterKnife in onCreateView and released in onDestroyView; after that the view
     * fields are null.
     */
    private Unbinder unbinder;
    private int thisRescueCategory;
    /**
     * Last case returned by a successful fetch; null until then, which is why every click branch
     * checks it first.
     */
    TaskEntity taskEntity;
    List<SingerDictionary.DictionaryItem> sendBackDicts;
    /**
     * caseFrom is compared with equals throughout initView, onClick and fetchData, so it must be
     * non-null before a load runs.
     */
    String caseId;
    String caseFrom;
    //预派单有此内容
    String feedbackDesc;
    /**
     * Read only when caseFrom is "预派单": "0" paints the feedback text red, any other value grey.
     */
    String feedBackFlag;
    //加载完成
    private boolean isSuccessLoaded;
    /**
     * Set once the views are bound, so lazyLoad never fills views that do not exist yet.
     */
    private boolean isPrepared;

    public void setSuccessLoaded(boolean isSuccessLoaded) {
        this.isSuccessLoaded = isSuccessLoaded;
    }

    /**
     * Uses the same four keys as onSaveInstanceState, so onCreate reads identical keys whether it
     * restores from arguments or from saved state.
     */
    public static DispatchTaskDetailFragment newInstance(String caseId, String caseFrom, String feedbackDesc, String feedBackFlag) {
        DispatchTaskDetailFragment fragment = new DispatchTaskDetailFragment();
        Bundle args = new Bundle();
        args.putString("caseId", caseId);
        args.putString("caseFrom", caseFrom);
        args.putString("feedbackDesc", feedbackDesc);
        args.putString("feedBackFlag", feedBackFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the values come from the arguments; on recreation they come from the
        // saved bundle, which takes precedence.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
                caseFrom = getArguments().getString("caseFrom");
                feedbackDesc = getArguments().getString("feedbackDesc");
                feedBackFlag = getArguments().getString("feedBackFlag");
            }
        } else {
            caseId = savedInstanceState.getString("caseId");
            caseFrom = savedInstanceState.getString("caseFrom");
            feedbackDesc = savedInstanceState.getString("feedbackDesc");
            feedBackFlag = savedInstanceState.getString("feedBackFlag");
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
        // Inflated without attaching; the container only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_dispatch_task_detail, container, false);
        unbinder = ButterKnife.bind(this, root);
        // isPrepared must be set before lazyLoad, or the first load would be skipped because
        // lazyLoad returns early while views are unprepared.
        isPrepared = true;
        lazyLoad();
        return root;
    }


    /**
     * Fills every section from one case. A null case leaves the screen untouched. Most sections
     * set visibility in both branches so that a reload after a modify or dispatch redraws from the
     * new data.
     */
    private void initView(final TaskEntity caseBaseInfo) {

        if (null != caseBaseInfo) {
            mIvAddress.setVisibility(View.VISIBLE);

            int caseStatus = caseBaseInfo.getCaseStatus();

            //技师信息只在状态22时显示
            if (caseStatus == 22) {
                mTvVehNo.setVisibility(View.GONE);
                mTvJisName.setVisibility(View.VISIBLE);
                mTvJisPhone.setVisibility(View.VISIBLE);
            } else {
                mTvVehNo.setVisibility(View.GONE);
                mTvJisName.setVisibility(View.GONE);
                mTvJisPhone.setVisibility(View.GONE);
            }

            // Each status sets the modify icons; status 25 leaves their visibility as it was and
            // only fills the vehicle and technician texts.
            switch (caseStatus) {
                case 10:
                    mIvModify.setVisibility(View.GONE);
                    mIvModify2.setVisibility(View.GONE);
                    break;
                case 20:
                    mIvModify.setVisibility(View.GONE);
                    // For example, status 20 with caseFrom "转运订单" hides the second modify icon,
                    // while any other source shows it.
                    if (caseFrom.equals("转运订单")) {
                        mIvModify2.setVisibility(View.GONE);
                    } else {
                        mIvModify2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 22:
                    mIvModify.setVisibility(View.GONE);
                    //转运订单只显示车型
                    if (caseFrom.equals("转运订单")) {
                        mIvModify2.setVisibility(View.GONE);
                        mTvVehNo.setText(caseBaseInfo.getVehBrand());
                    } else {
                        mIvModify2.setVisibility(View.VISIBLE);
                        mTvVehNo.setText(caseBaseInfo.getVehNo());
                    }

                    mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                    mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                    break;
                case 25:
                    mTvVehNo.setText(caseBaseInfo.getVehNo());
                    mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                    mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                    break;
                default:
                    mIvModify.setVisibility(View.GONE);
                    mIvModify2.setVisibility(View.GONE);
            }

            // The destination row is shown for rescue categories 1, 11 or 13, and for every
            // transport order regardless of category.
            if (caseBaseInfo.getRescueCategory() == 1 || caseBaseInfo.getRescueCategory() == 11 || caseBaseInfo.getRescueCategory() == 13 || caseFrom.equals("转运订单")) {
                mllDestination.setVisibility(View.VISIBLE);
            } else {
                mllDestination.setVisibility(View.GONE);
            }

            // 显示免费返程里程
            if (caseBaseInfo.getFreeBackMileage() > 0) {
                mTvRescueFreeKMLabel.setVisibility(View.VISIBLE);
                mTvRescueFreeKM.setVisibility(View.VISIBLE);
                mTvRescueFreeKM.setText(caseBaseInfo.getFreeBackMileage() + "km");
            } else {
                mTvRescueFreeKMLabel.setVisibility(View.GONE);
                mTvRescueFreeKM.setVisibility(View.GONE);
            }


            // Transport orders relabel the rows and read report time, reporter, phone and start
            // address from the transport getters; the else branch reads the rescue getters, and
            // only it sets mTvCarNo.
            if (caseFrom.equals("转运订单")) {
                //隐藏资质
                mTvRescueZizhiLabel.setVisibility(View.GONE);
                mTvRescueZizhi.setVisibility(View.GONE);
                mTvCaridLabel.setVisibility(View.GONE);
                //显示车型
                mTvVehNo.setText(caseBaseInfo.getVehBrand());
                mTvCaseFromLabel.setText("订单来源：");
                mTvReceiveTimeLabel.setText("发起时间：");
                mTvRescueStatusLabel.setText("订单状态：");
                mTvReportPersonLabel.setText("发  起  人：");
                mTvAddressLabel.setText("转运起点：");
                mTvDestinationLabel.setText("转运终点：");

                mTvReceiveTime.setText(caseBaseInfo.getCaseReptTime());
                mTvReportPerson.setText(caseBaseInfo.getReptUserName());
                mTvPhone.setText(caseBaseInfo.getReptUserPhone());
                mTvAddress.setText(caseBaseInfo.getStartAddress());
                mTvDestination.setText(caseBaseInfo.getDestAddress());
            } else {
                mTvCaridLabel.setVisibility(View.VISIBLE);

                mTvCarNo.setText(caseBaseInfo.getVehNo());
                mTvCaseFromLabel.setText("救援来源：");
                mTvReceiveTimeLabel.setText("受理时间：");
                mTvRescueStatusLabel.setText("救援状态：");
                mTvReportPersonLabel.setText("报  案  人：");
                mTvAddressLabel.setText("救援地点：");
                mTvDestinationLabel.setText("拖车目的地：");

                mTvReceiveTime.setText(caseBaseInfo.getAcceptTime());
                mTvReportPerson.setText(caseBaseInfo.getUserName());
                mTvPhone.setText(caseBaseInfo.getUserPhone());

                mTvAddress.setText(caseBaseInfo.getRescueAddress());
                mTvDestination.setText(caseBaseInfo.getDestAddress());

                // The accident alarm appears only for rescueType 0 in the non-transport branch.
                if (caseBaseInfo.getRescueType() == 0) {
                    mTvAccidentAlarm.setVisibility(View.VISIBLE);
                } else {
                    mTvAccidentAlarm.setVisibility(View.GONE);
                }
            }


            // The feedback line is shown only for "预派单", using the text passed in at creation and
            // not the fetched case.
            if (caseFrom.equals("预派单")) {
                mTvFeedbackDesc.setVisibility(View.VISIBLE);
                mTvFeedbackDesc.setText(feedbackDesc);
                if (feedBackFlag.equals("0")) {
                    mTvFeedbackDesc.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    mTvFeedbackDesc.setTextColor(Color.parseColor("#464646"));
                }
            } else {
                mTvFeedbackDesc.setVisibility(View.GONE);
            }

            mTvVehBrand.setText(caseBaseInfo.getVehBrand());
            //订单号
            mTvTaskNo.setText(caseBaseInfo.getCaseId());
            //车架号后6位
            String vehIdentiNo = caseBaseInfo.getVehIdentiNo();
            try {
                if (!TextUtils.isEmpty(vehIdentiNo) && vehIdentiNo.length() >= 6) {
                    vehIdentiNo = vehIdentiNo.substring(vehIdentiNo.length() - 6, vehIdentiNo.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvCarid.setText(vehIdentiNo);
            mTvRescueStatus.setText(caseBaseInfo.getCaseStatusName());
            mTvCaseFrom.setText(caseBaseInfo.getCaseFromOrgName());
            //加载新保单显示
            if (caseBaseInfo.getPolicyClauseFlag() == 1) {
                mTvCaseFromNew.setText("(新保单)");
            }

            if (caseFrom.equals("转运订单")) {
                mTvRescueReason.setText("转运订单");
            } else {
                // rescueType 0 maps to "事故"; every other value, not only 1, maps to "故障".
                mTvRescueReason.setText(caseBaseInfo.getRescueType() == 0 ? "事故" : "故障");
            }

            //附加救援项目
            if (null != caseBaseInfo.getExtendInfo() && null != caseBaseInfo.getExtendInfo().getAdditionalCategory() && caseBaseInfo.getExtendInfo().getAdditionalCategory().size() > 0) {
                List<TaskEntity.AdditionalCategory> additionalCategory = caseBaseInfo.getExtendInfo().getAdditionalCategory();
                if (additionalCategory != null && additionalCategory.size() > 0) {
                    // Clearing first keeps a reload from appending duplicate rows.
                    mLlRescueCategory.removeAllViews();
                    // i starts at 1 so labels are numbered from 1, and the list is read at i - 1;
                    // for two items the rows read "1、…" and "2、…".
                    for (int i = 1; i <= additionalCategory.size(); i++) {
                        View childView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_add_extendinfo, null);
                        TextView tvAddExtendinfoLabel = (TextView) childView.findViewById(R.id.tv_add_extendinfo_label);
                        Button addExtendinfoBtn = (Button) childView.findViewById(R.id.add_extendinfo_btn);

                        mLlRescueCategory.addView(childView);

                        // Copied into finals so each row's click listener captures its own
                        // category values.
                        final int extendCategory = additionalCategory.get(i - 1).getRescueCategory();
                        final String extendCategoryDesc = additionalCategory.get(i - 1).getRescueCategoryDesc();
                        final String extendProjectUnit = additionalCategory.get(i - 1).getProjectUnit();
                        final String extendProjectUnitDesc = additionalCategory.get(i - 1).getProjectUnitDesc();
                        // With a unit description the label becomes "n、category:unit"; without one
                        // it is just "n、category".
                        if (!TextUtils.isEmpty(extendProjectUnitDesc)) {
                            tvAddExtendinfoLabel.setText(i + "、" + extendCategoryDesc + ":" + extendProjectUnitDesc);
                        } else {
                            tvAddExtendinfoLabel.setText(i + "、" + extendCategoryDesc);
                        }


                        // The dispatch button shows for statuses 11 through 35 inclusive and is
                        // hidden at 10 or below and 36 or above.
                        if (caseStatus > 10 && caseStatus < 36) {
                            addExtendinfoBtn.setVisibility(View.VISIBLE);
                        } else {
                            addExtendinfoBtn.setVisibility(View.GONE);
                        }

                        addExtendinfoBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row's button sends its own category and unit through the
                                // monitor check before the vehicle picker opens.
                                fetchIsDispatch(caseBaseInfo, extendCategory, extendCategoryDesc, extendProjectUnit, extendProjectUnitDesc);
                            }
                        });
                    }
                }
            }


            // For rescueType 0, the type row is relabelled and shows the accident number, trimmed
            // to its last six characters in the same way as the frame number.
            if (caseBaseInfo.getRescueType() == 0) {
                if (caseBaseInfo.getIsUseCranes() == 1) {
                    mTvOther.setText("是否需要吊车：需要");
                    mTvOther.setVisibility(View.VISIBLE);
                }
                if (caseBaseInfo.getIsNeedTrailCar() == 1) {
                    mTvOther2.setText("是否需要拖车：需要");
                    mTvOther2.setVisibility(View.VISIBLE);
                }

                mTvRescueTypeLabel.setText("理  赔  号：");
                String accidentNo = caseBaseInfo.getAccidentNo();
                try {
                    if (!TextUtils.isEmpty(accidentNo) && accidentNo.length() >= 6) {
                        accidentNo = accidentNo.substring(accidentNo.length() - 6, accidentNo.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTvRescueType.setText(accidentNo);
            } else {
                // Builds the extras line piece by piece; for example cranes 1, real category 6,
                // drag floors 2 and wheel groups 0 give "是否需要吊车：需要 牵引2层 ".
                String string = "";
                if (caseBaseInfo.getIsUseCranes() == 1) {
                    string = "是否需要吊车：需要 ";
                }
                // Uses >= 0, so a drag floor count of 0 is still listed for real categories 6 and
                // 12.
                if ((caseBaseInfo.getRealRescueCategory() == 6 || caseBaseInfo.getRealRescueCategory() == 12) && caseBaseInfo.getDragFloorNum() >= 0) {
                    string = string + "牵引" + caseBaseInfo.getDragFloorNum() + "层 ";
                }
                if (caseBaseInfo.getWheelGroupNum() > 0) {
                    string = string + "小轮" + caseBaseInfo.getWheelGroupNum() + "组 ";
                }
                if (string.length() > 0) {
                    mTvOther.setVisibility(View.VISIBLE);
                }

                if (caseBaseInfo.getIsNeedTrailCar() == 1) {
                    mTvOther2.setText("是否需要拖车：需要");
                    mTvOther2.setVisibility(View.VISIBLE);
                }

                // Written even when empty, which clears text left over from an earlier load.
                mTvOther.setText(string);

                // rescueType 3 gets its own label for the type row; every other non-zero type uses
                // the generic one.
                if (caseBaseInfo.getRescueType() == 3) {
                    mTvRescueTypeLabel.setText("项目名称：");
                } else {
                    mTvRescueTypeLabel.setText("救援项目：");
                }

                mTvRescueType.setText(caseBaseInfo.getRescueCategoryName());
            }

            // Flag 1 shows "需要"; any other value shows "不需要".
            if (caseBaseInfo.getRescueSpecialFlag() == 1) {
                mTvRescueZizhi.setText("需要");
                mTvRescueZizhi.setText("需要");
            } else {
                mTvRescueZizhi.setText("不需要");
            }


            int carKindCode = caseBaseInfo.getCarKindCode();

            // Kind 1 appends the seat count (for example name + "：5 座"); kind 3 appends tonnage
            // only when it is non-empty; any other kind shows just the name.
            switch (carKindCode) {
                case 1:
                    mTvVehType.setText(caseBaseInfo.getCarKindName() + "：" + caseBaseInfo.getSeatCount() + " 座");
                    break;
                case 3:
                    if (!TextUtils.isEmpty(caseBaseInfo.getTonCountTon())) {
                        mTvVehType.setText(caseBaseInfo.getCarKindName() + "：" + caseBaseInfo.getTonCountTon() + " 吨");
                    } else {
                        mTvVehType.setText(caseBaseInfo.getCarKindName());
                    }
                    break;
                default:
                    mTvVehType.setText(caseBaseInfo.getCarKindName());
            }

            mTvRemark.setText(caseBaseInfo.getRemark());

            // An empty staff message leaves the previous text in place instead of clearing it.
            if (!TextUtils.isEmpty(caseBaseInfo.getStaffMessage())) {
                mTvStaffMesage.setText(caseBaseInfo.getStaffMessage());
            }

            // A booked time shows the appointment row. Without one, transport orders reuse the row
            // for the delivery time under a new label, and other sources clear and hide it.
            if (null != caseBaseInfo.getBookRescueTime() && !TextUtils.isEmpty(caseBaseInfo.getBookRescueTime())) {
                mTvAppointment.setVisibility(View.VISIBLE);
                //预约时间
                mTvAppointmentTimeLabel.setVisibility(View.VISIBLE);
                mTvAppointmentTime.setVisibility(View.VISIBLE);
                mTvAppointmentTime.setText(caseBaseInfo.getBookRescueTime());
            } else {
                if (caseFrom.equals("转运订单")) {
                    mTvAppointmentTimeLabel.setVisibility(View.VISIBLE);
                    mTvAppointmentTime.setVisibility(View.VISIBLE);
                    //显示交付时间
                    mTvAppointmentTimeLabel.setText("交付时间：");
                    mTvAppointmentTime.setText(caseBaseInfo.getDeliveryTime());

                } else {
                    mTvAppointmentTime.setText("");
                    mTvAppointmentTime.setVisibility(View.GONE);
                    mTvAppointmentTimeLabel.setVisibility(View.GONE);
                }
                mTvAppointment.setVisibility(View.GONE);
            }

            //订单退回标志
            if (caseBaseInfo.getCaseBackFlag() == 1) {
                mTvSendBack.setVisibility(View.VISIBLE);
            } else {
                mTvSendBack.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives clicks from the four bound views. Each branch needs a loaded taskEntity, so clicks
     * before the first successful fetch do nothing.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_see_picture:
                if (taskEntity != null) {
                    showActivity(CaseXCPhotoActivity.class, taskEntity.getCaseId());
                }
                break;
            case R.id.iv_address:

                if (taskEntity != null) {
                    if (caseFrom.equals("转运订单")) {
                        // Transport orders pass the start coordinates, a fixed title and 95 in the
                        // category position; other sources pass the rescue coordinates, vehicle
                        // number and case category.
                        showActivity(AddressInMapActivity.class, taskEntity.getStartLat(), taskEntity.getStartLon(), "转运车辆起点位置", taskEntity.getCaseId(), 95, taskEntity.getStartAddress());
                    } else {
                        showActivity(AddressInMapActivity.class, taskEntity.getRescueLat(), taskEntity.getRescueLon(), taskEntity.getVehNo(), taskEntity.getCaseId(), taskEntity.getRescueCategory(), taskEntity.getRescueAddress());
                    }
                }
                break;
            case R.id.iv_modify:
                // For rescueType 0 the case is saved as JSON under "dispatch_data" plus the
                // account id before ModifyCaseInfoActivity opens; other types open
                // SelectRescueTypeActivity with ids. Both use REQUEST_CODE_MODIFY so a successful
                // result reloads the case.
                if (taskEntity != null && taskEntity.getRescueType() == 0) {
                    SharedPreferencesHelper.getDefaultInstance(getActivity()).putString("dispatch_data" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(taskEntity));
                    showActivityForResult(ModifyCaseInfoActivity.class, REQUEST_CODE_MODIFY);
                } else if (taskEntity != null) {
                    showActivityForResult(SelectRescueTypeActivity.class, REQUEST_CODE_MODIFY, caseId,
                            taskEntity.getTaskId(), taskEntity.getTaskId2(), taskEntity.getRescueType(),
                            taskEntity.getCaseFromOrgId(), taskEntity.getVipLevel());
                }
                break;
            case R.id.iv_modify2:
                if (taskEntity != null) {
                    // Same saved JSON as the first icon, but the entity is also passed directly to
                    // the modify screen.
                    SharedPreferencesHelper.getDefaultInstance(getActivity()).putString("dispatch_data" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(taskEntity));
                    showActivityForResult(ModifyCaseInfoActivity.class, REQUEST_CODE_MODIFY, taskEntity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches only when BaseFragment reports the fragment visible, the views are bound and no load
     * has succeeded yet; it is called from onCreateView.
     */
    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        fetchData(caseId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, which is why fetch callbacks check getView before
        // calling initView.
        unbinder.unbind();
    }

    /**
     * The endpoint depends on caseFrom, and caseId is appended to the path as well as sent in the
     * JSON body.
     */
    public void fetchData(String caseId) {
        QueryCaseBaseInfoByCaseId req = new QueryCaseBaseInfoByCaseId();
        req.setCaseId(caseId);
        HttpUtils.post((caseFrom.equals("转运订单") ? "/order/transport/queryTransportBaseInfoByCaseId/" : "/order/queryOrderByCaseId/") + caseId, MyApplication.getInstance().getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<SingleTaskResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingleTaskResp result) {
                // A response that arrives after the screen is gone is dropped, because initView
                // would touch unbound views.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                if (result.getRetCode() == 1) {
                    // Marked loaded and stored before initView, so the click handlers see the same
                    // entity that is on screen.
                    isSuccessLoaded = true;
                    taskEntity = result.getDetail();
                    initView(result.getDetail());
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The error body is parsed as a BaseResp to show its message; a parse failure
                    // is caught and printed, and no toast is shown.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the keys that onCreate reads back on recreation.
        outState.putString("caseId", caseId);
        outState.putString("caseFrom", caseFrom);
        outState.putString("feedbackDesc", feedbackDesc);
        outState.putString("feedBackFlag", feedBackFlag);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks the supplier monitor endpoint with the current user's company id, this caseId and
     * dispatch flag 0, then opens the vehicle picker for one additional category.
     */
    void fetchIsDispatch(final TaskEntity caseBaseInfo, final int extendCategory, final String extendCategoryDesc, final String extendProjectUnit, final String extendProjectUnitDesc) {
        SearchVehListForCaseDispatch req = new SearchVehListForCaseDispatch();
        req.setSupplierCompanyId(MyApplication.getInstance().getUser_2().getAcctOrg().getId());
        req.setCaseId(caseId);
        req.setDispatchFlag(0);
        HttpUtils.post("/oms/monitorCenter/supplier", MyApplication.getInstance().getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<MonitorCentorResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MonitorCentorResp result) {
                if (result.getRetCode() == 1) {
                    // The two picker calls differ only in their last two arguments: an empty
                    // project unit sends "" for both the unit and its description.
                    if (TextUtils.isEmpty(extendProjectUnit)) {
                        showActivityForResult(VehForDispatchActivity.class, REQUEST_CODE_DISPATCH, caseId, "",
                                caseBaseInfo.getRescueCategoryName(), caseBaseInfo.getRescueCategory(),
                                caseBaseInfo.getCaseFromOrgId(), caseBaseInfo.getRescueType(),
                                caseBaseInfo.getOwnExpenseFlag(), caseBaseInfo.getUserType(), 0,
                                caseBaseInfo.getRescueCityCode(), 0, caseFrom, extendCategory,
                                extendCategoryDesc, "", "");
                    } else {
                        showActivityForResult(VehForDispatchActivity.class, REQUEST_CODE_DISPATCH, caseId, "",
                                caseBaseInfo.getRescueCategoryName(), caseBaseInfo.getRescueCategory(),
                                caseBaseInfo.getCaseFromOrgId(), caseBaseInfo.getRescueType(),
                                caseBaseInfo.getOwnExpenseFlag(), caseBaseInfo.getUserType(), 0,
                                caseBaseInfo.getRescueCityCode(), 0, caseFrom, extendCategory,
                                extendCategoryDesc, extendProjectUnit, extendProjectUnitDesc);
                    }
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the progress indicator is dismissed
                // either way.
                dismissProgress();
            }
        });
    }

    /**
     * The two codes must differ, because onActivityResult uses them to tell a modify result from a
     * dispatch result.
     */
    private final int REQUEST_CODE_MODIFY = 819;
    private final int REQUEST_CODE_DISPATCH = 1092;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled: a modify result reloads the case, and a dispatch
        // result reads the picker's extras.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MODIFY) {
                fetchData(caseId);
            } else if (requestCode == REQUEST_CODE_DISPATCH) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Bundle.getInt returns 0 for a missing key, so a result without
                    // "diapatchType" is handled as type 0; type 1 does nothing.
                    int diapatchType = bundle.getInt("diapatchType");
                    switch (diapatchType) {
                        case 0:
                            //调度
                            String jisId = bundle.getString("jisId");
                            dispatch(jisId, bundle.getString("rescueVehNo"), bundle.getInt("vehId"), bundle.getString("rescueCategory"), bundle.getString("projectUnit"), bundle.getString("machineTeam"), bundle.getInt("waitTimelenMin"), bundle.getInt("dragnum"), bundle.getInt("whoolnum"));
                            break;
                        case 1:
                            break;
                    }
                } else {
                    ((BaseActivity) getActivity()).toast("未获取技师信息");
                }
            }
        }
        // The superclass sees every result after this fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 直接调度
     */
    void dispatch(String jisId, String rescueVehNo, int vehId, String rescueCategory, String projectUnit, String machineTeam, int waitTimelenMin, int dragnum, int whoolnum) {
        // Requires a loaded taskEntity; the case id comes from it, while all other values come
        // from the picker result.
        RescueCaseHandle req = new RescueCaseHandle();
        req.setCaseId(taskEntity.getCaseId());
        req.setRealRescueCategory(rescueCategory);

        // Optional fields are sent only when set: a non-empty unit or team and a positive wait
        // time.
        if (!TextUtils.isEmpty(projectUnit)) {
            req.setProjectUnit(projectUnit);
        }
        if (!TextUtils.isEmpty(machineTeam)) {
            req.setMachineTeam(machineTeam);
        }
        if (waitTimelenMin > 0) {
            req.setWaitTimelenMin(waitTimelenMin);
        }

        // rescueCategory must be numeric. Category 6 or 12 sends the drag floor count and 11 or 12
        // sends the wheel groups, so 12 sends both.
        if (Integer.parseInt(rescueCategory) == 6 || Integer.parseInt(rescueCategory) == 12) {
            req.setDragFloorNum(dragnum);
        }
        if (Integer.parseInt(rescueCategory) == 11 || Integer.parseInt(rescueCategory) == 12) {
            req.setWheelGroupNum(whoolnum);
        }

        req.setRescueJsId(jisId);
        req.setRescueVehNo(rescueVehNo);
        req.setRescueVehId(vehId);
        // The progress indicator shown here is dismissed in each result branch and not in
        // onFinish.
        showProgress();
        HttpUtils.post("/rms/jis/supplierDispatch", MyApplication.getInstance().getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                if (result.getRetCode() == 1) {
                    ((BaseActivity) getActivity()).toast("调度成功");
                    dismissProgress();
                    // A successful dispatch reloads the case so the status, technician and buttons
                    // reflect the change.
                    fetchData(caseId);
                } else {
                    dismissProgress();
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissProgress();
                // The error body is parsed for a server message; if that fails, the generic
                // unknown-error string is shown.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.toString();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private OnDispatchClick onDispatchClick;

    public OnDispatchClick getOnDispatchClick() {
        return onDispatchClick;
    }

    public void setOnDispatchClick(OnDispatchClick onDispatchClick) {
        this.onDispatchClick = onDispatchClick;
    }

    public interface OnDispatchClick {
        void onClick(View view);
    }

    private OnRefreshClick onRefreshClick;

    public OnRefreshClick getOnRefreshClick() {
        return onRefreshClick;
    }

    public void setOnRefreshClick(OnRefreshClick onRefreshClick) {
        this.onRefreshClick = onRefreshClick;
    }

    public interface OnRefreshClick {
        void onClick(View view);
    }
}
