/*
 * Binds AppointmentTimeActivity's two day radio buttons, radio group, time spinner, result text
 * and root layout to views found by id, and routes taps on the confirm button to onClick. The
 * returned unbinder keeps the target and the button view. unbind nulls all six fields, removes the
 * button listener and drops the target, after which a second unbind throws.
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

public class AppointmentTimeActivity$$ViewBinder<T extends AppointmentTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // findRequiredView fails at bind time if an id is absent from the layout, and castView fails
    // if the view has another type. A layout change therefore surfaces here, not as a later null
    // field.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRbToday = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_today, "field 'mRbToday'"), R.id.rb_today, "field 'mRbToday'");
    target.mRbTomorrow = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_tomorrow, "field 'mRbTomorrow'"), R.id.rb_tomorrow, "field 'mRbTomorrow'");
    target.mSprTime = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spr_time, "field 'mSprTime'"), R.id.spr_time, "field 'mSprTime'");
    target.mTvAppointmentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_appointment_time, "field 'mTvAppointmentTime'"), R.id.tv_appointment_time, "field 'mTvAppointmentTime'");
    target.mActivityAppointmentTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_appointment_time, "field 'mActivityAppointmentTime'"), R.id.activity_appointment_time, "field 'mActivityAppointmentTime'");
    target.mRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'"), R.id.radio_group, "field 'mRadioGroup'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    unbinder.btnOkView = view;
    // The debounced listener calls the no-argument onClick, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AppointmentTimeActivity> implements Unbinder {
    private T target;

    /**
     * This is kept only so unbind can remove the click listener, because the activity has no field
     * for the button.
     */
    View btnOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses that bind more views can override this. It runs only from unbind, before target
     * is cleared.
     */
    protected void unbind(T target) {
      target.mRbToday = null;
      target.mRbTomorrow = null;
      target.mSprTime = null;
      target.mTvAppointmentTime = null;
      target.mActivityAppointmentTime = null;
      target.mRadioGroup = null;

      btnOkView.setOnClickListener(null);
    }
  }
}
