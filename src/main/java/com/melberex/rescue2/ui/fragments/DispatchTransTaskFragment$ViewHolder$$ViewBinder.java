/*
 * Looks up each of the twenty row views by id in the source passed in and assigns them to the
 * holder's fields. It returns an unbinder that nulls the same twenty fields in the same order.
 * Each lookup requires the view to exist and to match the field's declared type, so a row layout
 * without one of these ids makes bind fail before the holder is fully filled. The holder's
 * fillData reads these fields, so bind has to run on a row before it is filled.
 */
package com.melberex.rescue2.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DispatchTransTaskFragment$ViewHolder$$ViewBinder<T extends DispatchTransTaskFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so that a subclass overriding createUnbinder supplies
    // the type returned at the end. If a lookup throws, this unbinder is never handed out.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The text passed with each id names the field, so a failure reports which field's view was
    // missing or of the wrong type.
    target.mTvNameLabel = finder.castView(finder.findRequiredView(source, R.id.tv_name_label, "field 'mTvNameLabel'"), R.id.tv_name_label, "field 'mTvNameLabel'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvCarNo = finder.castView(finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = finder.castView(finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = finder.castView(finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvTaskNoLabel = finder.castView(finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = finder.castView(finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTimeLabel = finder.castView(finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTime = finder.castView(finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    // The start and end address rows are LinearLayout containers rather than TextViews; fillData
    // shows the end container on every fill.
    target.mLLAddressStart = finder.castView(finder.findRequiredView(source, R.id.ll_address_start, "field 'mLLAddressStart'"), R.id.ll_address_start, "field 'mLLAddressStart'");
    target.mTvAddressStartLabel = finder.castView(finder.findRequiredView(source, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'"), R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    target.mTvAddressStart = finder.castView(finder.findRequiredView(source, R.id.tv_address_start, "field 'mTvAddressStart'"), R.id.tv_address_start, "field 'mTvAddressStart'");
    target.mLLAddressEnd = finder.castView(finder.findRequiredView(source, R.id.ll_address_end, "field 'mLLAddressEnd'"), R.id.ll_address_end, "field 'mLLAddressEnd'");
    target.mTvAddressEndLabel = finder.castView(finder.findRequiredView(source, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'"), R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    target.mTvAddressEnd = finder.castView(finder.findRequiredView(source, R.id.tv_address_end, "field 'mTvAddressEnd'"), R.id.tv_address_end, "field 'mTvAddressEnd'");
    // The arrow and the phone icon are ImageViews: the arrow is made visible on each fill, and the
    // phone icon receives the call click listener.
    target.mIvArrowRight = finder.castView(finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mTvAppointment = finder.castView(finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'"), R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvSendBack = finder.castView(finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'"), R.id.tv_send_back, "field 'mTvSendBack'");
    target.mIvPhone = finder.castView(finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'"), R.id.iv_phone, "field 'mIvPhone'");
    // The caller keeps this to release the views later; the binder itself holds no reference to
    // the target after returning.
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can return an unbinder that also clears fields it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTransTaskFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first release, so a repeated release throws rather than passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind; a subclass that binds more fields must also null them
     * here.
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
      target.mIvPhone = null;
    }
  }
}
