/*
 * Binds the 28 views of one task row to the fields of a DispatchHomeTaskFragment.ViewHolder. For
 * each id, bind finds the view in source, casts it to the field's declared type and assigns it, so
 * fillData can write straight to the fields. The returned InnerUnbinder holds the holder until
 * unbind, then nulls the same 28 fields and drops its reference, so it can be used once.
 * createUnbinder is the hook that lets a subclass supply its own unbinder while keeping these
 * binding steps.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

/**
 * Generic over the holder type so that a subclass of ViewHolder can reuse the same bindings.
 */
public class DispatchHomeTaskFragment$ViewHolder$$ViewBinder<T extends DispatchHomeTaskFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and keeps hold of target; if a required view is
    // missing, a lookup throws and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One scratch variable holds each found view only until it has been cast into its field.
    View view;
    // Each findRequiredView call fails, naming the quoted field, when the row layout lacks the id;
    // castView fails the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_name_label, "field 'mTvNameLabel'");
    target.mTvNameLabel = finder.castView(view, R.id.tv_name_label, "field 'mTvNameLabel'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueReason = finder.castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNoLabel = finder.castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
    view = finder.findRequiredView(source, R.id.tv_case_from_label, "field 'mTvCaseFromLabel'");
    target.mTvCaseFromLabel = finder.castView(view, R.id.tv_case_from_label, "field 'mTvCaseFromLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvCaseFrom = finder.castView(view, R.id.tv_case_from, "field 'mTvCaseFrom'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTimeLabel = finder.castView(view, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvCaseTime = finder.castView(view, R.id.tv_case_time, "field 'mTvCaseTime'");
    // The ll_time_end container is stored in mLLTimeStart, the field that fillData shows for
    // transport rows and hides for all others.
    view = finder.findRequiredView(source, R.id.ll_time_end, "field 'mLLTimeStart'");
    target.mLLTimeStart = finder.castView(view, R.id.ll_time_end, "field 'mLLTimeStart'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'mTvTimeEnd'");
    target.mTvTimeEnd = finder.castView(view, R.id.tv_time_end, "field 'mTvTimeEnd'");
    view = finder.findRequiredView(source, R.id.ll_address_start, "field 'mLLAddressStart'");
    target.mLLAddressStart = finder.castView(view, R.id.ll_address_start, "field 'mLLAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    target.mTvAddressStartLabel = finder.castView(view, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'mTvAddressStart'");
    target.mTvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'mTvAddressStart'");
    view = finder.findRequiredView(source, R.id.ll_address_end, "field 'mLLAddressEnd'");
    target.mLLAddressEnd = finder.castView(view, R.id.ll_address_end, "field 'mLLAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    target.mTvAddressEndLabel = finder.castView(view, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'mTvAddressEnd'");
    target.mTvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'mTvAddressEnd'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvAppointment = finder.castView(view, R.id.tv_appointment, "field 'mTvAppointment'");
    view = finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'");
    target.mTvSendBack = finder.castView(view, R.id.tv_send_back, "field 'mTvSendBack'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    view = finder.findRequiredView(source, R.id.tv_conmunication, "field 'mTvConmunication'");
    target.mTvConmunication = finder.castView(view, R.id.tv_conmunication, "field 'mTvConmunication'");
    // The feedback container and its text are bound for every row, though fillData shows them only
    // on the preAssign list.
    view = finder.findRequiredView(source, R.id.ll_feedback_desc, "field 'mLLFeedBackDesc'");
    target.mLLFeedBackDesc = finder.castView(view, R.id.ll_feedback_desc, "field 'mLLFeedBackDesc'");
    view = finder.findRequiredView(source, R.id.tv_feedback_desc, "field 'mTvFeedBackDesc'");
    target.mTvFeedBackDesc = finder.castView(view, R.id.tv_feedback_desc, "field 'mTvFeedBackDesc'");
    // Last lookup; the unbinder returned below clears exactly the fields assigned above.
    view = finder.findRequiredView(source, R.id.ll_alarm_accident, "field 'mLLAlarmAccident'");
    target.mLLAlarmAccident = finder.castView(view, R.id.ll_alarm_accident, "field 'mLLAlarmAccident'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Static nested class, so it keeps no link to the binder, only to the holder it will clear.
   */
  protected static class InnerUnbinder<T extends DispatchHomeTaskFragment.ViewHolder> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeat call is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws IllegalStateException instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the reference is dropped, because the overload needs the
      // holder.
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same 28 fields that bind set, in the same order; an overriding subclass that skips
     * this method would leave them set.
     */
    protected void unbind(T target) {
      target.mTvNameLabel = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvCaseFromLabel = null;
      target.mTvCaseFrom = null;
      target.mTvCaseTimeLabel = null;
      target.mTvCaseTime = null;
      target.mLLTimeStart = null;
      target.mTvTimeEnd = null;
      target.mLLAddressStart = null;
      target.mTvAddressStartLabel = null;
      target.mTvAddressStart = null;
      target.mLLAddressEnd = null;
      target.mTvAddressEndLabel = null;
      target.mTvAddressEnd = null;
      target.mIvArrowRight = null;
      target.mTvAppointment = null;
      target.mTvSendBack = null;
      target.mIvPhone = null;
      target.mTvConmunication = null;
      target.mLLFeedBackDesc = null;
      target.mTvFeedBackDesc = null;
      target.mLLAlarmAccident = null;
    }
  }
}
