/*
 * Binds DispatchTaskDetailFragment's layout views to its fields by resource id and routes four
 * clickable views to the fragment's onClick. The bind method looks up each view through the
 * Finder. It uses findRequiredView, whose description string names the field (and method) in the
 * error raised when the id is missing, and castView to convert the view to the field's declared
 * type. The views that carry listeners are also stored on an InnerUnbinder, which bind returns. A
 * later unbind nulls the same fields, removes those listeners and drops the unbinder's target, so
 * it can only succeed once. createUnbinder is the hook a subclass can override to supply its own
 * InnerUnbinder.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

/**
 * Generic over T so the same binder serves the fragment and any subclass; it writes the fields
 * directly, which works because they are package-visible in the same package.
 */
public class DispatchTaskDetailFragment$$ViewBinder<T extends DispatchTaskDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each listener-carrying view can be stored on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every lookup here is required, so the inflated layout must contain each listed id; castView
    // checks the found view against ProgressBar and reports a mismatch using the same field
    // description.
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    // Plain View fields need no castView step, since findRequiredView already yields a View.
    target.mCenterView = (View) finder.findRequiredView(source, R.id.center_view, "field 'mCenterView'");
    target.mTvCarNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvVehBrand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_brand, "field 'mTvVehBrand'"), R.id.tv_veh_brand, "field 'mTvVehBrand'");
    target.mTvTaskNoLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaridLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_carid_label, "field 'mTvCaridLabel'"), R.id.tv_carid_label, "field 'mTvCaridLabel'");
    target.mTvCarid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_carid, "field 'mTvCarid'"), R.id.tv_carid, "field 'mTvCarid'");
    target.mTvReceiveTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_time_label, "field 'mTvReceiveTimeLabel'"), R.id.tv_receive_time_label, "field 'mTvReceiveTimeLabel'");
    target.mTvReceiveTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_time, "field 'mTvReceiveTime'"), R.id.tv_receive_time, "field 'mTvReceiveTime'");
    target.mTvRescueFreeKMLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_freeKM_label, "field 'mTvRescueFreeKMLabel'"), R.id.tv_rescue_freeKM_label, "field 'mTvRescueFreeKMLabel'");
    target.mTvRescueFreeKM = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_freeKM, "field 'mTvRescueFreeKM'"), R.id.tv_rescue_freeKM, "field 'mTvRescueFreeKM'");
    target.mTvRescueStatusLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_status_label, "field 'mTvRescueStatusLabel'"), R.id.tv_rescue_status_label, "field 'mTvRescueStatusLabel'");
    target.mTvRescueStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_status, "field 'mTvRescueStatus'"), R.id.tv_rescue_status, "field 'mTvRescueStatus'");
    target.mTvRescueReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvAppointment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'"), R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvSendBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'"), R.id.tv_send_back, "field 'mTvSendBack'");
    target.mTvCaseFromLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_from_label, "field 'mTvCaseFromLabel'"), R.id.tv_case_from_label, "field 'mTvCaseFromLabel'");
    target.mTvCaseFrom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'"), R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvCaseFromNew = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_from_new, "field 'mTvCaseFromNew'"), R.id.tv_case_from_new, "field 'mTvCaseFromNew'");
    target.mTvVehType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'"), R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvAppointmentTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_appointment_time_label, "field 'mTvAppointmentTimeLabel'"), R.id.tv_appointment_time_label, "field 'mTvAppointmentTimeLabel'");
    target.mTvAppointmentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_appointment_time, "field 'mTvAppointmentTime'"), R.id.tv_appointment_time, "field 'mTvAppointmentTime'");
    target.mCenterView2 = (View) finder.findRequiredView(source, R.id.center_view2, "field 'mCenterView2'");
    target.mTvRescueTypeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type_label, "field 'mTvRescueTypeLabel'"), R.id.tv_rescue_type_label, "field 'mTvRescueTypeLabel'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    // The container is bound as a LinearLayout because the fragment later removes and adds rows to
    // it at runtime.
    target.mLlRescueCategory = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rescue_category, "field 'mLlRescueCategory'"), R.id.ll_rescue_category, "field 'mLlRescueCategory'");
    target.mTvRescueZizhiLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_zizhi_label, "field 'mTvRescueZizhiLabel'"), R.id.tv_rescue_zizhi_label, "field 'mTvRescueZizhiLabel'");
    target.mTvRescueZizhi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_zizhi, "field 'mTvRescueZizhi'"), R.id.tv_rescue_zizhi, "field 'mTvRescueZizhi'");
    target.mTvOther = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_other, "field 'mTvOther'"), R.id.tv_other, "field 'mTvOther'");
    target.mTvOther2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_other2, "field 'mTvOther2'"), R.id.tv_other2, "field 'mTvOther2'");
    // One local is reused for each view that is both a field and a click source: it is cast into
    // the field, remembered on the unbinder, then given its listener.
    View view;
    // The description names both the field and the method because this single lookup backs both
    // bindings.
    view = (View) finder.findRequiredView(source, R.id.iv_modify, "field 'mIvModify' and method 'onClick'");
    target.mIvModify = (ImageView) finder.castView(view, R.id.iv_modify, "field 'mIvModify'");
    // Stored so unbind can detach the listener; without it the view would keep a listener that
    // captures target.
    unbinder.ivModifyView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current one
    // has finished being handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click sources forward to the same target.onClick, which tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_modify2, "field 'mIvModify2' and method 'onClick'");
    target.mIvModify2 = (ImageView) finder.castView(view, R.id.iv_modify2, "field 'mIvModify2'");
    unbinder.ivModify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the two modify icons; the address icon's click is handled by the same
    // onClick branch table.
    view = (View) finder.findRequiredView(source, R.id.iv_address, "field 'mIvAddress' and method 'onClick'");
    target.mIvAddress = (ImageView) finder.castView(view, R.id.iv_address, "field 'mIvAddress'");
    unbinder.ivAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvReportPersonLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_report_person_label, "field 'mTvReportPersonLabel'"), R.id.tv_report_person_label, "field 'mTvReportPersonLabel'");
    target.mTvReportPerson = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_report_person, "field 'mTvReportPerson'"), R.id.tv_report_person, "field 'mTvReportPerson'");
    target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvAddressLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_label, "field 'mTvAddressLabel'"), R.id.tv_address_label, "field 'mTvAddressLabel'");
    target.mTvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mllDestination = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_dispatch_destination, "field 'mllDestination'"), R.id.ll_dispatch_destination, "field 'mllDestination'");
    target.mTvDestinationLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_destination_label, "field 'mTvDestinationLabel'"), R.id.tv_destination_label, "field 'mTvDestinationLabel'");
    target.mTvDestination = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_destination, "field 'mTvDestination'"), R.id.tv_destination, "field 'mTvDestination'");
    target.mTvRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'"), R.id.tv_remark, "field 'mTvRemark'");
    target.mTvStaffMesage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_staffMesage, "field 'mTvStaffMesage'"), R.id.tv_staffMesage, "field 'mTvStaffMesage'");
    target.mTvVehNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_no, "field 'mTvVehNo'"), R.id.tv_veh_no, "field 'mTvVehNo'");
    target.mTvJisName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_name, "field 'mTvJisName'"), R.id.tv_jis_name, "field 'mTvJisName'");
    target.mTvJisPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_phone, "field 'mTvJisPhone'"), R.id.tv_jis_phone, "field 'mTvJisPhone'");
    target.mTvFeedbackDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_feedback_desc, "field 'mTvFeedbackDesc'"), R.id.text_feedback_desc, "field 'mTvFeedbackDesc'");
    target.mTvAccidentAlarm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_accident_alarm, "field 'mTvAccidentAlarm'"), R.id.text_accident_alarm, "field 'mTvAccidentAlarm'");
    // The picture button is the last listener-carrying view; its stored reference is the one
    // unbind detaches last.
    view = (View) finder.findRequiredView(source, R.id.btn_see_picture, "field 'mBtnSeePicture' and method 'onClick'");
    target.mBtnSeePicture = (Button) finder.castView(view, R.id.btn_see_picture, "field 'mBtnSeePicture'");
    unbinder.btnSeePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder and must call unbind once when the view hierarchy goes away.
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return an InnerUnbinder subclass that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind; the unbinder owns the
   * only reference it needs to reverse the binding.
   */
  protected static class InnerUnbinder<T extends DispatchTaskDetailFragment> implements Unbinder {
    /**
     * These four fields are assigned only inside bind, so they are non-null for any unbinder that
     * bind returned.
     */
    View ivModifyView;

    View ivModify2View;

    View ivAddressView;

    View btnSeePictureView;

    /**
     * Non-null while bindings are live; set to null after the first successful unbind, which marks
     * the unbinder as spent.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of silently nulling fields on a target that may
      // have been rebound.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped; if unbind(target) throws, target stays set
      // and the state still reads as bound.
      unbind(target);
      this.target = null;
    }

    /**
     * Mirrors bind field by field; any binding added to bind needs a matching null assignment or
     * listener removal here.
     */
    protected void unbind(T target) {
      target.mProgressBar = null;
      target.mCenterView = null;
      target.mTvCarNo = null;
      target.mTvVehBrand = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvCaridLabel = null;
      target.mTvCarid = null;
      target.mTvReceiveTimeLabel = null;
      target.mTvReceiveTime = null;
      target.mTvRescueFreeKMLabel = null;
      target.mTvRescueFreeKM = null;
      target.mTvRescueStatusLabel = null;
      target.mTvRescueStatus = null;
      target.mTvRescueReason = null;
      target.mTvAppointment = null;
      target.mTvSendBack = null;
      target.mTvCaseFromLabel = null;
      target.mTvCaseFrom = null;
      target.mTvCaseFromNew = null;
      target.mTvVehType = null;
      target.mTvAppointmentTimeLabel = null;
      target.mTvAppointmentTime = null;
      target.mCenterView2 = null;
      target.mTvRescueTypeLabel = null;
      target.mTvRescueType = null;
      target.mLlRescueCategory = null;
      target.mTvRescueZizhiLabel = null;
      target.mTvRescueZizhi = null;
      target.mTvOther = null;
      target.mTvOther2 = null;
      // Removing the listener breaks the view-to-listener-to-target reference chain before the
      // field is nulled.
      ivModifyView.setOnClickListener(null);
      target.mIvModify = null;
      ivModify2View.setOnClickListener(null);
      target.mIvModify2 = null;
      ivAddressView.setOnClickListener(null);
      target.mIvAddress = null;
      target.mTvReportPersonLabel = null;
      target.mTvReportPerson = null;
      target.mTvPhone = null;
      target.mTvAddressLabel = null;
      target.mTvAddress = null;
      target.mllDestination = null;
      target.mTvDestinationLabel = null;
      target.mTvDestination = null;
      target.mTvRemark = null;
      target.mTvStaffMesage = null;
      target.mTvVehNo = null;
      target.mTvJisName = null;
      target.mTvJisPhone = null;
      target.mTvFeedbackDesc = null;
      target.mTvAccidentAlarm = null;
      // The picture button's listener is removed last, matching the order in which bind attached
      // it.
      btnSeePictureView.setOnClickListener(null);
      target.mBtnSeePicture = null;
    }
  }
}
