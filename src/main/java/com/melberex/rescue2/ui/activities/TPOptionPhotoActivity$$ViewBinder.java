/*
 * Binds three required views of a TPOptionPhotoActivity (the alert text, the hint text and the
 * submit button) into mTvAlert, mTvText and mBtSubmit. It returns an unbinder that nulls all
 * three. Each lookup goes through findRequiredView, so the layout must contain option_alert,
 * option_text and btn_option_success.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class TPOptionPhotoActivity$$ViewBinder<T extends TPOptionPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.option_alert, "field 'mTvAlert'");
    target.mTvAlert = (TextView) finder.castView(view, R.id.option_alert, "field 'mTvAlert'");
    view = finder.findRequiredView(source, R.id.option_text, "field 'mTvText'");
    target.mTvText = (TextView) finder.castView(view, R.id.option_text, "field 'mTvText'");
    view = finder.findRequiredView(source, R.id.btn_option_success, "field 'mBtSubmit'");
    // The cast checks that btn_option_success really is a Button, so changing its widget type in
    // the layout breaks binding here.
    target.mBtSubmit = (Button) finder.castView(view, R.id.btn_option_success, "field 'mBtSubmit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TPOptionPhotoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is cleared after the first call has nulled the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same three fields that bind assigned, so the activity keeps no view references
     * after unbinding.
     */
    protected void unbind(T target) {
      target.mTvAlert = null;
      target.mTvText = null;
      target.mBtSubmit = null;
    }
  }
}
