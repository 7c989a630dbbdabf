/*
 * Binds the three views of the VehForDispatchFragment layout to its fields by resource id, and
 * clears them again. bind looks up each required view in the source, casts it to the field's type
 * and returns an InnerUnbinder that holds the target. That unbinder's unbind() can succeed once
 * per bind.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class VehForDispatchFragment$$ViewBinder<T extends VehForDispatchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.edtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'edtSearch'"), R.id.et_search, "field 'edtSearch'");
    target.mCustListView = (CustomListView2) finder.castView((View) finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'"), R.id.cust_listView, "field 'mCustListView'");
    target.textNoData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data, "field 'textNoData'"), R.id.no_data, "field 'textNoData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target only until unbind() runs. The null target afterwards is the marker that the
   * bindings are gone.
   */
  protected static class InnerUnbinder<T extends VehForDispatchFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind() already ran, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the fragment holds no view references once its view is destroyed.
     */
    protected void unbind(T target) {
      target.edtSearch = null;
      target.mCustListView = null;
      target.textNoData = null;
    }
  }
}
