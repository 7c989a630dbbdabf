/*
 * Connects each list row's ViewHolder to its row layout. bind finds twenty-one views by resource
 * id, casts each into a holder field and returns an unbinder that later nulls them all. Binding
 * and clearing are paired: every field set in bind is cleared in the nested unbind, so a view
 * added to one list must be added to the other. The unbinder is one-shot: after the first unbind
 * its target is null and further calls throw.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

/**
 * Fields are written through target directly, so the holder's view fields must stay non-private.
 */
public class DispatchListFragment$ViewHolder$$ViewBinder<T extends DispatchListFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if every lookup and cast
    // succeeds, since a failure throws out of bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // One local variable is reused for every lookup. The quoted text passed with each id names the
    // field, so a failed lookup or cast can report which one.
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    target.mTvCaseFromBabel = finder.castView(view, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    view = finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvCaseFrom = finder.castView(view, R.id.tv_case_from, "field 'mTvCaseFrom'");
    // The id tv_case_mendian_babel is bound to mTvCaseMendianLabel; the id, not the field name,
    // decides which view is found.
    view = finder.findRequiredView(source, R.id.tv_case_mendian_babel, "field 'mTvCaseMendianLabel'");
    target.mTvCaseMendianLabel = finder.castView(view, R.id.tv_case_mendian_babel, "field 'mTvCaseMendianLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_mendian_name, "field 'mTvCaseMendianName'");
    target.mTvCaseMendianName = finder.castView(view, R.id.tv_case_mendian_name, "field 'mTvCaseMendianName'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label2, "field 'mTvCaseTimeLabel2'");
    target.mTvCaseTimeLabel2 = finder.castView(view, R.id.tv_case_time_label2, "field 'mTvCaseTimeLabel2'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label3, "field 'mTvCaseTimeLabel3'");
    target.mTvCaseTimeLabel3 = finder.castView(view, R.id.tv_case_time_label3, "field 'mTvCaseTimeLabel3'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label5, "field 'mTvCaseTimeLabel5'");
    target.mTvCaseTimeLabel5 = finder.castView(view, R.id.tv_case_time_label5, "field 'mTvCaseTimeLabel5'");
    view = finder.findRequiredView(source, R.id.tv_case_time2, "field 'mTvCaseTime2'");
    target.mTvCaseTime2 = finder.castView(view, R.id.tv_case_time2, "field 'mTvCaseTime2'");
    view = finder.findRequiredView(source, R.id.tv_case_time3, "field 'mTvCaseTime3'");
    target.mTvCaseTime3 = finder.castView(view, R.id.tv_case_time3, "field 'mTvCaseTime3'");
    view = finder.findRequiredView(source, R.id.tv_case_time5, "field 'mTvCaseTime5'");
    target.mTvCaseTime5 = finder.castView(view, R.id.tv_case_time5, "field 'mTvCaseTime5'");
    view = finder.findRequiredView(source, R.id.desAddress, "field 'desAddress'");
    target.desAddress = finder.castView(view, R.id.desAddress, "field 'desAddress'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    // mtvstatus keeps its lower-case spelling, and fillData in the fragment refers to it by that
    // exact name.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mtvstatus'");
    target.mtvstatus = finder.castView(view, R.id.tv_status, "field 'mtvstatus'");
    // The three buttons are cast to Button, so the views at these ids must be buttons or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.btn_dispatch, "field 'mBtnDispatch'");
    target.mBtnDispatch = finder.castView(view, R.id.btn_dispatch, "field 'mBtnDispatch'");
    view = finder.findRequiredView(source, R.id.btn_orbit, "field 'mBtnOrbit'");
    target.mBtnOrbit = finder.castView(view, R.id.btn_orbit, "field 'mBtnOrbit'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");

    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return its own InnerUnbinder that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DispatchListFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is read into a local and checked before anything is cleared. The null check is
      // what makes a second unbind throw instead of silently doing nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Sets each of the 21 bound fields back to null, so the holder no longer refers to views of a
     * discarded layout.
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
