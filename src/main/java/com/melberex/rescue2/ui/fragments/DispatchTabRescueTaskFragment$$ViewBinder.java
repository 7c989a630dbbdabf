/*
 * Binds the tab strip and view pager fields of DispatchTabRescueTaskFragment to views in its
 * inflated layout and returns an unbinder that later sets both fields to null. Each lookup is a
 * required view, so a missing id stops binding. The unbinder holds the target only until its first
 * unbind, and a second call throws.
 */
package com.melberex.rescue2.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DispatchTabRescueTaskFragment$$ViewBinder<T extends DispatchTabRescueTaskFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTabs = finder.castView(finder.<View>findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
    target.mViewPager = finder.castView(finder.<View>findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTabRescueTaskFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same two fields that bind sets.
     */
    protected void unbind(T target) {
      target.mTabs = null;
      target.mViewPager = null;
    }
  }
}
