/*
 * Connects the fragment's contact-driver view to its click handler and returns an unbinder that
 * detaches it again. bind looks up the required view and stores it in the unbinder. It then
 * installs a debouncing listener that forwards taps to the fragment's onViewClicked. unbind clears
 * that listener and refuses to run a second time.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DetailPhotoFragment$$ViewBinder<T extends DetailPhotoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_driver, "method 'onViewClicked'");
    unbinder.tvContactDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DetailPhotoFragment> implements Unbinder {
    private T target;

    View tvContactDriver;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind nulls target, so a second call finds null here and throws instead of
      // touching the listener again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      tvContactDriver.setOnClickListener(null);
    }
  }
}
