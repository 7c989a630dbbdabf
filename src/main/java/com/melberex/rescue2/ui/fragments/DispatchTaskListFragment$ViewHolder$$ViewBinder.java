/*
 * Fills the row holder's twenty-one view fields from a row layout and returns an unbinder that
 * clears them again. bind resolves each id in turn with findRequiredView, which throws if the view
 * is missing. castView then checks the view against the field's type, and the quoted field name
 * only labels the error. The InnerUnbinder keeps the holder until unbind, which nulls the same
 * fields and can run only once.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DispatchTaskListFragment$ViewHolder$$ViewBinder<T extends com.melberex.rescue2.ui.fragments.DispatchTaskListFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder runs before any lookup, so a subclass override can supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups stop at the first missing view because findRequiredView throws. Earlier fields are
    // then left set and later ones unset.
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
    view = finder.findRequiredView(source, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    target.mTvCaseFromBabel = (TextView) finder.castView(view, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    view = finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvCaseFrom = (TextView) finder.castView(view, R.id.tv_case_from, "field 'mTvCaseFrom'");
    // The id tv_case_mendian_babel is assigned to mTvCaseMendianLabel. The error text names the
    // field, not the id, so the two must be matched by hand when either changes.
    view = finder.findRequiredView(source, R.id.tv_case_mendian_babel, "field 'mTvCaseMendianLabel'");
    target.mTvCaseMendianLabel = (TextView) finder.castView(view, R.id.tv_case_mendian_babel, "field 'mTvCaseMendianLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_mendian_name, "field 'mTvCaseMendianName'");
    target.mTvCaseMendianName = (TextView) finder.castView(view, R.id.tv_case_mendian_name, "field 'mTvCaseMendianName'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label2, "field 'mTvCaseTimeLabel2'");
    target.mTvCaseTimeLabel2 = (TextView) finder.castView(view, R.id.tv_case_time_label2, "field 'mTvCaseTimeLabel2'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label3, "field 'mTvCaseTimeLabel3'");
    target.mTvCaseTimeLabel3 = (TextView) finder.castView(view, R.id.tv_case_time_label3, "field 'mTvCaseTimeLabel3'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label5, "field 'mTvCaseTimeLabel5'");
    target.mTvCaseTimeLabel5 = (TextView) finder.castView(view, R.id.tv_case_time_label5, "field 'mTvCaseTimeLabel5'");
    view = finder.findRequiredView(source, R.id.tv_case_time2, "field 'mTvCaseTime2'");
    target.mTvCaseTime2 = (TextView) finder.castView(view, R.id.tv_case_time2, "field 'mTvCaseTime2'");
    view = finder.findRequiredView(source, R.id.tv_case_time3, "field 'mTvCaseTime3'");
    target.mTvCaseTime3 = (TextView) finder.castView(view, R.id.tv_case_time3, "field 'mTvCaseTime3'");
    view = finder.findRequiredView(source, R.id.tv_case_time5, "field 'mTvCaseTime5'");
    target.mTvCaseTime5 = (TextView) finder.castView(view, R.id.tv_case_time5, "field 'mTvCaseTime5'");
    view = finder.findRequiredView(source, R.id.desAddress, "field 'desAddress'");
    target.desAddress = (TextView) finder.castView(view, R.id.desAddress, "field 'desAddress'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mtvstatus'");
    target.mtvstatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mtvstatus'");
    // The three buttons are cast to Button, so a layout that gives these ids another view type
    // fails in castView rather than later in the holder.
    view = finder.findRequiredView(source, R.id.btn_dispatch, "field 'mBtnDispatch'");
    target.mBtnDispatch = (Button) finder.castView(view, R.id.btn_dispatch, "field 'mBtnDispatch'");
    view = finder.findRequiredView(source, R.id.btn_orbit, "field 'mBtnOrbit'");
    target.mBtnOrbit = (Button) finder.castView(view, R.id.btn_orbit, "field 'mBtnOrbit'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound holder until unbind. Its type bound is the same as the outer binder's, so both
   * work on the same holder class.
   */
  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.fragments.DispatchTaskListFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is read and checked before any clearing. A second unbind therefore throws
      // IllegalStateException instead of quietly doing nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the fields marks this unbinder as used, which is the state the null
      // check above detects.
      this.target = null;
    }

    /**
     * Must null exactly the fields that bind assigns. A field added to bind but not here would
     * keep its view after unbind.
     */
    protected void unbind(T target) {
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvCaseFromBabel = null;
      target.mTvCaseFrom = null;
      target.mTvCaseMendianLabel = null;
      target.mTvCaseMendianName = null;
      target.mTvCaseTimeLabel2 = null;
      target.mTvCaseTimeLabel3 = null;
      target.mTvCaseTimeLabel5 = null;
      target.mTvCaseTime2 = null;
      target.mTvCaseTime3 = null;
      target.mTvCaseTime5 = null;
      target.desAddress = null;
      target.mTvAddress = null;
      target.mtvstatus = null;
      target.mBtnDispatch = null;
      target.mBtnOrbit = null;
      target.mBtnCancel = null;
    }
  }
}
