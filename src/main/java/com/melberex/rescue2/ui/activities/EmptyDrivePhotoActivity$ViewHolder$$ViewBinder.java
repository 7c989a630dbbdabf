/*
 * Connects a ViewHolder to the CustomImageView with id imageView in its grid cell, and releases it
 * again. bind stores the found and cast view on the target and returns an InnerUnbinder for that
 * target. The unbinder nulls the field on its first unbind.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomImageView;

public class EmptyDrivePhotoActivity$ViewHolder$$ViewBinder<T extends EmptyDrivePhotoActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    EmptyDrivePhotoActivity$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImageView = finder.castView(finder.<CustomImageView>findRequiredView(source, R.id.imageView, "field 'mImageView'"), R.id.imageView, "field 'mImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EmptyDrivePhotoActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: after the field is cleared, target becomes null, so a second unbind throws
     * IllegalStateException instead of touching the holder again.
     */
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
