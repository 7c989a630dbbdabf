/*
 * Binds all nineteen row views of a task list item into a ViewHolder. bind looks up each view by
 * resource id in the given source, casts it to TextView, LinearLayout or ImageView, and assigns it
 * to the matching field. It then returns an unbinder that holds the same holder. unbind() nulls
 * those nineteen fields once and rejects any later call, because it drops its reference to the
 * holder after clearing them.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class TaskSearchResultActivity$ViewHolder$$ViewBinder<T extends com.melberex.rescue2.ui.activities.TaskSearchResultActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a missing view aborts binding without handing
    // any unbinder back to the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each result is cast and stored before the next lookup
    // overwrites it.
    View view;
    // The quoted description names the field and is used only in the error message when the id is
    // absent or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_name_label, "field 'mTvNameLabel'");
    target.mTvNameLabel = finder.<TextView>castView(view, R.id.tv_name_label, "field 'mTvNameLabel'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.<TextView>castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = finder.<TextView>castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueReason = finder.<TextView>castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.<TextView>castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNoLabel = finder.<TextView>castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvTaskNo = finder.<TextView>castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTimeLabel = finder.<TextView>castView(view, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvCaseTime = finder.<TextView>castView(view, R.id.tv_case_time, "field 'mTvCaseTime'");
    // The start and end address rows are bound as LinearLayout containers, separate from their
    // label and text views. The holder can then hide a whole row, as it does with the end address.
    view = finder.findRequiredView(source, R.id.ll_address_start, "field 'mLLAddressStart'");
    target.mLLAddressStart = finder.<LinearLayout>castView(view, R.id.ll_address_start, "field 'mLLAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    target.mTvAddressStartLabel = finder.<TextView>castView(view, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'mTvAddressStart'");
    target.mTvAddressStart = finder.<TextView>castView(view, R.id.tv_address_start, "field 'mTvAddressStart'");
    view = finder.findRequiredView(source, R.id.ll_address_end, "field 'mLLAddressEnd'");
    target.mLLAddressEnd = finder.<LinearLayout>castView(view, R.id.ll_address_end, "field 'mLLAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    target.mTvAddressEndLabel = finder.<TextView>castView(view, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'mTvAddressEnd'");
    target.mTvAddressEnd = finder.<TextView>castView(view, R.id.tv_address_end, "field 'mTvAddressEnd'");
    // The arrow is the only ImageView; every other field except the two address containers is a
    // TextView.
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = finder.<ImageView>castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvAppointment = finder.<TextView>castView(view, R.id.tv_appointment, "field 'mTvAppointment'");
    view = finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'");
    target.mTvSendBack = finder.<TextView>castView(view, R.id.tv_send_back, "field 'mTvSendBack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound holder until unbind, so clearing always targets the object that bind filled.
   */
  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.TaskSearchResultActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once; failing here keeps a double unbind from
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This list must match the assignments in bind. A field set there but not cleared here would
     * keep its view reachable after unbinding.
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
      target.mTvCaseTimeLabel = null;
      target.mTvCaseTime = null;
      target.mLLAddressStart = null;
      target.mTvAddressStartLabel = null;
      target.mTvAddressStart = null;
      target.mLLAddressEnd = null;
      target.mTvAddressEndLabel = null;
      target.mTvAddressEnd = null;
      target.mIvArrowRight = null;
      target.mTvAppointment = null;
      target.mTvSendBack = null;
    }
  }
}
