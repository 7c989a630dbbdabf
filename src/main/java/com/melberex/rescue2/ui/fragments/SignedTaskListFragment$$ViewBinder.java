/*
 * Wires the signed-task list fragment to its layout through ButterKnife. bind finds the list,
 * swipe-refresh container, progress bar and empty-text view in the given source, casts each one
 * and stores it in the fragment's fields, and forwards list item clicks to the fragment's
 * onItemClick. The returned unbinder keeps the list view so that unbind can detach that click
 * listener before nulling the fields.
 */
package com.melberex.rescue2.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class SignedTaskListFragment$$ViewBinder<T extends SignedTaskListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the list view can be recorded on it as soon as it is found.
    // findRequiredView throws, naming the quoted field, when an id is absent from the source.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview' and method 'onItemClick'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_no_task, "field 'mTvNoTask'");
    target.mTvNoTask = finder.castView(view, R.id.tv_no_task, "field 'mTvNoTask'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignedTaskListFragment> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      this.target = null;
    }

    /**
     * The listener is detached through the listView saved during bind, then the four fields are
     * nulled.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);

      target.mListview = null;
      target.mSwipeRefreshLayout = null;
      target.mProgressBar = null;
      target.mTvNoTask = null;
    }
  }
}
