/*
 * Binds the four text views of one case flow row to CaseWaterInfoFragment.ViewHolder and returns
 * an unbinder that clears them. It follows the same pattern as the fragment's own binder.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CaseWaterInfoFragment$ViewHolder$$ViewBinder<T extends CaseWaterInfoFragment.ViewHolder> implements
		ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    // Each found view is cast to TextView, so a view of another type under one of these ids fails
    // here rather than when the row is filled.
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.mTvCompany = (TextView) finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
    view = finder.findRequiredView(source, R.id.tv_operators, "field 'mTvOperators'");
    target.mTvOperators = (TextView) finder.castView(view, R.id.tv_operators, "field 'mTvOperators'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaseWaterInfoFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws. Once cleared, the holder's fields stay null until it is bound
      // again, so fillData can't run before then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTime = null;
      target.mTvCompany = null;
      target.mTvOperators = null;
      target.mTvDesc = null;
    }
  }
}
