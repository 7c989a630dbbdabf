/*
 * Connects VehDetailActivity's view fields and button clicks to the inflated layout, then returns
 * an Unbinder that reverses this wiring. bind resolves every field from the source through the
 * Finder. It attaches a click listener to the two buttons that forwards to the activity's onClick,
 * and records those two button views in the InnerUnbinder it creates first. A later unbind call on
 * that object nulls every field and detaches both listeners, and it can succeed only once per
 * bind.
 */
package com.melberex.rescue2.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class VehDetailActivity$$ViewBinder<T extends VehDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the button views can be stored on it as they
    // are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the source,
    // so a layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    // castView casts the found view to the field's declared type, here a TextView; a view of
    // another type fails with the same field description.
    target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvVehType = finder.castView(view, R.id.tv_veh_type, "field 'mTvVehType'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.gps_status_dot, "field 'mGpsStatusDot'");
    // No cast is needed because the field is declared as a plain View, so any view type with this
    // id is accepted.
    target.mGpsStatusDot = view;
    view = finder.findRequiredView(source, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    target.mTvGpsLabel = finder.castView(view, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    view = finder.findRequiredView(source, R.id.tv_gps, "field 'mTvGps'");
    target.mTvGps = finder.castView(view, R.id.tv_gps, "field 'mTvGps'");
    view = finder.findRequiredView(source, R.id.ll_gps, "field 'mLlGps'");
    target.mLlGps = finder.castView(view, R.id.ll_gps, "field 'mLlGps'");
    view = finder.findRequiredView(source, R.id.ll_area, "field 'mLlArea'");
    target.mLlArea = finder.castView(view, R.id.ll_area, "field 'mLlArea'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'");
    target.mTvWorkStatus = finder.castView(view, R.id.tv_work_status, "field 'mTvWorkStatus'");
    view = finder.findRequiredView(source, R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    target.mLlTechnicianInfo = finder.castView(view, R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    view = finder.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind'");
    target.mTvUnbind = finder.castView(view, R.id.tv_unbind, "field 'mTvUnbind'");
    view = finder.findRequiredView(source, R.id.tv_task_num, "field 'mTvTaskNum'");
    target.mTvTaskNum = finder.castView(view, R.id.tv_task_num, "field 'mTvTaskNum'");
    view = finder.findRequiredView(source, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    target.mTvVehStatusDesc = finder.castView(view, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // The description names both the field and the onClick method, since this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = finder.castView(view, R.id.btn1, "field 'mBtn1'");
    // Kept on the unbinder so unbind can remove this listener without reading the activity's
    // field.
    unbinder.btn1View = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener holds the captured target until unbind removes it from the button.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = finder.castView(view, R.id.btn2, "field 'mBtn2'");
    unbinder.btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  // Overridable factory, so a subclass binder can return an InnerUnbinder subclass that clears
  // extra fields.
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  // Holds the bound activity and both button views between bind and unbind.
  protected static class InnerUnbinder<T extends VehDetailActivity> implements Unbinder {
    private T target;

    View btn1View;

    View btn2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference also releases the activity from this object.
      target = null;
    }

    /**
     * Clears every field that bind assigned, and removes the listeners from the stored button
     * views so they no longer call into the activity.
     */
    protected void unbind(T target) {
      target.mTvCarNo = null;
      target.mTvVehType = null;
      target.mTvAddress = null;
      target.mGpsStatusDot = null;
      target.mTvGpsLabel = null;
      target.mTvGps = null;
      target.mLlGps = null;
      target.mLlArea = null;
      target.mTvRescueType = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvWorkStatus = null;
      target.mLlTechnicianInfo = null;
      target.mTvUnbind = null;
      target.mTvTaskNum = null;
      target.mTvVehStatusDesc = null;
      target.mTabs = null;
      target.mViewPager = null;
      btn1View.setOnClickListener(null);
      target.mBtn1 = null;
      btn2View.setOnClickListener(null);
      target.mBtn2 = null;
    }
  }
}
