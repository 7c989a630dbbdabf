/*
 * Fills the twenty view fields of a list row holder from its row view, and clears them again on
 * unbind. bind creates the unbinder first. Then, for each field, it asks the Finder for a required
 * view by resource id and casts it to the field's type. The returned InnerUnbinder keeps the
 * holder until unbind, which nulls every field set in bind and then forgets the holder, so it
 * works only once.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class TransTaskSearchResultActivity$ViewHolder$$ViewBinder<T extends TransTaskSearchResultActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The single local view is reused for every lookup; only the cast result is kept, in the
    // holder's field.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a string naming the field, which the Finder uses in its error message
    // when the id is missing from the row or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_name_label, "field 'mTvNameLabel'");
    target.mTvNameLabel = finder.castView(view, R.id.tv_name_label, "field 'mTvNameLabel'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueReason = finder.castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNoLabel = finder.castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTimeLabel = finder.castView(view, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvCaseTime = finder.castView(view, R.id.tv_case_time, "field 'mTvCaseTime'");
    // The two address rows are cast to LinearLayout containers, the arrow and phone icons to
    // ImageView, and all other fields to TextView.
    view = finder.findRequiredView(source, R.id.ll_address_start, "field 'mLLAddressStart'");
    target.mLLAddressStart = finder.castView(view, R.id.ll_address_start, "field 'mLLAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    target.mTvAddressStartLabel = finder.castView(view, R.id.tv_address_start_label, "field 'mTvAddressStartLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'mTvAddressStart'");
    target.mTvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'mTvAddressStart'");
    view = finder.findRequiredView(source, R.id.ll_address_end, "field 'mLLAddressEnd'");
    target.mLLAddressEnd = finder.castView(view, R.id.ll_address_end, "field 'mLLAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    target.mTvAddressEndLabel = finder.castView(view, R.id.tv_address_end_label, "field 'mTvAddressEndLabel'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'mTvAddressEnd'");
    target.mTvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'mTvAddressEnd'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvAppointment = finder.castView(view, R.id.tv_appointment, "field 'mTvAppointment'");
    view = finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'");
    target.mTvSendBack = finder.castView(view, R.id.tv_send_back, "field 'mTvSendBack'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden by a subclass binder to return an unbinder subclass
   * that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Static nested class, so it keeps only the explicit target reference and not the binder that
   * created it.
   */
  protected static class InnerUnbinder<T extends TransTaskSearchResultActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is set to null after the first unbind, so a repeated call throws here rather
      // than touching a holder that was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields set in bind, so the holder no longer keeps the row's views
     * reachable; an override should call this to keep them cleared.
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
