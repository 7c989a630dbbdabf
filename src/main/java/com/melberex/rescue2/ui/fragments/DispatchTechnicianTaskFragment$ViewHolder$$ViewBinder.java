/*
 * Populates the seventeen view fields of one list-row holder of DispatchTechnicianTaskFragment,
 * and hands back an Unbinder that clears the same seventeen fields. bind finds each id under
 * source with findRequiredView, casts the view to the field's declared type with castView, and
 * stores it on the target. The inner unbinder keeps the target until unbind runs, nulls every
 * field, then drops the target so it cannot run twice.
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
 * The bound on T lets bind write the holder's package-private fields directly on ViewHolder or any
 * subclass of it.
 */
public class DispatchTechnicianTaskFragment$ViewHolder$$ViewBinder<T extends DispatchTechnicianTaskFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first but returned only after all seventeen lookups succeed. A
    // missing id throws partway, and fields assigned before it stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvNameLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_label, "field 'mTvNameLabel'"), R.id.tv_name_label, "field 'mTvNameLabel'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvCarNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvTaskNoLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    // Both address rows are bound as whole LinearLayouts so fillData can hide the entire
    // end-address row rather than only its label.
    target.mLLAddressStart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_address_start, "field 'mLLAddressStart'"), R.id.ll_address_start, "field 'mLLAddressStart'");
    target.mTvAddressStartLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'"), R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    target.mTvAddressStart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_start, "field 'mTvAddressStart'"), R.id.tv_address_start, "field 'mTvAddressStart'");
    target.mLLAddressEnd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_address_end, "field 'mLLAddressEnd'"), R.id.ll_address_end, "field 'mLLAddressEnd'");
    target.mTvAddressEndLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'"), R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    target.mTvAddressEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_end, "field 'mTvAddressEnd'"), R.id.tv_address_end, "field 'mTvAddressEnd'");
    // The icon is bound separately from mTvPhone, although fillData gives both views the same dial
    // action.
    target.mIvPhone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'"), R.id.iv_phone, "field 'mIvPhone'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return its own InnerUnbinder that
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTechnicianTaskFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, and this check turns a repeated call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set. A field added to bind needs a matching line here, or
     * the holder keeps a reference to a detached view.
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
      target.mIvPhone = null;
    }
  }
}
