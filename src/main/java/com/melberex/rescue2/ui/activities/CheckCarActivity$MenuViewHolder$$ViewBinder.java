/*
 * Binds the three views of one menu row of CheckCarActivity, its title, its count text and its
 * container, into a MenuViewHolder, and clears them again on unbind. None of these views gets a
 * listener, so the unbinder keeps only the holder and nulls its three fields.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CheckCarActivity$MenuViewHolder$$ViewBinder<T extends com.melberex.rescue2.ui.activities.CheckCarActivity.MenuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CheckCarActivity$MenuViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mNum = finder.castView(finder.findRequiredView(source, R.id.num, "field 'mNum'"), R.id.num, "field 'mNum'");
    target.mLlItem = finder.castView(finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'"), R.id.ll_item, "field 'mLlItem'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.CheckCarActivity.MenuViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // As in the other binders, a second unbind() throws because the holder reference was already
      // cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mNum = null;
      target.mLlItem = null;
    }
  }
}
