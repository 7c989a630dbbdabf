/*
 * Connects the list row holder's fields to the views of one row and adds a debounced click on the
 * phone text that calls the holder's onClick. bind fills each field through Finder lookups. It
 * keeps the phone view in the unbinder so unbind can later detach that view's listener. The gps
 * status dot is stored as a plain View, without a cast. unbind clears the listener, nulls all
 * fields and then drops the target, so a second call throws IllegalStateException.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DispatchTabMonitoringFragment$ViewHolder$$ViewBinder<T extends DispatchTabMonitoringFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIvArrowRight = finder.castView(
        finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mTvCarNo = finder.castView(
        finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvVehType = finder.castView(
        finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'"), R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvAddress = finder.castView(
        finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mTvRescueType = finder.castView(
        finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvName = finder.castView(
        finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    // The phone view is found once and used for both the field and the click listener. Its
    // description names both bindings, so a missing view reports both.
    View view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // Kept on the unbinder because the listener must later be removed from this exact view, even
    // after the target's field has been nulled.
    unbinder.tvPhoneView = view;
    // DebouncingOnClickListener drops repeat clicks until the earlier click has been handled on
    // the main thread, so a fast double tap starts only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so the view keeps the holder reachable until unbind clears
        // the listener.
        target.onClick();
      }
    });
    target.mTvWorkStatus = finder.castView(
        finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'"), R.id.tv_work_status, "field 'mTvWorkStatus'");
    target.mLlTechnicianInfo = finder.castView(
        finder.findRequiredView(source, R.id.ll_technician_info, "field 'mLlTechnicianInfo'"), R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    target.mTvUnbind = finder.castView(
        finder.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind'"), R.id.tv_unbind, "field 'mTvUnbind'");
    target.mTvTaskNum = finder.castView(
        finder.findRequiredView(source, R.id.tv_task_num, "field 'mTvTaskNum'"), R.id.tv_task_num, "field 'mTvTaskNum'");
    target.mTvVehStatusDesc = finder.castView(
        finder.findRequiredView(source, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'"), R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    // No cast is needed because the field is declared as View, so the found view is stored as it
    // is.
    target.mGpsStatusDot = finder.findRequiredView(source, R.id.gps_status_dot, "field 'mGpsStatusDot'");
    target.mTvGpsLabel = finder.castView(
        finder.findRequiredView(source, R.id.tv_gps_label, "field 'mTvGpsLabel'"), R.id.tv_gps_label, "field 'mTvGpsLabel'");
    target.mTvGps = finder.castView(
        finder.findRequiredView(source, R.id.tv_gps, "field 'mTvGps'"), R.id.tv_gps, "field 'mTvGps'");
    target.mLlGps = finder.castView(
        finder.findRequiredView(source, R.id.ll_gps, "field 'mLlGps'"), R.id.ll_gps, "field 'mLlGps'");
    target.btnBind = finder.castView(
        finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'"), R.id.btn_bind, "field 'btnBind'");
    target.btnOrbit = finder.castView(
        finder.findRequiredView(source, R.id.btn_orbit, "field 'btnOrbit'"), R.id.btn_orbit, "field 'btnOrbit'");
    target.btnUse = finder.castView(
        finder.findRequiredView(source, R.id.btn_use, "field 'btnUse'"), R.id.btn_use, "field 'btnUse'");
    target.rlJis = finder.castView(
        finder.findRequiredView(source, R.id.rl_jis, "field 'rlJis'"), R.id.rl_jis, "field 'rlJis'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTabMonitoringFragment.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Only bind sets this field, and unbind dereferences it. An unbinder must therefore come from
     * bind, not from createUnbinder on its own.
     */
    View tvPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvArrowRight = null;
      target.mTvCarNo = null;
      target.mTvVehType = null;
      target.mTvAddress = null;
      target.mTvRescueType = null;
      target.mTvName = null;
      // The listener is cleared first, so the view no longer references the captured target once
      // the fields are nulled.
      tvPhoneView.setOnClickListener(null);
      target.mTvPhone = null;
      target.mTvWorkStatus = null;
      target.mLlTechnicianInfo = null;
      target.mTvUnbind = null;
      target.mTvTaskNum = null;
      target.mTvVehStatusDesc = null;
      target.mGpsStatusDot = null;
      target.mTvGpsLabel = null;
      target.mTvGps = null;
      target.mLlGps = null;
      target.btnBind = null;
      target.btnOrbit = null;
      target.btnUse = null;
      target.rlJis = null;
    }
  }
}
