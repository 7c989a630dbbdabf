/*
 * Connects VehForDispatchActivity to its layout: bind looks up the tab strip and the pager by id
 * and stores them in the activity's two fields. The returned unbinder later sets those same two
 * fields back to null. It holds the activity until unbind runs once, and a second call throws
 * because the stored target is already null.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class VehForDispatchActivity$$ViewBinder<T extends VehForDispatchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is not in the view tree, and the quoted field name is only
    // used in that error message.
    target.mVehTabs = finder.castView(finder.findRequiredView(source, R.id.veh_tabs, "field 'mVehTabs'"), R.id.veh_tabs, "field 'mVehTabs'");
    target.mVehViewPager = finder.castView(finder.findRequiredView(source, R.id.veh_viewpager, "field 'mVehViewPager'"), R.id.veh_viewpager, "field 'mVehViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VehForDispatchActivity> implements Unbinder {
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

    protected void unbind(T target) {
      target.mVehTabs = null;
      target.mVehViewPager = null;
    }
  }
}
