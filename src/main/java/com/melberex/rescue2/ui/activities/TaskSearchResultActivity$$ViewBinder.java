/*
 * Binds the activity's custom list view: it looks up the view by resource id in the given source,
 * casts it and stores it in mCustListView. findRequiredView makes binding fail if the layout lacks
 * that id. The returned unbinder later sets the field back to null.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class TaskSearchResultActivity$$ViewBinder<T extends com.melberex.rescue2.ui.activities.TaskSearchResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'");
    target.mCustListView = finder.<CustomListView2>castView(view, R.id.cust_listView, "field 'mCustListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.TaskSearchResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind() clears target after nulling the field, so any second call ends here
      // with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
    }
  }
}
