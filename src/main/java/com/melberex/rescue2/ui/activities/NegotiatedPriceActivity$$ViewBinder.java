/*
 * Connects a NegotiatedPriceActivity's price-type spinner, price and description inputs, image
 * view and record, submit, delete and play buttons to its fields. The submit, delete and play
 * buttons also send their clicks to the activity's single onClick. Those three clickable views are
 * stored in the returned unbinder so their listeners can be removed. The unbinder reverses the
 * bindings once and throws if used again.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomImageView;

public class NegotiatedPriceActivity$$ViewBinder<T extends NegotiatedPriceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout
    // or the view is not of the cast type.
    target.mSprPriceType = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spr_price_type, "field 'mSprPriceType'"), R.id.spr_price_type, "field 'mSprPriceType'");
    target.mEtPrice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'"), R.id.et_price, "field 'mEtPrice'");
    target.mYuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yuan, "field 'mYuan'"), R.id.yuan, "field 'mYuan'");
    target.mEtDesc = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'"), R.id.et_desc, "field 'mEtDesc'");
    target.mIamgeView = (CustomImageView) finder.castView((View) finder.findRequiredView(source, R.id.iamgeView, "field 'mIamgeView'"), R.id.iamgeView, "field 'mIamgeView'");
    target.mBtnRecord = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord'"), R.id.btn_record, "field 'mBtnRecord'");
    // One lookup serves both the field and the click binding, so the description names both uses.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // The raw view is kept in the unbinder so its listener can be cleared without relying on the
    // activity field.
    unbinder.btnSubmit = view;
    // Clicks are debounced and then forwarded to the activity's onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onClick'");
    target.mBtnDel = (Button) finder.castView(view, R.id.btn_del, "field 'mBtnDel'");
    unbinder.btnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = (Button) finder.castView(view, R.id.btn_play, "field 'mBtnPlay'");
    unbinder.btnPlay = view;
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

  protected static class InnerUnbinder<T extends NegotiatedPriceActivity> implements Unbinder {
    View btnSubmit;

    View btnDel;

    View btnPlay;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is set to null after the first unbind, so repeat calls are rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * For each clickable view the listener is removed before its field is nulled, dropping every
     * reference the listeners hold to the activity.
     */
    protected void unbind(T target) {
      target.mSprPriceType = null;
      target.mEtPrice = null;
      target.mYuan = null;
      target.mEtDesc = null;
      target.mIamgeView = null;
      target.mBtnRecord = null;
      btnSubmit.setOnClickListener(null);
      target.mBtnSubmit = null;
      btnDel.setOnClickListener(null);
      target.mBtnDel = null;
      btnPlay.setOnClickListener(null);
      target.mBtnPlay = null;
    }
  }
}
