/*
 * Fills a menu view holder's title, count and row container fields from its layout, and returns an
 * unbinder that nulls them again. Every lookup is required, so a missing id or a view of the wrong
 * type fails during bind rather than later. unbind may run only once, because it clears its own
 * target reference and rejects a second call.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DetailPhotoFragment$MenuViewHolder$$ViewBinder<T extends DetailPhotoFragment.MenuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    // castView checks the found view against the TextView field type before assignment, and the
    // quoted string names the field in the error it raises.
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = (TextView) finder.castView(view, R.id.num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = (LinearLayout) finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DetailPhotoFragment.MenuViewHolder> implements Unbinder {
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
      // Nulling the three fields lets the holder drop its view references after unbinding;
      // fillData would then fail if it were called again.
      target.mTvTitle = null;
      target.mNum = null;
      target.mLlItem = null;
    }
  }
}
