/*
 * Binds the messages fragment's list view, empty-state label and progress bar from its inflated
 * layout, and returns an unbinder for them. Each view is looked up by id in source, cast to its
 * field's type and assigned to the target. InnerUnbinder keeps the target until unbind, which
 * nulls the three fields once; a second unbind throws IllegalStateException.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class MessagesFragment$$ViewBinder<T extends MessagesFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first and kept as the return value; createUnbinder is protected, so a subclass may
    // return a different InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name becomes part of the Finder's error when a required id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.messages_listView, "field 'mMessagesListView'");
    target.mMessagesListView = finder.castView(view, R.id.messages_listView, "field 'mMessagesListView'");
    view = finder.findRequiredView(source, R.id.fragment_messages_tv_no_task, "field 'mTvNoTask'");
    target.mTvNoTask = finder.castView(view, R.id.fragment_messages_tv_no_task, "field 'mTvNoTask'");
    view = finder.findRequiredView(source, R.id.fragment_messages_progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.fragment_messages_progressBar, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MessagesFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target shows unbind already ran, so a repeated call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }

    /**
     * Clears exactly the three fields that bind set, so the fragment keeps no views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mMessagesListView = null;
      target.mTvNoTask = null;
      target.mProgressBar = null;
    }
  }
}
