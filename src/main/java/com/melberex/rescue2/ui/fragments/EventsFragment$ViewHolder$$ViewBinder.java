/*
 * Binds the four views of one events list row onto an EventsFragment.ViewHolder: the time, title
 * and content text views and the cover picture view. Each view is found by id in source, cast to
 * its field's type and stored. The returned InnerUnbinder keeps the holder until unbind, which
 * nulls all four fields once and throws IllegalStateException on a second call.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class EventsFragment$ViewHolder$$ViewBinder<T extends EventsFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.events_time, "field 'mTvEventsTime'");
    target.mTvEventsTime = finder.castView(view, R.id.events_time, "field 'mTvEventsTime'");
    view = finder.findRequiredView(source, R.id.events_title, "field 'mTvEventsTitle'");
    target.mTvEventsTitle = finder.castView(view, R.id.events_title, "field 'mTvEventsTitle'");
    view = finder.findRequiredView(source, R.id.events_content, "field 'mTvEventsContent'");
    target.mTvEventsContent = finder.castView(view, R.id.events_content, "field 'mTvEventsContent'");
    // mTvEventsPicture is declared as an ImageView in the holder, so castView must give back an
    // ImageView for this id.
    view = finder.findRequiredView(source, R.id.events_picture, "field 'mTvEventsPicture'");
    target.mTvEventsPicture = finder.castView(view, R.id.events_picture, "field 'mTvEventsPicture'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * The public unbind() is final, so the already-cleared check and the release of target always
   * run. Only the protected unbind(T) can be overridden to clear further fields.
   */
  protected static class InnerUnbinder<T extends EventsFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      // Dropping the reference marks this unbinder as spent and stops it from keeping the holder
      // reachable.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvEventsTime = null;
      target.mTvEventsTitle = null;
      target.mTvEventsContent = null;
      target.mTvEventsPicture = null;
    }
  }
}
