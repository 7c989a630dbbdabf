/*
 * Binds a message row's time and content text views onto a MessagesFragment.ViewHolder and returns
 * an unbinder that clears them. Each view is found by id in source and cast to TextView before it
 * is stored.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class MessagesFragment$ViewHolder$$ViewBinder<T extends MessagesFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the Finder's error if this id is missing from the
    // row.
    view = finder.findRequiredView(source, R.id.messages_time, "field 'mTvMessagesTime'");
    target.mTvMessagesTime = finder.castView(view, R.id.messages_time, "field 'mTvMessagesTime'");
    view = finder.findRequiredView(source, R.id.messages_content, "field 'mTvMessagesContent'");
    target.mTvMessagesContent = finder.castView(view, R.id.messages_content, "field 'mTvMessagesContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MessagesFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the already-cleared check and the release of target always wrap the overridable
     * unbind(T).
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }

    /**
     * Nulls both row fields that bind assigned.
     */
    protected void unbind(T target) {
      target.mTvMessagesTime = null;
      target.mTvMessagesContent = null;
    }
  }
}
