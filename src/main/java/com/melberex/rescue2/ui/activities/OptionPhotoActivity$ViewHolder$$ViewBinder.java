/*
 * Connects the single image view of an OptionPhotoActivity.ViewHolder to its grid item layout,
 * failing with an error naming the field if the id is absent. It returns an unbinder that sets
 * that field back to null exactly once; calling unbind again throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class OptionPhotoActivity$ViewHolder$$ViewBinder<T extends OptionPhotoActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'mImageView'"), R.id.imageView, "field 'mImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OptionPhotoActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the reference is what makes the second call fail.
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView = null;
    }
  }
}
