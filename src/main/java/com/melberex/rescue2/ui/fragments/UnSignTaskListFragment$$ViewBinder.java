/*
 * Connects the fragment's layout views to its four view fields and later clears them. bind looks
 * up each id in the source through the finder, casts the view to the field's type and stores it on
 * the target. It then returns an unbinder that holds the target; calling unbind on it nulls the
 * same four fields, and calling it a second time throws.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class UnSignTaskListFragment$$ViewBinder<T extends UnSignTaskListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description only appears in the error that findRequiredView or castView raises
    // when the id is absent or the view has another type, so binding stops at the first bad view.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_task, "field 'mTvNoTask'");
    target.mTvNoTask = finder.castView(view, R.id.tv_no_task, "field 'mTvNoTask'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UnSignTaskListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a repeated call throws here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mSwipeRefreshLayout = null;
      target.mTvNoTask = null;
      target.mProgressBar = null;
    }
  }
}
