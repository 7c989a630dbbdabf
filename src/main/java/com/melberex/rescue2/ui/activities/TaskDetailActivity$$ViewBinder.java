/*
 * Connects TaskDetailActivity's view fields and click handling to an inflated layout, and later
 * disconnects them. bind looks up each view by resource id through the supplied Finder, casts it
 * to the field's declared type and stores it on the target activity. Seven of those views also get
 * a debounced click listener that forwards to the activity's onClick. bind returns an
 * InnerUnbinder holding the target and those seven views, and its unbind clears each listener and
 * nulls every field bind set. bind must run once the layout exists in source, and unbind may
 * succeed only once per bind.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

/**
 * Generic over subclasses of TaskDetailActivity, so the same binding code can fill the fields a
 * subclass inherits; createUnbinder is protected so a subclass of this binder can supply its own
 * InnerUnbinder.
 */
public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ViewBinder<T> {

  /**
   * Each field is filled with finder.findRequiredView, which throws instead of returning null when
   * the id is absent from source, then castView, which throws if the view is not of the field's
   * type; the string argument names the field, and the method where one is bound, in that error
   * message. A failure propagates out of bind before the unbinder is returned, so fields assigned
   * by earlier lines stay set and no unbinder exists to clear them.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mllftcarlayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_didifootcar, "field 'mllftcarlayout'"), R.id.rl_didifootcar, "field 'mllftcarlayout'");
    // Both the rl_didifootcar and rl_melberex blocks must be present in the inflated layout
    // together, since every lookup here is required.
    target.mrldidisoslayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_melberex, "field 'mrldidisoslayout'"), R.id.rl_melberex, "field 'mrldidisoslayout'");
    target.mftcarCaseFrom = finder.castView((View) finder.findRequiredView(source, R.id.ftcar_case_from, "field 'mftcarCaseFrom'"), R.id.ftcar_case_from, "field 'mftcarCaseFrom'");
    target.mftcarAcceptTime = finder.castView((View) finder.findRequiredView(source, R.id.ftcar_accept_time, "field 'mftcarAcceptTime'"), R.id.ftcar_accept_time, "field 'mftcarAcceptTime'");
    target.mftcarStartTime = finder.castView((View) finder.findRequiredView(source, R.id.ftcar_start_time, "field 'mftcarStartTime'"), R.id.ftcar_start_time, "field 'mftcarStartTime'");
    target.mftcarEndTime = finder.castView((View) finder.findRequiredView(source, R.id.ftcar_end_time, "field 'mftcarEndTime'"), R.id.ftcar_end_time, "field 'mftcarEndTime'");
    target.mftcarUser = finder.castView((View) finder.findRequiredView(source, R.id.ftcar_user, "field 'mftcarUser'"), R.id.ftcar_user, "field 'mftcarUser'");
    // Reused local for views that need both a field and a listener; the same View instance is
    // stored on the target, kept on the unbinder and given the listener.
    View view;
    // Looked up once and cast separately, unlike the one-line pattern above, because the uncast
    // View is also needed for the listener and for the unbinder's copy.
    view = (View) finder.findRequiredView(source, R.id.ftcar_send_back, "field 'mftcarSendBack' and method 'onClick'");
    target.mftcarSendBack = finder.castView(view, R.id.ftcar_send_back, "field 'mftcarSendBack'");
    // Kept on the unbinder rather than read back from target.mftcarSendBack, so unbind can detach
    // the listener through its own reference even if the activity field has changed.
    unbinder.ftcarSendBackView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one before the main
    // thread has re-enabled clicks, so a quick double tap on this view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so the single onClick shared by seven views can tell
        // which one fired; target is a final parameter so the anonymous listener can capture it.
        target.onClick(v);
      }
    });
    target.mFramelayout = finder.castView((View) finder.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'"), R.id.framelayout, "field 'mFramelayout'");
    // Plain View fields such as mLine take a direct cast and skip castView, since no narrower type
    // is needed.
    target.mLine = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvVehIdLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_id_label, "field 'mTvVehIdLabel'"), R.id.tv_veh_id_label, "field 'mTvVehIdLabel'");
    target.mTvOrgNameOfCase = finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_id, "field 'mTvOrgNameOfCase'"), R.id.tv_veh_id, "field 'mTvOrgNameOfCase'");
    target.mTvVehBrandLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_brand_label, "field 'mTvVehBrandLabel'"), R.id.tv_veh_brand_label, "field 'mTvVehBrandLabel'");
    target.mTvVehBrand = finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_brand, "field 'mTvVehBrand'"), R.id.tv_veh_brand, "field 'mTvVehBrand'");
    target.mTvReportTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_report_time_label, "field 'mTvReportTimeLabel'"), R.id.tv_report_time_label, "field 'mTvReportTimeLabel'");
    target.mTvReportTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_report_time, "field 'mTvReportTime'"), R.id.tv_report_time, "field 'mTvReportTime'");
    target.mTvTaskNoLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvInsuranceNumLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_insurance_num_label, "field 'mTvInsuranceNumLabel'"), R.id.tv_insurance_num_label, "field 'mTvInsuranceNumLabel'");
    target.mTvRescueTypeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type_label, "field 'mTvRescueTypeLabel'"), R.id.tv_rescue_type_label, "field 'mTvRescueTypeLabel'");
    target.mTvRescueType = finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvInsuranceNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_insurance_num, "field 'mTvInsuranceNum'"), R.id.tv_insurance_num, "field 'mTvInsuranceNum'");
    target.mTvCasePersonLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_case_person_label, "field 'mTvCasePersonLabel'"), R.id.tv_case_person_label, "field 'mTvCasePersonLabel'");
    target.mTvCasePerson = finder.castView((View) finder.findRequiredView(source, R.id.tv_case_person, "field 'mTvCasePerson'"), R.id.tv_case_person, "field 'mTvCasePerson'");
    // Same four steps as the send-back view: find, cast into the field, record on the unbinder,
    // then attach a listener routed to target.onClick.
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    unbinder.tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Adding another clickable view means adding a matching View field on InnerUnbinder and a
    // setOnClickListener(null) call in unbind(T), or its listener keeps referencing the activity
    // after unbinding.
    view = (View) finder.findRequiredView(source, R.id.btn_send_back, "field 'mBtnSendBack' and method 'onClick'");
    target.mBtnSendBack = finder.castView(view, R.id.btn_send_back, "field 'mBtnSendBack'");
    unbinder.btnSendBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_change_rescueType, "field 'mBtnChangeRescueType' and method 'onClick'");
    target.mBtnChangeRescueType = finder.castView(view, R.id.btn_change_rescueType, "field 'mBtnChangeRescueType'");
    unbinder.btnChangeRescueTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_change_desaddr, "field 'mBtnChangeDesAddr' and method 'onClick'");
    target.mBtnChangeDesAddr = finder.castView(view, R.id.btn_change_desaddr, "field 'mBtnChangeDesAddr'");
    unbinder.btnChangeDesAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These fields sit after the clickable buttons in bind but have no listener, so nothing for
    // them is recorded on the unbinder.
    target.mTvInsuranceFeeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_insurance_fee_label, "field 'mTvInsuranceFeeLabel'"), R.id.tv_insurance_fee_label, "field 'mTvInsuranceFeeLabel'");
    target.mTvInsuranceFee = finder.castView((View) finder.findRequiredView(source, R.id.tv_insurance_fee, "field 'mTvInsuranceFee'"), R.id.tv_insurance_fee, "field 'mTvInsuranceFee'");
    target.mTvRescueReason = finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvOthers = finder.castView((View) finder.findRequiredView(source, R.id.tv_others, "field 'mTvOthers'"), R.id.tv_others, "field 'mTvOthers'");
    target.mTvVehType = finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'"), R.id.tv_veh_type, "field 'mTvVehType'");
    target.mIvPay = finder.castView((View) finder.findRequiredView(source, R.id.iv_pay, "field 'mIvPay'"), R.id.iv_pay, "field 'mIvPay'");
    target.mRlBottom = finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'"), R.id.rl_bottom, "field 'mRlBottom'");
    target.mRlPromptinfo = finder.castView((View) finder.findRequiredView(source, R.id.rl_promptinfo, "field 'mRlPromptinfo'"), R.id.rl_promptinfo, "field 'mRlPromptinfo'");
    // tv_promptinfo is the clickable child, while its container rl_promptinfo bound just above is
    // a plain field with no listener.
    view = (View) finder.findRequiredView(source, R.id.tv_promptinfo, "field 'mTvPromptinfo' and method 'onClick'");
    target.mTvPromptinfo = finder.castView(view, R.id.tv_promptinfo, "field 'mTvPromptinfo'");
    unbinder.tvPromptinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlStaffMesage = finder.castView((View) finder.findRequiredView(source, R.id.rl_staffMesage, "field 'mRlStaffMesage'"), R.id.rl_staffMesage, "field 'mRlStaffMesage'");
    // Bound from the id staffAlarm, which lacks the tv_ prefix used by the other text views; the
    // id here must match the R entry exactly.
    target.mTvStaffAlarm = finder.castView((View) finder.findRequiredView(source, R.id.staffAlarm, "field 'mTvStaffAlarm'"), R.id.staffAlarm, "field 'mTvStaffAlarm'");
    view = (View) finder.findRequiredView(source, R.id.btn_staffMesage, "field 'mBtnStaffMesage' and method 'onClick'");
    target.mBtnStaffMesage = finder.castView(view, R.id.btn_staffMesage, "field 'mBtnStaffMesage'");
    unbinder.btnStaffMesageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvStaffMesage = finder.castView((View) finder.findRequiredView(source, R.id.tv_staffMesage, "field 'mTvStaffMesage'"), R.id.tv_staffMesage, "field 'mTvStaffMesage'");
    target.mTvSignLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_label, "field 'mTvSignLabel'"), R.id.tv_sign_label, "field 'mTvSignLabel'");
    target.mTvArrivedLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_label, "field 'mTvArrivedLabel'"), R.id.tv_arrived_label, "field 'mTvArrivedLabel'");
    target.mTvStartLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_label, "field 'mTvStartLabel'"), R.id.tv_start_label, "field 'mTvStartLabel'");
    target.mTvEndLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_label, "field 'mTvEndLabel'"), R.id.tv_end_label, "field 'mTvEndLabel'");
    // Each row container and its child views are both bound, so the activity holds references to
    // the row as a whole and to each entry in it.
    target.mLlLabel = finder.castView((View) finder.findRequiredView(source, R.id.ll_label, "field 'mLlLabel'"), R.id.ll_label, "field 'mLlLabel'");
    target.mIvDotTime = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_time, "field 'mIvDotTime'"), R.id.iv_dot_time, "field 'mIvDotTime'");
    target.mIvDotArrived = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_arrived, "field 'mIvDotArrived'"), R.id.iv_dot_arrived, "field 'mIvDotArrived'");
    target.mIvDotStart = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_start, "field 'mIvDotStart'"), R.id.iv_dot_start, "field 'mIvDotStart'");
    target.mIvDotEnd = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_end, "field 'mIvDotEnd'"), R.id.iv_dot_end, "field 'mIvDotEnd'");
    target.mLlDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_dot, "field 'mLlDot'"), R.id.ll_dot, "field 'mLlDot'");
    target.mLine1 = (View) finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = (View) finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine3 = (View) finder.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mTvSignTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_time, "field 'mTvSignTime'"), R.id.tv_sign_time, "field 'mTvSignTime'");
    target.mTvArrivedTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_time, "field 'mTvArrivedTime'"), R.id.tv_arrived_time, "field 'mTvArrivedTime'");
    target.mTvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvEndTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mLlTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'"), R.id.ll_time, "field 'mLlTime'");
    target.mTvTimeOutAlarm = finder.castView((View) finder.findRequiredView(source, R.id.tv_timeout_alarm, "field 'mTvTimeOutAlarm'"), R.id.tv_timeout_alarm, "field 'mTvTimeOutAlarm'");
    target.mTvDetailAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_address, "field 'mTvDetailAddress'"), R.id.tv_detail_address, "field 'mTvDetailAddress'");
    target.mRlContent = finder.castView((View) finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'"), R.id.rl_content, "field 'mRlContent'");
    target.mTvMileage = finder.castView((View) finder.findRequiredView(source, R.id.tv_mileage, "field 'mTvMileage'"), R.id.tv_mileage, "field 'mTvMileage'");
    target.mTvCaseFreeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_case_free_label, "field 'mTvCaseFreeLabel'"), R.id.tv_case_free_label, "field 'mTvCaseFreeLabel'");
    target.mTvCaseFreeKm = finder.castView((View) finder.findRequiredView(source, R.id.tv_case_free_km, "field 'mTvCaseFreeKm'"), R.id.tv_case_free_km, "field 'mTvCaseFreeKm'");
    // The caller must keep this to call unbind later; bind stores it nowhere else.
    return unbinder;
  }

  /**
   * Called once per bind; a subclass of this binder can override it to return an InnerUnbinder
   * subclass whose unbind(T) also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds what is needed to undo one bind call: the target and the seven views that received
   * listeners.
   */
  protected static class InnerUnbinder<T extends TaskDetailActivity> implements Unbinder {
    /**
     * Non-null until the first successful unbind; it is the only state that marks whether the
     * bindings are still live.
     */
    private T target;

    /**
     * Each of these seven fields mirrors one view given a listener in bind, and all are assigned
     * there before bind returns, so unbind(T) dereferences them without null checks.
     */
    View ftcarSendBackView;

    View tvPhoneView;

    View btnSendBackView;

    View btnChangeRescueTypeView;

    View btnChangeDesAddrView;

    View tvPromptinfoView;

    View btnStaffMesageView;

    /**
     * Protected so only this binder or a subclass creates it; a null target here would make the
     * first unbind throw as if already cleared.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check and the release of target cannot be bypassed; subclasses
     * customise clearing by overriding unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call throws here because target was set to null by the first successful call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(T) returns normally, so if clearing throws, target stays set and
      // a later call tries again.
      target = null;
    }

    /**
     * Mirrors bind field for field, nulling each view on the target so the activity no longer
     * holds views from the old layout.
     */
    protected void unbind(T target) {
      target.mllftcarlayout = null;
      target.mrldidisoslayout = null;
      target.mftcarCaseFrom = null;
      target.mftcarAcceptTime = null;
      target.mftcarStartTime = null;
      target.mftcarEndTime = null;
      target.mftcarUser = null;
      // Listeners are removed through the unbinder's own view references because each anonymous
      // listener captures target; one left attached would keep the activity reachable from its
      // view.
      ftcarSendBackView.setOnClickListener(null);
      target.mftcarSendBack = null;
      target.mFramelayout = null;
      target.mLine = null;
      target.mTvVehIdLabel = null;
      target.mTvOrgNameOfCase = null;
      target.mTvVehBrandLabel = null;
      target.mTvVehBrand = null;
      target.mTvReportTimeLabel = null;
      target.mTvReportTime = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvInsuranceNumLabel = null;
      target.mTvRescueTypeLabel = null;
      target.mTvRescueType = null;
      target.mTvInsuranceNum = null;
      target.mTvCasePersonLabel = null;
      target.mTvCasePerson = null;
      // Listener removal and field nulling follow the same order as bind; each step touches a
      // different reference, so the order is not needed for correctness.
      tvPhoneView.setOnClickListener(null);
      target.mTvPhone = null;
      btnSendBackView.setOnClickListener(null);
      target.mBtnSendBack = null;
      btnChangeRescueTypeView.setOnClickListener(null);
      target.mBtnChangeRescueType = null;
      btnChangeDesAddrView.setOnClickListener(null);
      target.mBtnChangeDesAddr = null;
      target.mTvInsuranceFeeLabel = null;
      target.mTvInsuranceFee = null;
      target.mTvRescueReason = null;
      target.mTvOthers = null;
      target.mTvVehType = null;
      target.mIvPay = null;
      target.mRlBottom = null;
      target.mRlPromptinfo = null;
      tvPromptinfoView.setOnClickListener(null);
      target.mTvPromptinfo = null;
      target.mRlStaffMesage = null;
      target.mTvStaffAlarm = null;
      btnStaffMesageView.setOnClickListener(null);
      target.mBtnStaffMesage = null;
      target.mTvStaffMesage = null;
      target.mTvSignLabel = null;
      target.mTvArrivedLabel = null;
      target.mTvStartLabel = null;
      target.mTvEndLabel = null;
      target.mLlLabel = null;
      target.mIvDotTime = null;
      target.mIvDotArrived = null;
      target.mIvDotStart = null;
      target.mIvDotEnd = null;
      target.mLlDot = null;
      target.mLine1 = null;
      target.mLine2 = null;
      target.mLine3 = null;
      target.mTvSignTime = null;
      target.mTvArrivedTime = null;
      target.mTvStartTime = null;
      target.mTvEndTime = null;
      target.mLlTime = null;
      target.mTvTimeOutAlarm = null;
      target.mTvDetailAddress = null;
      target.mRlContent = null;
      target.mTvMileage = null;
      target.mTvCaseFreeLabel = null;
      // The last field bound in bind; any field added to bind needs its own null assignment in
      // this method.
      target.mTvCaseFreeKm = null;
    }
  }
}
