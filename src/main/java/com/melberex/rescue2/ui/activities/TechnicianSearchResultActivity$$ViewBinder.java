/*
 * Looks up the required list view in source, casts it to CustomListView2 and stores it in the
 * result activity's mCustListView field. The returned unbinder nulls that field. Because it clears
 * its target reference after the first call, a second unbind throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class TechnicianSearchResultActivity$$ViewBinder<T extends TechnicianSearchResultActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mCustListView = (CustomListView2) finder.castView((View) finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'"), R.id.cust_listView, "field 'mCustListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TechnicianSearchResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
    }
  }
}
