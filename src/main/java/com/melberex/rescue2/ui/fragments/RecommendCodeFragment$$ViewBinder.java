/*
 * Binds RecommendCodeFragment's code image view and remark text view by resource id and returns an
 * unbinder that nulls both again. The layout must contain both ids or findRequiredView fails.
 * unbind runs once: it clears its target afterwards, so a second call throws
 * IllegalStateException.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class RecommendCodeFragment$$ViewBinder<T extends RecommendCodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImgCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_code, "field 'mImgCode'"), R.id.iv_code, "field 'mImgCode'");
    target.mTvRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_remark, "field 'mTvRemark'"), R.id.text_remark, "field 'mTvRemark'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecommendCodeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Nulling these fields drops the fragment's references to its destroyed view hierarchy.
      target.mImgCode = null;
      target.mTvRemark = null;
    }
  }
}
