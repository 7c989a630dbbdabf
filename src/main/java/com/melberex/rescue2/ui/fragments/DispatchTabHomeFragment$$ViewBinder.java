/*
 * Wires the fragment's seven annotated view fields to views in an inflated layout and returns an
 * unbinder that later sets those same fields to null. bind looks up each id through the Finder as
 * a required view and casts it to the field's type. createUnbinder supplies the unbinder object,
 * and InnerUnbinder holds the target only until its first unbind.
 */
package com.melberex.rescue2.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DispatchTabHomeFragment$$ViewBinder<T extends DispatchTabHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a layout without this id stops binding here instead of leaving the field null.
    target.mTabs = finder.castView(finder.<View>findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
    target.mViewPager = finder.castView(finder.<View>findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mTvTotalNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'"), R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvRescuing = finder.castView(finder.<View>findRequiredView(source, R.id.tv_rescuing, "field 'mTvRescuing'"), R.id.tv_rescuing, "field 'mTvRescuing'");
    target.mTvEmptyDriving = finder.castView(finder.<View>findRequiredView(source, R.id.tv_empty_driving, "field 'mTvEmptyDriving'"), R.id.tv_empty_driving, "field 'mTvEmptyDriving'");
    target.mTvComplete = finder.castView(finder.<View>findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'"), R.id.tv_complete, "field 'mTvComplete'");
    target.mTvCanceled = finder.castView(finder.<View>findRequiredView(source, R.id.tv_canceled, "field 'mTvCanceled'"), R.id.tv_canceled, "field 'mTvCanceled'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an InnerUnbinder subtype that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTabHomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is cleared after the first call, so a second call to unbind throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the seven fields set in bind. Keep the two lists in step when a field is
     * added.
     */
    protected void unbind(T target) {
      target.mTabs = null;
      target.mViewPager = null;
      target.mTvTotalNum = null;
      target.mTvRescuing = null;
      target.mTvEmptyDriving = null;
      target.mTvComplete = null;
      target.mTvCanceled = null;
    }
  }
}
