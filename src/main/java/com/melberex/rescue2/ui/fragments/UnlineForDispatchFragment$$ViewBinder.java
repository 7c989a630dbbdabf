/*
 * Connects each view field of UnlineForDispatchFragment to its view in an inflated layout, and
 * later clears those fields. bind looks up fifteen required views by resource id, casts each one
 * to its field's type and stores it on the target. It then returns an InnerUnbinder that holds the
 * target. Calling unbind on that object nulls the same fifteen fields, and it may be called only
 * once.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

/**
 * The target's fields have package access, so this binder must stay in the same package to assign
 * them directly.
 */
public class UnlineForDispatchFragment$$ViewBinder<T extends UnlineForDispatchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any field is set and is handed back to the caller, which must
    // keep it to clear the bindings later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each line finds the view by id and then casts it to the field type. The quoted field name is
    // the description ButterKnife puts into the error it raises when the id is absent from the
    // layout or the view has another type.
    target.mTvTextNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unline_text_no, "field 'mTvTextNo'"), R.id.unline_text_no, "field 'mTvTextNo'");
    target.mllUnline = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_unline, "field 'mllUnline'"), R.id.ll_unline, "field 'mllUnline'");
    target.mTvCategorySpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.unline_spr_task_type, "field 'mTvCategorySpinner'"), R.id.unline_spr_task_type, "field 'mTvCategorySpinner'");
    target.llNormsSpinner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_spr_rescue_norms, "field 'llNormsSpinner'"), R.id.ll_spr_rescue_norms, "field 'llNormsSpinner'");
    target.normsSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spr_rescue_norms, "field 'normsSpinner'"), R.id.spr_rescue_norms, "field 'normsSpinner'");
    target.mTvllDrag = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.unline_ll_drag, "field 'mTvllDrag'"), R.id.unline_ll_drag, "field 'mTvllDrag'");
    target.mTvTextDragnum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unline_dragNum, "field 'mTvTextDragnum'"), R.id.unline_dragNum, "field 'mTvTextDragnum'");
    target.mTvWhool = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.unline_ll_whool, "field 'mTvWhool'"), R.id.unline_ll_whool, "field 'mTvWhool'");
    target.mTvTextwhoolnum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unline_whoolNum, "field 'mTvTextwhoolnum'"), R.id.unline_whoolNum, "field 'mTvTextwhoolnum'");
    target.mTvEditName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.unline_jishi_name, "field 'mTvEditName'"), R.id.unline_jishi_name, "field 'mTvEditName'");
    target.mTvEditPhone  = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.unline_jishi_phone, "field 'mTvEditPhone'"), R.id.unline_jishi_phone, "field 'mTvEditPhone'");
    target.mTvEditVehNo  = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.unline_vehno, "field 'mTvEditVehNo'"), R.id.unline_vehno, "field 'mTvEditVehNo'");
    target.mTvUnlineRule  = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unline_rule, "field 'mTvUnlineRule'"), R.id.tv_unline_rule, "field 'mTvUnlineRule'");
    target.mBtnCancel  = (Button) finder.castView((View) finder.findRequiredView(source, R.id.unline_cancel_btn, "field 'mBtnCancel'"), R.id.unline_cancel_btn, "field 'mBtnCancel'");
    target.mBtnOk  = (Button) finder.castView((View) finder.findRequiredView(source, R.id.unline_ok_btn, "field 'mBtnOk'"), R.id.unline_ok_btn, "field 'mBtnOk'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment only until unbind runs, so a fragment whose view is destroyed is not
   * kept alive through the unbinder.
   */
  protected static class InnerUnbinder<T extends UnlineForDispatchFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call on the same unbinder fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the fragment holds no views from a layout
     * that has been destroyed.
     */
    protected void unbind(T target) {
      target.mTvTextNo = null;
      target.mllUnline = null;
      target.mTvCategorySpinner = null;
      target.llNormsSpinner = null;
      target.normsSpinner = null;
      target.mTvllDrag = null;
      target.mTvTextDragnum = null;
      target.mTvWhool = null;
      target.mTvTextwhoolnum = null;
      target.mTvEditName = null;
      target.mTvEditPhone = null;
      target.mTvEditVehNo = null;
      target.mTvUnlineRule = null;
      target.mBtnCancel = null;
      target.mBtnOk = null;
    }
  }
}
