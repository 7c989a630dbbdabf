/*
 * Connects the title, count and row container views of an OptionPhotoActivity.MenuViewHolder to
 * its item layout, failing with an error naming the field if any id is missing. It returns an
 * unbinder that nulls those three fields once; a second unbind throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class OptionPhotoActivity$MenuViewHolder$$ViewBinder<T extends OptionPhotoActivity.MenuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mNum = finder.castView(finder.findRequiredView(source, R.id.num, "field 'mNum'"), R.id.num, "field 'mNum'");
    target.mLlItem = finder.castView(finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'"), R.id.ll_item, "field 'mLlItem'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OptionPhotoActivity.MenuViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference makes any later unbind() call hit the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mNum = null;
      target.mLlItem = null;
    }
  }
}
