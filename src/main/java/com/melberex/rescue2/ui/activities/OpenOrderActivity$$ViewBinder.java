/*
 * Binds the views of OpenOrderActivity to its fields by resource id and hooks the submit button to
 * the activity's onClick. Each view is required and cast to its field's type. The submit button's
 * click listener is debounced. The Unbinder returned by bind keeps the submit button so it can
 * later null every field and detach the listener.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class OpenOrderActivity$$ViewBinder<T extends com.melberex.rescue2.ui.activities.OpenOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the inflated layout, so each of these ids
    // must exist in the layout the activity sets.
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mTvTermService = finder.castView(finder.findRequiredView(source, R.id.tv_term_service, "field 'mTvTermService'"), R.id.tv_term_service, "field 'mTvTermService'");
    target.mRgOpenOrder = finder.castView(finder.findRequiredView(source, R.id.rg_open_order, "field 'mRgOpenOrder'"), R.id.rg_open_order, "field 'mRgOpenOrder'");
    target.mRbAgree = finder.castView(finder.findRequiredView(source, R.id.rb_agree, "field 'mRbAgree'"), R.id.rb_agree, "field 'mRbAgree'");
    target.mRbDisagree = finder.castView(finder.findRequiredView(source, R.id.rb_disagree, "field 'mRbDisagree'"), R.id.rb_disagree, "field 'mRbDisagree'");
    target.mLlSignPhoto = finder.castView(finder.findRequiredView(source, R.id.ll_sign_photo, "field 'mLlSignPhoto'"), R.id.ll_sign_photo, "field 'mLlSignPhoto'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_term_service_sub, "field 'mBtTermServiceSubmit' and method 'onClick'");
    target.mBtTermServiceSubmit = finder.castView(view, R.id.btn_term_service_sub, "field 'mBtTermServiceSubmit'");
    // The raw view is kept on the unbinder because unbind needs it to clear the click listener
    // after the target's field has been nulled.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.OpenOrderActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once; the target is dropped afterwards, so a second call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mScrollView = null;
      target.mTvTermService = null;
      target.mRgOpenOrder = null;
      target.mRbAgree = null;
      target.mRbDisagree = null;
      target.mLlSignPhoto = null;
      submitView.setOnClickListener(null);
      target.mBtTermServiceSubmit = null;
    }
  }
}
