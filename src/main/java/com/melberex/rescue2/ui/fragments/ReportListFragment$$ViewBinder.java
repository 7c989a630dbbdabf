/*
 * Binds the report-list fragment's list view, progress bar and add button from an inflated view.
 * It also sends the add button's clicks to the fragment's onViewClicked through a debouncing
 * listener. bind returns an unbinder that keeps the button view, so that unbind can detach the
 * click listener and null the three fields. An unbinder may be used once; a second unbind call
 * throws IllegalStateException.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class ReportListFragment$$ViewBinder<T extends com.melberex.rescue2.ui.fragments.ReportListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'");
    target.mCustListView = finder.<CustomListView2>castView(view, R.id.cust_listView, "field 'mCustListView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.<ProgressBar>castView(view, R.id.progressBar, "field 'mProgressBar'");
    // One lookup serves both the field and the click method, so the description names both; a
    // missing id makes the required lookup fail.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = finder.<Button>castView(view, R.id.btn_add, "field 'mBtnAdd'");
    // Kept because unbind clears target.mBtnAdd but must still reach the view to remove its
    // listener.
    unbinder.btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.fragments.ReportListFragment> implements Unbinder {
    private T target;

    View btnAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
      target.mProgressBar = null;
      btnAddView.setOnClickListener(null);
      target.mBtnAdd = null;
    }
  }
}
