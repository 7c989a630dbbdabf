/*
 * Connects the search screen's two text fields and two buttons to TechnicianSearchActivity and
 * returns an unbinder that undoes the wiring. bind looks up each required view in source, casts
 * it, and stores it in the target's field. Both buttons get a debouncing listener that forwards
 * the tapped view to target.onClick, so the activity tells them apart by view id. The unbinder
 * keeps both button views itself, because the search button has no target field through which its
 * listener could be removed later.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class TechnicianSearchActivity$$ViewBinder<T extends TechnicianSearchActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    target.mEtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mEtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    view = (View) finder.findRequiredView(source, R.id.btn_time, "field 'mBtnTime' and method 'onClick'");
    target.mBtnTime = (Button) finder.castView(view, R.id.btn_time, "field 'mBtnTime'");
    unbinder.btnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs. Clearing it afterwards makes a second unbind call throw
   * IllegalStateException instead of touching views that have already been released.
   */
  protected static class InnerUnbinder<T extends TechnicianSearchActivity> implements Unbinder {
    private T target;

    View btnTimeView;

    View btnSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes each button's listener so neither button keeps a reference to the activity, then
     * nulls the bound fields.
     */
    protected void unbind(T target) {
      target.mEtName = null;
      target.mEtPhone = null;
      btnTimeView.setOnClickListener(null);
      target.mBtnTime = null;
      btnSearchView.setOnClickListener(null);
    }
  }
}
