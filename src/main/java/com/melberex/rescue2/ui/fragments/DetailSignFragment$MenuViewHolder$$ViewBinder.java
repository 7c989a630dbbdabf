/*
 * Generated ButterKnife binder for MenuViewHolder that looks up the title, count and item
 * container by id, casts them and assigns them to the holder's fields. The returned InnerUnbinder
 * keeps the holder until unbind nulls those three fields. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DetailSignFragment$MenuViewHolder$$ViewBinder<T extends DetailSignFragment.MenuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A missing id or a view of the wrong type fails here with the quoted field description.
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num, "field 'mNum'"), R.id.num, "field 'mNum'");
    target.mLlItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'"), R.id.ll_item, "field 'mLlItem'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailSignFragment.MenuViewHolder> implements Unbinder {

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later unbind call throw instead of touching the holder again.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mNum = null;
      target.mLlItem = null;
    }
  }
}
