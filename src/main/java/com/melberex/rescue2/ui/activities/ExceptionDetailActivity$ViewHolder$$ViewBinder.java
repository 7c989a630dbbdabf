/*
 * Binds the CustomImageView of one grid cell holder in the exception-detail screen. The view is
 * found by id as a required view and cast before it is assigned. The returned unbinder clears the
 * field once and throws IllegalStateException if unbind() is called again.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomImageView;

public class ExceptionDetailActivity$ViewHolder$$ViewBinder<T extends ExceptionDetailActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = (CustomImageView) finder.castView(view, R.id.imageView, "field 'mImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ExceptionDetailActivity.ViewHolder> implements Unbinder {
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
     * Only mImageView is bound above, so it is the only field cleared.
     */
    protected void unbind(T target) {
      target.mImageView = null;
    }
  }
}
