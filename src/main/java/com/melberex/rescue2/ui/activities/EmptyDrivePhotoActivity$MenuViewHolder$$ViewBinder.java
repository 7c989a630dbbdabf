/*
 * Connects a MenuViewHolder to the title text, the count text and the row LinearLayout of its item
 * view, and releases them again. bind looks up each required id in source, casts it and assigns
 * it. The returned InnerUnbinder nulls the three fields once and throws IllegalStateException on a
 * second unbind.
 */
package com.melberex.rescue2.ui.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class EmptyDrivePhotoActivity$MenuViewHolder$$ViewBinder<T extends EmptyDrivePhotoActivity.MenuViewHolder> implements ViewBinder<T> {
  /**
   * All three views are required. An id missing from the item layout makes findRequiredView fail
   * rather than leave a field null.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    EmptyDrivePhotoActivity$MenuViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mNum = finder.castView(finder.<TextView>findRequiredView(source, R.id.num, "field 'mNum'"), R.id.num, "field 'mNum'");
    target.mLlItem = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_item, "field 'mLlItem'"), R.id.ll_item, "field 'mLlItem'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EmptyDrivePhotoActivity.MenuViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: target becomes null after the fields are cleared, so a repeated call throws.
     */
    @Override
    public final void unbind() {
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
