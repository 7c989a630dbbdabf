/*
 * Binds DispatchTaskFragment's list and progress-bar fields to views found in a given source, and
 * returns an Unbinder that later nulls those two fields. bind looks up each id through the Finder,
 * which fails when a view is missing or has the wrong type, then casts and assigns it; the
 * returned object's unbind must run at most once, after the views are gone.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class DispatchTaskFragment$$ViewBinder<T extends DispatchTaskFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'");
    target.mCustListView = (CustomListView2) finder.castView(view, R.id.cust_listView, "field 'mCustListView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    return unbinder;
  }


  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTaskFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each Unbinder clears its
      // fields exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
      target.mProgressBar = null;
    }
  }
}
