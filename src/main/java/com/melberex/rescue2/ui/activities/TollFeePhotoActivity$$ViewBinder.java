/*
 * Binds four views of TollFeePhotoActivity's layout into the activity's fields, then hands back an
 * unbinder that later sets those fields to null. For each field, bind looks the view up by its
 * resource id through the Finder, which fails when a required view is absent, and casts it to the
 * field's type. The returned unbinder keeps the activity only until its first unbind call, so a
 * second call throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.MyGridView;

public class TollFeePhotoActivity$$ViewBinder<T extends TollFeePhotoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it wraps the same target whose fields are
    // written below; createUnbinder is protected and can be overridden to return a different
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_cost, "field 'mEdtCost'");
    target.mEdtCost = (EditText) finder.castView(view, R.id.et_cost, "field 'mEdtCost'");
    view = finder.findRequiredView(source, R.id.et_cost_remaeker, "field 'mEdtCostRemarker'");
    target.mEdtCostRemarker = (EditText) finder.castView(view, R.id.et_cost_remaeker, "field 'mEdtCostRemarker'");
    view = finder.findRequiredView(source, R.id.iv_cost_toll, "field 'mGvImg'");
    target.mGvImg = (MyGridView) finder.castView(view, R.id.iv_cost_toll, "field 'mGvImg'");
    view = finder.findRequiredView(source, R.id.cost_submit_button, "field 'mBtnSubmitCost'");
    target.mBtnSubmitCost = (Button) finder.castView(view, R.id.cost_submit_button, "field 'mBtnSubmitCost'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TollFeePhotoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once, so a repeated call fails loudly instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference only after the fields are cleared is what makes the check above
      // catch a second unbind.
      target = null;
    }

    /**
     * Resets every field that bind assigned; a field added to bind must also be cleared here.
     */
    protected void unbind(T target) {
      target.mEdtCost = null;
      target.mEdtCostRemarker = null;
      target.mGvImg = null;
      target.mBtnSubmitCost = null;
    }
  }
}
