/*
 * Wires the activity's views to its fields and its OK button to its click handler, then returns an
 * unbinder that undoes both. bind looks up each required view in source by id, casts it to the
 * field's type and assigns it on the target. The OK button's view is also stored in the unbinder
 * so that unbind can later remove its listener. unbind may run only once per bind.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class AppointmentTimeExcptionActivity$$ViewBinder<T extends com.melberex.rescue2.ui.activities.AppointmentTimeExcptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the OK button's view can be recorded on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRbToday = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_today, "field 'mRbToday'"), R.id.rb_today, "field 'mRbToday'");
    target.mRbTomorrow = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_tomorrow, "field 'mRbTomorrow'"), R.id.rb_tomorrow, "field 'mRbTomorrow'");
    target.mSprTime = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spr_time, "field 'mSprTime'"), R.id.spr_time, "field 'mSprTime'");
    target.mTvAppointmentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_appointment_time, "field 'mTvAppointmentTime'"), R.id.tv_appointment_time, "field 'mTvAppointmentTime'");
    target.mActivityAppointmentTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_appointment_time, "field 'mActivityAppointmentTime'"), R.id.activity_appointment_time, "field 'mActivityAppointmentTime'");
    target.mRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'"), R.id.radio_group, "field 'mRadioGroup'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    unbinder.btnOk = view;
    // DebouncingOnClickListener forwards a click to the target's onClick but drops repeat clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclass hook for supplying a different unbinder; the default one keeps only the target.
   */
  protected InnerUnbinder<T> createUnbinder( T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.AppointmentTimeExcptionActivity> implements Unbinder {
    private T target;

    /**
     * Held so unbind can clear the click listener, which otherwise keeps a reference to the
     * target.
     */
    View btnOk;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call fails instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRbToday = null;
      target.mRbTomorrow = null;
      target.mSprTime = null;
      target.mTvAppointmentTime = null;
      target.mActivityAppointmentTime = null;
      target.mRadioGroup = null;

      btnOk.setOnClickListener(null);
    }
  }
}
