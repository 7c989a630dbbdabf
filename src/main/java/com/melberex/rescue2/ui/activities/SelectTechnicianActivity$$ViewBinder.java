/*
 * Binds the required list view of a SelectTechnicianActivity into its mCustListView field and
 * returns an unbinder that clears that field again. bind finds the view by id through the Finder,
 * casts it to CustomListView2 and hands back an InnerUnbinder made by the overridable
 * createUnbinder.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class SelectTechnicianActivity$$ViewBinder<T extends SelectTechnicianActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'");
    target.mCustListView = (CustomListView2) finder.castView(view, R.id.cust_listView, "field 'mCustListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectTechnicianActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this hook to clear further fields; it only ever sees a non-null
     * target.
     */
    protected void unbind(T target) {
      target.mCustListView = null;
    }
  }
}
