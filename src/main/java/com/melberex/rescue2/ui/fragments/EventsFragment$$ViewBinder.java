/*
 * Binds the events fragment's list view, empty-state label and progress bar out of its inflated
 * layout, and returns an unbinder that clears them later. bind looks up each view by id through
 * the Finder, casts it to the field's type and stores it on the target. The returned InnerUnbinder
 * keeps that same target, so unbind can null the three fields once; a second call throws
 * IllegalStateException.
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

public class EventsFragment$$ViewBinder<T extends EventsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup; createUnbinder is protected, so a subclass may
    // return its own InnerUnbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the description Finder uses when it reports a required view that is
    // missing from source.
    view = finder.findRequiredView(source, R.id.events_listView, "field 'mEventsListView'");
    target.mEventsListView = finder.castView(view, R.id.events_listView, "field 'mEventsListView'");
    view = finder.findRequiredView(source, R.id.fragment_event_tv_no_task, "field 'mTvNoTask'");
    target.mTvNoTask = finder.castView(view, R.id.fragment_event_tv_no_task, "field 'mTvNoTask'");
    view = finder.findRequiredView(source, R.id.fragment_event_progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.fragment_event_progressBar, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EventsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }

    /**
     * Nulls every field that bind set, so the fragment stops holding these views once its view is
     * torn down.
     */
    protected void unbind(T target) {
      target.mEventsListView = null;
      target.mTvNoTask = null;
      target.mProgressBar = null;
    }
  }
}
