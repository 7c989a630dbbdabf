/*
 * Binds the single CustomImageView of a photo grid cell into a CheckCarActivity.ViewHolder and
 * nulls it on unbind. No click listener is set here, since the holder installs its own listener
 * each time it fills data.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomImageView;

public class CheckCarActivity$ViewHolder$$ViewBinder<T extends com.melberex.rescue2.ui.activities.CheckCarActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CheckCarActivity$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // The lookup fails if the cell layout lacks R.id.imageView or if that view is not a
    // CustomImageView.
    target.mImageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'mImageView'"), R.id.imageView, "field 'mImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.CheckCarActivity.ViewHolder> implements Unbinder {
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
      target.mImageView = null;
    }
  }
}
