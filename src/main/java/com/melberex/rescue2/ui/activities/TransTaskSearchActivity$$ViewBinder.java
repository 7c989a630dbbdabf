/*
 * Binds TransTaskSearchActivity's spinner, text field and three buttons by id, and routes clicks
 * on the buttons to target.onClick through ButterKnife's debouncing listener. Each button view is
 * also stored in the unbinder, so that unbind can detach its listener before nulling the field.
 * Any id missing from the layout makes binding fail at that lookup. unbind runs once; a second
 * call throws because the target reference has been cleared.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class TransTaskSearchActivity$$ViewBinder<T extends TransTaskSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mSprTransTaskType = finder.castView((View) finder.findRequiredView(source, R.id.spr_trans_task_type, "field 'mSprTransTaskType'"), R.id.spr_trans_task_type, "field 'mSprTransTaskType'");
    target.mEtTransTaskNo = finder.castView((View) finder.findRequiredView(source, R.id.et_trans_task_no, "field 'mEtTransTaskNo'"), R.id.et_trans_task_no, "field 'mEtTransTaskNo'");
    View view;
    // One lookup serves both the field and the click method. That is why the description string
    // names both uses, for the error message.
    view = (View) finder.findRequiredView(source, R.id.btn_trans_time, "field 'mBtnTransTime' and method 'onClick'");
    target.mBtnTransTime = finder.castView(view, R.id.btn_trans_time, "field 'mBtnTransTime'");
    unbinder.btnTransTimeView = view;
    // Each listener captures the final target. Removing it in unbind drops that reference from the
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_trans_city, "field 'mBtnTransCity' and method 'onClick'");
    target.mBtnTransCity = finder.castView(view, R.id.btn_trans_city, "field 'mBtnTransCity'");
    unbinder.btnTransCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TransTaskSearchActivity> implements Unbinder {
    private T target;

    View btnTransTimeView;

    View btnTransCityView;

    View btnSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each button's listener through the view kept at bind time, then nulls the matching
     * field on the target.
     */
    protected void unbind(T target) {
      target.mSprTransTaskType = null;
      target.mEtTransTaskNo = null;
      btnTransTimeView.setOnClickListener(null);
      target.mBtnTransTime = null;
      btnTransCityView.setOnClickListener(null);
      target.mBtnTransCity = null;
      btnSearchView.setOnClickListener(null);
      target.mBtnSearch = null;
    }
  }
}
