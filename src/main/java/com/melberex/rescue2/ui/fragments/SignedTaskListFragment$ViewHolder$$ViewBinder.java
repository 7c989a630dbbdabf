/*
 * Binds every view of one task row held by the fragment's ViewHolder. bind finds each required
 * view in the source by its id, casts it to the declared type of the matching holder field and
 * stores it there, then returns an unbinder that later sets those fields back to null. Unlike the
 * fragment's binder it attaches no listeners, so unbinding only drops references; the row's click
 * handlers are set by the holder itself each time it fills data.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class SignedTaskListFragment$ViewHolder$$ViewBinder<T extends SignedTaskListFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup. If a required view is missing, findRequiredView
    // throws partway through, and the fields assigned before that point stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks a view up in source by id, failing with the quoted field name in the message
    // when it is absent, then casts it through castView to the type of the field it is stored in.
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueReason = finder.castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_veh_brand, "field 'mTvVehBrand'");
    target.mTvVehBrand = finder.castView(view, R.id.tv_veh_brand, "field 'mTvVehBrand'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_sendRepair, "field 'mTvSendRepair'");
    target.mTvSendRepair = finder.castView(view, R.id.tv_sendRepair, "field 'mTvSendRepair'");
    view = finder.findRequiredView(source, R.id.tv_others, "field 'mTvOthers'");
    target.mTvOthers = finder.castView(view, R.id.tv_others, "field 'mTvOthers'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    // castView has to match each field's type: btn_sign, btn_refuse, btn_view_detail and
    // btn_see_picture go into Button fields, iv_arrow_right and iv_logo into ImageView fields, the
    // two ll_ ids into LinearLayout fields, and every other id into a TextView field.
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign'");
    target.mBtnSign = finder.castView(view, R.id.btn_sign, "field 'mBtnSign'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
    // Ids and field names do not always share a stem: title_desc fills mTvTitleDesc, time_desc
    // fills mTvTimeDesc and mark_desc fills mTvMarkDesc. fillData relabels all three for rescue
    // type 3.
    view = finder.findRequiredView(source, R.id.title_desc, "field 'mTvTitleDesc'");
    target.mTvTitleDesc = finder.castView(view, R.id.title_desc, "field 'mTvTitleDesc'");
    view = finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvCaseTime = finder.castView(view, R.id.tv_case_time, "field 'mTvCaseTime'");
    // These two containers wrap the start-time and end-time rows; fillData shows them for rescue
    // types 2 and 3 and hides them for the rest.
    view = finder.findRequiredView(source, R.id.ll_car_start, "field 'mllCarStart'");
    target.mllCarStart = finder.castView(view, R.id.ll_car_start, "field 'mllCarStart'");
    view = finder.findRequiredView(source, R.id.ll_car_end, "field 'mllCarEnd'");
    target.mllCarEnd = finder.castView(view, R.id.ll_car_end, "field 'mllCarEnd'");
    view = finder.findRequiredView(source, R.id.time_desc, "field 'mTvTimeDesc'");
    target.mTvTimeDesc = finder.castView(view, R.id.time_desc, "field 'mTvTimeDesc'");
    view = finder.findRequiredView(source, R.id.car_start_time, "field 'mTvCarStartTime'");
    target.mTvCarStartTime = finder.castView(view, R.id.car_start_time, "field 'mTvCarStartTime'");
    view = finder.findRequiredView(source, R.id.mark_desc, "field 'mTvMarkDesc'");
    target.mTvMarkDesc = finder.castView(view, R.id.mark_desc, "field 'mTvMarkDesc'");
    view = finder.findRequiredView(source, R.id.car_end_time, "field 'mTvCarEndTime'");
    target.mTvCarEndTime = finder.castView(view, R.id.car_end_time, "field 'mTvCarEndTime'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_case_des_label, "field 'mTvCaseDesLabel'");
    target.mTvCaseDesLabel = finder.castView(view, R.id.tv_case_des_label, "field 'mTvCaseDesLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_des, "field 'mTvCaseDes'");
    target.mTvCaseDes = finder.castView(view, R.id.tv_case_des, "field 'mTvCaseDes'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'");
    target.mTvCost = finder.castView(view, R.id.tv_cost, "field 'mTvCost'");
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'mBtnRefuse'");
    target.mBtnRefuse = finder.castView(view, R.id.btn_refuse, "field 'mBtnRefuse'");
    view = finder.findRequiredView(source, R.id.btn_view_detail, "field 'mBtnViewDetail'");
    target.mBtnViewDetail = finder.castView(view, R.id.btn_view_detail, "field 'mBtnViewDetail'");
    view = finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvCaseFrom = finder.castView(view, R.id.tv_case_from, "field 'mTvCaseFrom'");
    view = finder.findRequiredView(source, R.id.tv_case_from_new, "field 'mTvCaseFromNew'");
    target.mTvCaseFromNew = finder.castView(view, R.id.tv_case_from_new, "field 'mTvCaseFromNew'");
    view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNoLabel = finder.castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    // tv_case_from_babel is the label next to mTvCaseFrom; fillData changes its text for rescue
    // type 2.
    view = finder.findRequiredView(source, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    target.mTvCaseFromBabel = finder.castView(view, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.tv_timeoutalarm, "field 'mTvTimeOutAlarm'");
    target.mTvTimeOutAlarm = finder.castView(view, R.id.tv_timeoutalarm, "field 'mTvTimeOutAlarm'");
    view = finder.findRequiredView(source, R.id.tv_importantMessage, "field 'mTvtvImportantMessage'");
    target.mTvtvImportantMessage = finder.castView(view, R.id.tv_importantMessage, "field 'mTvtvImportantMessage'");
    view = finder.findRequiredView(source, R.id.btn_see_picture, "field 'mBtnSeePicture'");
    target.mBtnSeePicture = finder.castView(view, R.id.btn_see_picture, "field 'mBtnSeePicture'");
    // All 33 holder fields are set by the time this returns, and none has a listener attached
    // here.
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply its own InnerUnbinder, for example one that clears
   * extra fields in an overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds only the target. Unlike the fragment's unbinder it keeps no view reference, because
   * there is no listener to detach.
   */
  protected static class InnerUnbinder<T extends SignedTaskListFragment.ViewHolder> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated unbind throws IllegalStateException instead of quietly doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // target is cleared only after unbind(T) returns, so if that call throws, the guard above
      // does not yet treat the bindings as cleared.
      this.target = null;
    }

    /**
     * Nulls the same 33 fields that bind assigned, in the same order, so the holder keeps no
     * reference to the row's views.
     */
    protected void unbind(T target) {
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvVehBrand = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvSendRepair = null;
      target.mTvOthers = null;
      target.mTvAddress = null;
      target.mBtnSign = null;
      target.mTvTaskNo = null;
      target.mTvTitleDesc = null;
      target.mTvCaseTime = null;
      target.mllCarStart = null;
      target.mllCarEnd = null;
      target.mTvTimeDesc = null;
      target.mTvCarStartTime = null;
      target.mTvMarkDesc = null;
      target.mTvCarEndTime = null;
      target.mIvArrowRight = null;
      target.mTvCaseDesLabel = null;
      target.mTvCaseDes = null;
      target.mTvCost = null;
      target.mBtnRefuse = null;
      target.mBtnViewDetail = null;
      target.mTvCaseFrom = null;
      target.mTvCaseFromNew = null;
      target.mTvTaskNoLabel = null;
      target.mTvCaseFromBabel = null;
      target.mIvLogo = null;
      target.mTvTimeOutAlarm = null;
      target.mTvtvImportantMessage = null;
      target.mBtnSeePicture = null;
    }
  }
}
