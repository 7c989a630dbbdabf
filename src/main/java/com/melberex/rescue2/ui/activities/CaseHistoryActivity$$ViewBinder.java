/*
 * Wires CaseHistoryActivity's history list view from the inflated layout by id and returns an
 * unbinder that clears that field again; bind must run after setContentView so the id can be
 * found.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CaseHistoryActivity$$ViewBinder<T extends CaseHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mHistoryListView = finder.castView(finder.findRequiredView(source, R.id.history_listView, "field 'mHistoryListView'"), R.id.history_listView, "field 'mHistoryListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaseHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here rather than
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mHistoryListView = null;
    }
  }
}
