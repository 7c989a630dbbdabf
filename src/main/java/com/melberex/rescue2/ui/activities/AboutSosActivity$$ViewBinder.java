/*
 * Binds AboutSosActivity's logo image and version text fields to views found by id, then returns
 * an unbinder that later clears them. bind fills both fields. The returned InnerUnbinder keeps the
 * target until unbind nulls the fields and drops it, so unbinding works only once.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class AboutSosActivity$$ViewBinder<T extends AboutSosActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it holds the target. createUnbinder is overridable, so a
    // subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImageSosLog = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_sos_log, "field 'mImageSosLog'"), R.id.img_sos_log, "field 'mImageSosLog'");
    target.mTvAppVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_app_version, "field 'mTvAppVersion'"), R.id.tv_app_version, "field 'mTvAppVersion'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutSosActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, rather than clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImageSosLog = null;
      target.mTvAppVersion = null;
    }
  }
}
