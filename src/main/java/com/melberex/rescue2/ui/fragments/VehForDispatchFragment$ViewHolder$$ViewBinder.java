/*
 * Binds every view of one vehicle list row to the fields of a VehForDispatchFragment.ViewHolder,
 * and undoes that binding later. bind finds each required view in the source by resource id, casts
 * it, and wires a debounced click on the phone text to the holder's onClick(). The returned
 * InnerUnbinder keeps the phone view so that unbind can detach that listener before it nulls every
 * field. unbind works once per bind and throws on a second call.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class VehForDispatchFragment$ViewHolder$$ViewBinder<T extends VehForDispatchFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIvArrowRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mTvCarNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvVehType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'"), R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    // The phone view is held in a local because it is used three times: as a field, as a click
    // target, and as the view the unbinder must reach later.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The unbinder keeps this exact view so unbind can remove the click listener. The listener
    // captures target, so leaving it attached would keep the holder reachable from the view.
    unbinder.tvPhoneView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that follow too quickly, so rapid
    // taps on the number lead to a single onClick() and a single dial request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvWorkStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'"), R.id.tv_work_status, "field 'mTvWorkStatus'");
    target.mLlTechnicianInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_technician_info, "field 'mLlTechnicianInfo'"), R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    target.mTvUnbind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind'"), R.id.tv_unbind, "field 'mTvUnbind'");
    target.mTvTaskNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_num, "field 'mTvTaskNum'"), R.id.tv_task_num, "field 'mTvTaskNum'");
    target.mTvVehStatusDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'"), R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    // The GPS dot field is a plain View, so no cast is done; any view type with this id is
    // accepted.
    target.mGpsStatusDot = (View) finder.findRequiredView(source, R.id.gps_status_dot, "field 'mGpsStatusDot'");
    target.mTvGpsLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gps_label, "field 'mTvGpsLabel'"), R.id.tv_gps_label, "field 'mTvGpsLabel'");
    target.mTvGps = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gps, "field 'mTvGps'"), R.id.tv_gps, "field 'mTvGps'");
    target.mLlGps = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_gps, "field 'mLlGps'"), R.id.ll_gps, "field 'mLlGps'");
    target.mTvDistanceLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distance_label, "field 'mTvDistanceLabel'"), R.id.tv_distance_label, "field 'mTvDistanceLabel'");
    target.mTvDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"), R.id.tv_distance, "field 'mTvDistance'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VehForDispatchFragment.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Set during bind before it returns, so unbind can use it without a null check as long as bind
     * ran first.
     */
    View tvPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder already ran; calling unbind twice throws instead of
      // clearing nothing.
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
      // The click listener is cleared while the view reference is still known. This releases the
      // holder captured by the listener before the phone field itself is nulled.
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
      target.mTvDistanceLabel = null;
      target.mTvDistance = null;
    }
  }
}
