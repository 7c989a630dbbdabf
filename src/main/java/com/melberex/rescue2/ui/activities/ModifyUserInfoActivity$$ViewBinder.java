/*
 * Connects a ModifyUserInfoActivity's name, role and phone views to its fields, and sends
 * save-button clicks to the activity's onClick. bind looks up each view by id, casts it and stores
 * it on the target. The save button is kept in the returned unbinder so its listener can be
 * removed later. Unbinding is allowed once and reverses the binding.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class ModifyUserInfoActivity$$ViewBinder<T extends ModifyUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout or the view has the wrong type.
    target.mEtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mTvRole = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'"), R.id.tv_role, "field 'mTvRole'");
    target.mEtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    view = (View) finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    unbinder.btnSave = view;
    // The debouncing listener filters rapid repeat clicks before forwarding a click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyUserInfoActivity> implements Unbinder {
    View btnSave;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mEtName = null;
      target.mTvRole = null;
      target.mEtPhone = null;
      // Removing the listener drops the anonymous listener's reference to the activity.
      btnSave.setOnClickListener(null);
    }
  }
}
