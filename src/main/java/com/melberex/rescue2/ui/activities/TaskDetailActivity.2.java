package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.HtmlTagHandler;
import com.melberex.rescue2.widgets.ExpandableTextView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.Logger;
import java.text.DecimalFormat;

/**
 * 案件信息界面
 */
public class TaskDetailActivity extends BaseActivity implements
		LocationSource, AMapLocationListener {
	final static String TAG = TaskDetailActivity.class.getSimpleName();
	TextView mTvOrgNameOfCase;// 案源机构名称

	TextView mTvVehBrandLabel;// 车辆品牌label
	TextView mTvVehBrand;// 车辆品牌

	TextView mTvVehType;// 车辆类型
	TextView mTvReportTimeLabel;// 报案时间label
	TextView mTvReportTime;// 报案时间

	TextView mTvTaskNoLabel;// 案件编号label
	TextView mTvTaskNo;// 案件编号

	TextView mTvCaseFreeLabel;// 案件免费拖车label
	TextView mTvCaseFreeKm;// 案件免费拖车

	TextView mTvRescueReason;// 救援原因

	TextView mTvRescueTypeLabel;// 救援类型label
	TextView mTvRescueType;// 救援类型

	TextView mTvCasePersonLabel;// 案件人label
	TextView mTvCasePerson;// 案件人

	TextView mTvPhone;// 电话

	TextView mTvOthers;// 其他要求

	TextView mTvMileage;// 里程

	ImageView mIvPay;

	TextView mTvVehIdLabel;// 车牌号label

	TextView mTvInsuranceFee;// 保险金额
	TextView mTvInsuranceNum;// 保险单号
	TextView mTvInsuranceFeeLabel;// 保险金额
	TextView mTvInsuranceNumLabel;// 保险单号

	TextView mftcarCaseFrom;// 订单来源
	TextView mftcarAcceptTime;// 受理时间
	TextView mftcarStartTime;// 用车开始时间
	TextView mftcarEndTime;// 用车结束时间
	TextView mftcarUser;// 用车人

	LinearLayout mllftcarlayout;//代驾等服务的layout
	RelativeLayout mrldidisoslayout;//救援服务的layout

	Button mBtnChangeDesAddr;// 修改目的地

	Button mBtnChangeRescueType;//修改救援类型
	private int canModifyDestAddr;// 1:可以修改，0：不能修改

	SharedPreferencesHelper sharedPreferencesHelper;

	ExpandableTextView mTvStaffMesage;//服务留言

	Button mBtnStaffMesage;//服务留言

	RelativeLayout mRlStaffMesage;//服务留言

	/**
	 * Fills every view from mTaskEntity. With no entity it toasts and closes the activity before
	 * touching any view.
	 */
	private void init() {
		if(mTaskEntity==null){
			toast("未获取到案件信息");
			finish();
			return;
		}

		String staff_message = mTaskEntity.getStaffMessage();
		if(!TextUtils.isEmpty(staff_message)){
			mRlStaffMesage.setVisibility(View.VISIBLE);
			float width = getResources().getDisplayMetrics().widthPixels;
			float textSize = mTvStaffMesage.getTextSize();
			// Trim length is roughly how many characters fit on one screen-wide line: screen width
			// divided by text size in pixels. For example, 1080 px / 40 px gives 27 characters.
			// The expand button only appears when the message is longer than that.
			int size = (int) (width / textSize);
			mTvStaffMesage.setTrimLength(size);
			mTvStaffMesage.setText(staff_message);
            if (staff_message.length() > size) {
                mBtnStaffMesage.setVisibility(View.VISIBLE);
                mBtnStaffMesage.setText("展开");
                
            } else {
                mBtnStaffMesage.setVisibility(View.GONE);
            }
		}else {
			mRlStaffMesage.setVisibility(View.GONE);
		}

		// Type 2 uses its own layout. Only categories 90 and 91 change the title; other categories
		// keep the existing one.
		if(mTaskEntity.getRescueType() == 2){//代驾类服务
			if(mTaskEntity.getRealRescueCategory() == 90){
				setTitle("送车任务");
			} else if(mTaskEntity.getRealRescueCategory() == 91){
				setTitle("还车任务");
			}

			mTaskEntity.getVehNo();

			mllftcarlayout.setVisibility(View.VISIBLE);
			mrldidisoslayout.setVisibility(View.GONE);


			mftcarCaseFrom.setText("订单来源："+mTaskEntity.getCaseFromOrgName());
			mftcarAcceptTime.setText("受理时间："+mTaskEntity.getAcceptTimeYymmdd());
			mftcarStartTime.setText("用车开始时间："+mTaskEntity.getEvCardStartTime());
			mftcarEndTime.setText("用车结束时间："+mTaskEntity.getEvCardEndTime());
			mftcarUser.setText("用车人："+mTaskEntity.getUserName());

		}else {//托车服务类
			mllftcarlayout.setVisibility(View.GONE);
			mrldidisoslayout.setVisibility(View.VISIBLE);
			String carNum = "";
			if(mTaskEntity.getRescueType() == 3){
				try {
					carNum = mTaskEntity.getVehVinNo();
					if (!TextUtils.isEmpty(carNum)) {
						if (carNum.length() >= 6) {
							// Only the last six characters of the VIN appear in the title, e.g. 17
							// characters become the final 6. A shorter VIN is shown whole. An
							// empty VIN or an exception leaves just "车架号".
							carNum = "(" + carNum.substring(carNum.length() - 6, carNum.length()) + ")";
						} else {
							carNum = "(" + carNum + ")";
						}
					} else {
						carNum = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
					carNum = "";
				}
				setTitle( "车架号" + carNum);
			}else {
				try {
					carNum = mTaskEntity.getVehNo();
					String carIdentity = mTaskEntity.getVehIdentiNo();
					if (!TextUtils.isEmpty(carIdentity)) {
						if (carIdentity.length() >= 6) {
							// The plate number is followed by the last six characters of the
							// identity number, or the whole of it when shorter than six.
							carNum = carNum + "(" + carIdentity.substring(carIdentity.length() - 6, carIdentity.length()) + ")";
						} else {
							carNum = carNum + "(" + carIdentity + ")";
						}
					}
					setTitle(carNum);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 属性
			String reportTime = "";
			// Accept time is preferred. The case report time is used only when accept time is
			// empty.
			if (TextUtils.isEmpty(mTaskEntity.getAcceptTime())) {
				reportTime = mTaskEntity.getCaseReptTime();
			} else {
				reportTime = mTaskEntity.getAcceptTime();
			}
			if (mTaskEntity.getRescueType() == 3) {
				mTvVehIdLabel.setText("服务项目：");
				mTvOrgNameOfCase.setText(mTaskEntity.getRealRescueCategoryName());//服务项目
				mTvVehBrandLabel.setText("订单来源：");
				mTvVehBrand.setText(mTaskEntity.getCaseFromOrgName());//订单来源
				mTvReportTimeLabel.setText("交付时间：");
				mTvReportTime.setText(mTaskEntity.getDeliveryTime());//交付时间
				mTvTaskNoLabel.setText("订  单  号：");
				mTvTaskNo.setText(mTaskEntity.getCaseId());//订单号
				mTvRescueTypeLabel.setText("路线终点：");
				mTvRescueType.setText(mTaskEntity.getExpectedDestination());//路线终点
				mTvCasePersonLabel.setText("路线类型：");
				mTvCasePerson.setText(mTaskEntity.getIsFixedWayDesc());//路线类型
			} else {
				if (mTaskEntity.getPolicyClauseFlag() == 1) {//是否是新保单
					String orgname = mTaskEntity.getCaseFromOrgName() + "<font color=\"#FF0000\">(新保单)</font>";
					// API 24 and above use the overload that takes a flag. Older versions fall
					// back to the single-argument form.
					if (Build.VERSION.SDK_INT >= 24) {
						mTvOrgNameOfCase.setText(Html.fromHtml(orgname, Html.FROM_HTML_MODE_LEGACY));
					} else {
						mTvOrgNameOfCase.setText(Html.fromHtml(orgname));
					}
				} else {
					mTvOrgNameOfCase.setText(mTaskEntity.getCaseFromOrgName());
				}
				mTvVehBrand.setText(mTaskEntity.getVehBrand());
				mTvReportTime.setText(reportTime);// 报案时间
				mTvTaskNo.setText(mTaskEntity.getCaseId());
				mTvCasePerson.setText(mTaskEntity.getUserName());
			}
			int carType = mTaskEntity.getCarKindCode();// 车辆类型
			if (carType == 1) {// 客车
				mTvVehType.setText(mTaskEntity.getCarKindName() + "：" + mTaskEntity.getSeatCount() + " 座");
			} else if (carType == 3) {// 货车
				// Tonnage is stored in thousandths. For example, 2500 gives "2.5 吨".
				mTvVehType.setText(mTaskEntity.getCarKindName() + "：" + mTaskEntity.getTonCount() / 1000.0 + " 吨");
			} else {
				mTvVehType.setText(mTaskEntity.getCarKindName());
			}
			mTvPhone.setText(mTaskEntity.getUserPhone());
			if (mTaskEntity.getFreeBackKm() > 0) {
				mTvCaseFreeLabel.setVisibility(View.VISIBLE);
				mTvCaseFreeKm.setVisibility(View.VISIBLE);
				mTvCaseFreeKm.setText(mTaskEntity.getFreeBackKm() + "km");
			} else {
				mTvCaseFreeLabel.setVisibility(View.GONE);
				mTvCaseFreeKm.setVisibility(View.GONE);
			}
			// This runs after the free-km block on purpose. It hides the free tow fields for org
			// 888 even when getFreeBackKm() is positive.
			if (mTaskEntity.getCaseFromOrgId() == 888) {
				mTvCaseFreeLabel.setVisibility(View.GONE);
				mTvCaseFreeKm.setVisibility(View.GONE);
			}
			int rescueType = mTaskEntity.getRescueType();//救援类型
			if (rescueType == 0) {// 事故
				mTvRescueReason.setText("事故");
				if (mTaskEntity.getTaskStatus().equals("30")) {//状态为30时不显示保险金额
					mTvInsuranceFee.setVisibility(View.INVISIBLE);
					mTvInsuranceFeeLabel.setVisibility(View.INVISIBLE);
				} else {
					mTvInsuranceFee.setVisibility(View.VISIBLE);
					mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
				}
				mTvInsuranceNum.setVisibility(View.VISIBLE);
				mTvInsuranceNumLabel.setVisibility(View.VISIBLE);
				mTvRescueTypeLabel.setVisibility(View.INVISIBLE);
				mTvRescueType.setVisibility(View.INVISIBLE);
				String accNo = "";
				accNo = mTaskEntity.getAccidentNo();
				if (!TextUtils.isEmpty(accNo)) {
					if (accNo.length() >= 6) {
						// An accident number shorter than six characters leaves the field's text
						// unchanged.
						mTvInsuranceNum.setText(accNo.substring(accNo.length() - 6, accNo.length()));
					}
				}
				String fee = mTaskEntity.getRealCost();
				// The fee is normalised to two decimals, e.g. "12.5" becomes "12.50". If parsing
				// fails, the raw string is kept.
				try {
					float f = Float.valueOf(fee);
					fee = new DecimalFormat("0.00").format(f);
				} catch (Exception e) {
				}

				if (mTaskEntity.getOwnExpenseFlag() == 1) {
					mTvInsuranceFee.setText(fee + " 元");
				} else {
					// GONE here overrides the VISIBLE or INVISIBLE set above, so only self-paid
					// cases show the fee.
					mTvInsuranceFee.setVisibility(View.GONE);
				}
				try {
					if (!TextUtils.isEmpty(mTaskEntity.getSgTuocheMaxKm())) {
						mTvMileage.setVisibility(View.VISIBLE);
						mTvMileage.setText("里程：" + mTaskEntity.getSgTuocheMaxKm() + "KM");
					} else {
						mTvMileage.setVisibility(View.INVISIBLE);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				if (mTaskEntity.getRescueType() == 3) {
					mTvRescueReason.setText(mTaskEntity.getVehKind() + " " + mTaskEntity.getVehColor());
				} else{
					mTvRescueTypeLabel.setVisibility(View.VISIBLE);
					mTvRescueType.setVisibility(View.VISIBLE);
					mTvRescueType.setText(mTaskEntity.getRealRescueCategoryName());
					mTvRescueReason.setText("故障");
				}
				mTvInsuranceFee.setVisibility(View.INVISIBLE);
				mTvInsuranceFeeLabel.setVisibility(View.INVISIBLE);
				mTvInsuranceNum.setVisibility(View.INVISIBLE);
				mTvInsuranceNumLabel.setVisibility(View.INVISIBLE);
				mTvMileage.setVisibility(View.INVISIBLE);
			}
			String other = "";
			if (mTaskEntity.getRescueSpecialFlag() == 1) {// 是否需要资质
				other += "需要资质 ";
			}
			if (rescueType == 0) {
				mTaskEntity.getIsUseCranes();
			} else {
				if (mTaskEntity.getRealRescueCategoryName().equals("拖车车库牵引") || mTaskEntity.getRealRescueCategory() == 6 || mTaskEntity.getRealRescueCategory() == 12) {
					// Zero counts too, so "牵引0层" can appear.
					if (mTaskEntity.getDragFloorNum() >= 0) {
						other += "牵引" + mTaskEntity.getDragFloorNum() + "层 ";
					}
				}
				if (mTaskEntity.getWheelGroupNum() > 0) {
					other += "小轮" + mTaskEntity.getWheelGroupNum() + "组 ";
				}
			}
			if (other.length() > 0) {
				mTvOthers.setText(other);
				mTvOthers.setVisibility(View.VISIBLE);
			} else {
				mTvOthers.setText("");
				mTvOthers.setVisibility(View.GONE);
			}
			if (mTaskEntity != null && mTaskEntity.getRescueType() == 0) {
				// The paid flag is cached per task id under this key, and the same key is read for
				// the destination button. When it is set, the trade query is skipped.
				if (sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getTaskId(), false)) {
					mIvPay.setVisibility(View.VISIBLE);
				} else {
					searchTradeState();
				}
			} else {
				if (mTaskEntity.getOwnExpenseFlag() == 1) {
					mIvPay.setImageResource(R.mipmap.icon_pay_self);
					mIvPay.setVisibility(View.VISIBLE);
					mTvCaseFreeLabel.setVisibility(View.GONE);
					mTvCaseFreeKm.setVisibility(View.GONE);
				} else {
					if (mTaskEntity.getCounselCost() > 0) {//有服务费时查询交易状态
						searchTradeState();
					} else {
						mIvPay.setVisibility(View.GONE);
					}
				}
			}
			if (mTaskEntity.getAllowedModifyRescueCategory() == 1 && mTaskEntity.getCaseFromOrgId() != 888) {//是否允许修改救援类型
				mBtnChangeRescueType.setVisibility(View.VISIBLE);
			} else {
				mBtnChangeRescueType.setVisibility(View.INVISIBLE);
			}
			// The checks below only ever hide the button. Any one of them wins over the VISIBLE
			// set above, whatever the order.
			if (MyApplication.getInstance().getUser_2().getAcctOrg().getType() == 6) {
				mBtnChangeRescueType.setVisibility(View.INVISIBLE);
			}

			if (mTaskEntity.getRescueType() == 2) {// 代驾不能修改救援类型
				mBtnChangeRescueType.setVisibility(View.INVISIBLE);
			}

			mBtnChangeRescueType.setText("修改项目");//统一为修改项目
			canModifyDestAddr = mTaskEntity.getCanModifyDestAddr();
			if (canModifyDestAddr == 1) {
				boolean isAlreadyPaied = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getTaskId(), false);
				// Because && binds tighter than ||, the paid flag only applies to status "34".
				// Status "32" and "33" show the button whatever the flag says. When the whole
				// condition is false, the button's visibility is left as it was.
				if (mTaskEntity.getTaskStatus().equals("32") || mTaskEntity.getTaskStatus().equals("33") || mTaskEntity.getTaskStatus().equals("34") && !isAlreadyPaied) {
					mBtnChangeDesAddr.setVisibility(View.VISIBLE);
					mBtnChangeDesAddr.setText("修改目的地");
					// Send-for-repair hides the button again after it was just shown, so it stays
					// hidden in every status.
					if (mTaskEntity.getIsSendRepair() == 1) {//如果是送修，无论如何都不能修改目的地
						mBtnChangeDesAddr.setVisibility(View.GONE);
					}
				}
			} else {
				mBtnChangeDesAddr.setVisibility(View.GONE);
			}
			isShowRuleDialog(mTaskEntity.getSupplierRuleHint());
		}
	}

	private void isShowRuleDialog(String ruledesc) {
        // The key is the case id as a string, the same key showRuleDialog sets to true.
        boolean flag = sharedPreferencesHelper.getBoolean(""+mTaskEntity.getCaseId(),
                false);
        showRuleDialog(ruledesc,flag);
	}

	private void showRuleDialog(String rule, boolean isRead) {
		int id = 0;
		if (!isRead){
            // Case-from flags 32 and 34 take precedence over the org id when choosing which audio
            // to play.
            if(mTaskEntity.getCaseFromFlag()==32
                    || mTaskEntity.getCaseFromFlag() == 34){
                id = mTaskEntity.getCaseFromFlag();
            }else {
                id = mTaskEntity.getCaseFromOrgId();
            }
            Logger.d(TAG,"id:------->"+id);
			/** 规则展示过，则不再提示*/
			sharedPreferencesHelper.putBoolean(""+mTaskEntity.getCaseId(), true);
			if( (mTaskEntity.getRescueType() == 1 && id == 4098)
					|| id==32
					|| id==34
					|| id==888){
                final int finalId = id;
                // Audio starts 500 ms later on the thread that created this Handler.
                new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						MyApplication.getInstance().playTaskMusic(finalId);//播放音频
					}
				},500);

			}
            if (!TextUtils.isEmpty(rule)) {
				AlertDialog.Builder builder = DialogHelper.getDialog(mContext);
				final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_rule, null);
				TextView tv = (TextView) layout.findViewById(R.id.tv_rule);
				// Renaming the tag turns span into an unknown tag, so Html hands it to
				// HtmlTagHandler instead of handling it itself. The replace also hits "span"
				// anywhere else in the text.
				tv.setText(Html.fromHtml(rule.replace("span", "myspan"),null,
						new HtmlTagHandler(mContext, tv.getTextColors())));
				builder.setView(layout);
				builder.setTitle("供应商规则");

				builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setCancelable(false);
				builder.show();
    		}
		}
	}
}
