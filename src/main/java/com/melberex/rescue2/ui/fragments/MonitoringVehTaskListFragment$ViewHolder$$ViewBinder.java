/*
 * Binds the task row holder's view fields by resource id and wires the phone text view so that a
 * click calls the holder's onClick. The unbinder it returns keeps the phone view itself so that it
 * can detach that listener later. It then nulls every bound field. bind fills all fields in one
 * pass, and any missing id fails the whole bind. unbind works once: it clears its target
 * afterwards, so a second call throws IllegalStateException.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class MonitoringVehTaskListFragment$ViewHolder$$ViewBinder<T extends MonitoringVehTaskListFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvNameLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_label, "field 'mTvNameLabel'"), R.id.tv_name_label, "field 'mTvNameLabel'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    // The phone view is looked up once as a plain View because it serves two bindings, the field
    // and the click listener; the description names both so a missing id reports each use.
    View view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // Stored on the unbinder so unbind can reach the view to remove its listener without depending
    // on the target's field.
    unbinder.mTvPhoneView = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession before
    // forwarding to doClick, so rapid taps don't start several calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final in bind so this anonymous listener can capture it; the clicked view
        // argument is not used because the holder's onClick takes no parameters.
        target.onClick();
      }
    });
    target.mTvCarNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvTaskNoLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mLLAddressStart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_address_start, "field 'mLLAddressStart'"), R.id.ll_address_start, "field 'mLLAddressStart'");
    target.mTvAddressStartLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'"), R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    target.mTvAddressStart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_start, "field 'mTvAddressStart'"), R.id.tv_address_start, "field 'mTvAddressStart'");
    target.mLLAddressEnd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_address_end, "field 'mLLAddressEnd'"), R.id.ll_address_end, "field 'mLLAddressEnd'");
    target.mTvAddressEndLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'"), R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    target.mTvAddressEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_end, "field 'mTvAddressEnd'"), R.id.tv_address_end, "field 'mTvAddressEnd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MonitoringVehTaskListFragment.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Set in bind right after the unbinder is created and read only in unbind.
     */
    View mTvPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target field is cleared only after unbind(target) returns, which is what makes a
      // repeated call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvNameLabel = null;
      target.mTvName = null;
      // Removing the listener first drops the anonymous listener's reference to the target, so the
      // view no longer keeps the holder reachable after unbinding.
      mTvPhoneView.setOnClickListener(null);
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
    }
  }
}
