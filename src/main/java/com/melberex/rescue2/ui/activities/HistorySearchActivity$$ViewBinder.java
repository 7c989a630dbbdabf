/*
 * Binds HistorySearchActivity's two date buttons, search button and rescue-type spinner to its
 * fields. The three buttons forward their clicks to the activity's onClick. An InnerUnbinder keeps
 * each clickable view so that unbind can detach their listeners and null all four fields, and it
 * can be used only once.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class HistorySearchActivity$$ViewBinder<T extends HistorySearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each clickable view is stored on the unbinder right after it is found, so unbind can remove
    // its listener later.
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onClick'");
    target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
    unbinder.startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_time, "field 'mFinishTime' and method 'onClick'");
    target.mFinishTime = finder.castView(view, R.id.finish_time, "field 'mFinishTime'");
    unbinder.finishTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The spinner is only cast and assigned, with no listener, so the unbinder keeps no view for
    // it.
    target.mSprRescueType = finder.castView(finder.findRequiredView(source, R.id.spr_rescue_type, "field 'mSprRescueType'"), R.id.spr_rescue_type, "field 'mSprRescueType'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    unbinder.btnSearchView = view;
    // Like the date buttons, the search button calls the shared onClick, which dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.HistorySearchActivity> implements Unbinder {
    private T target;

    View startTimeView;

    View finishTimeView;

    View btnSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * For each clickable view, the listener is removed before the matching field is nulled. The
     * spinner field is simply nulled.
     */
    protected void unbind(T target) {
      startTimeView.setOnClickListener(null);
      target.mStartTime = null;
      finishTimeView.setOnClickListener(null);
      target.mFinishTime = null;
      target.mSprRescueType = null;
      btnSearchView.setOnClickListener(null);
      target.mBtnSearch = null;
    }
  }
}
