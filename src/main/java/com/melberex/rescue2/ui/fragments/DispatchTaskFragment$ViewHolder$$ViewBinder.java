/*
 * Fills the twenty-one view fields of a DispatchTaskFragment.ViewHolder list row from the views
 * found in a given source, and hands back an Unbinder that nulls the same fields. bind runs one
 * lookup-and-cast per field in a fixed order; the Finder fails on the first id that is missing or
 * has the wrong view type, leaving the earlier fields already set. The Unbinder keeps the holder
 * until its unbind runs, then drops it so a repeat call is refused.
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

public class DispatchTaskFragment$ViewHolder$$ViewBinder<T extends DispatchTaskFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Labels and values are separate views, e.g. tv_name_label and tv_name, so fillData can change
    // the label text without touching the value.
    view = finder.findRequiredView(source, R.id.tv_name_label, "field 'mTvNameLabel'");
    target.mTvNameLabel = (TextView) finder.castView(view, R.id.tv_name_label, "field 'mTvNameLabel'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = (TextView) finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueReason = (TextView) finder.castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = (TextView) finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNoLabel = (TextView) finder.castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvTaskNo = (TextView) finder.castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
    view = finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvCaseFrom = (TextView) finder.castView(view, R.id.tv_case_from, "field 'mTvCaseFrom'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTimeLabel = (TextView) finder.castView(view, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvCaseTime = (TextView) finder.castView(view, R.id.tv_case_time, "field 'mTvCaseTime'");
    // Each address block is bound both as its LinearLayout container and as its inner label and
    // value TextViews, so visibility can be toggled for a whole block or for one label.
    view = finder.findRequiredView(source, R.id.ll_address_start, "field 'mLLAddressStart'");
    target.mLLAddressStart = (LinearLayout) finder.castView(view, R.id.ll_address_start, "field 'mLLAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    target.mTvAddressStartLabel = (TextView) finder.castView(view, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'mTvAddressStart'");
    target.mTvAddressStart = (TextView) finder.castView(view, R.id.tv_address_start, "field 'mTvAddressStart'");
    view = finder.findRequiredView(source, R.id.ll_address_end, "field 'mLLAddressEnd'");
    target.mLLAddressEnd = (LinearLayout) finder.castView(view, R.id.ll_address_end, "field 'mLLAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    target.mTvAddressEndLabel = (TextView) finder.castView(view, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'mTvAddressEnd'");
    target.mTvAddressEnd = (TextView) finder.castView(view, R.id.tv_address_end, "field 'mTvAddressEnd'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = (ImageView) finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvAppointment = (TextView) finder.castView(view, R.id.tv_appointment, "field 'mTvAppointment'");
    view = finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'");
    target.mTvSendBack = (TextView) finder.castView(view, R.id.tv_send_back, "field 'mTvSendBack'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = (ImageView) finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    return unbinder;
  }


  /**
   * Protected factory, so a subclass of this binder can supply its own InnerUnbinder, e.g. one
   * that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound holder until unbind; target doubles as the already-unbound flag, with null
   * meaning cleared.
   */
  protected static class InnerUnbinder<T extends DispatchTaskFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      // Dropped after the fields are cleared, so this Unbinder no longer holds the row and any
      // further unbind call fails.
      this.target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, in the same order; a field added to bind needs a
     * matching line here.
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
      target.mTvCaseFrom = null;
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
