/*
 * Butter Knife binding for ExceptionActivity. bind looks up five required views in the given
 * source by resource id, casts each one to its field's type and stores it on the activity. It then
 * returns an unbinder that holds the activity until unbind sets those same five fields back to
 * null.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.MyGridView;

public class ExceptionActivity$$ViewBinder<T extends ExceptionActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent, and castView
   * reports that description when the view has another type, so a layout mismatch is reported with
   * the field name.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mSprType = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spr_type, "field 'mSprType'"), R.id.spr_type, "field 'mSprType'");
    target.llSubtype = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_subtype, "field 'llSubtype'"), R.id.ll_subtype, "field 'llSubtype'");
    target.mSprSUBType = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spr_subtype, "field 'mSprSUBType'"), R.id.spr_subtype, "field 'mSprSUBType'");
    target.mEtDesc = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'"), R.id.et_desc, "field 'mEtDesc'");
    target.mMyGridView = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.myGridView, "field 'mMyGridView'"), R.id.myGridView, "field 'mMyGridView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ExceptionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Clearing target after the reset means a second unbind call throws here instead of
      // repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mSprType = null;
      target.llSubtype = null;
      target.mSprSUBType = null;
      target.mEtDesc = null;
      target.mMyGridView = null;
    }
  }
}
