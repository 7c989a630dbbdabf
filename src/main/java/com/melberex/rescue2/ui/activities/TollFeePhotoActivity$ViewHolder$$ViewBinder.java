/*
 * Binds the one image view of a TollFeePhotoActivity.ViewHolder into its mImageView field, looking
 * it up by resource id in the given source and casting it to CustomImageView. The returned
 * unbinder sets that field back to null and keeps the holder only until its first unbind, after
 * which a further call throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomImageView;

public class TollFeePhotoActivity$ViewHolder$$ViewBinder<T extends TollFeePhotoActivity.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null, so the source must contain a view with
    // this id.
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = (CustomImageView) finder.castView(view, R.id.imageView, "field 'mImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TollFeePhotoActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the field is reset makes a repeated unbind hit the
      // IllegalStateException check.
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView = null;
    }
  }
}
