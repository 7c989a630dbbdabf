/*
 * Looks up CodeActivity's tab strip and view pager by id in the source and assigns them to its two
 * fields. It returns an unbinder that nulls both fields again. No listeners are attached, so
 * unbinding only clears fields, and calling unbind a second time throws.
 */
package com.melberex.rescue2.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CodeActivity$$ViewBinder<T extends CodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CodeActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.code_tabs, "field 'mCodeTabs'");
    target.mCodeTabs = (TabLayout) finder.castView(view, R.id.code_tabs, "field 'mCodeTabs'");
    view = (View) finder.findRequiredView(source, R.id.code_viewpager, "field 'mCodeViewPager'");
    target.mCodeViewPager = (ViewPager) finder.castView(view, R.id.code_viewpager, "field 'mCodeViewPager'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared by an earlier call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCodeTabs = null;
      target.mCodeViewPager = null;
    }
  }
}
