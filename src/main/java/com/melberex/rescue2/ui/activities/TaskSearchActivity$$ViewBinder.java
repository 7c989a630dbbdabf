/*
 * Wires the search screen's views to the fields of TaskSearchActivity. bind looks up each required
 * view in the source, casts it and stores it on the target. The time and search buttons are hooked
 * to the target's onClick through debouncing listeners. bind returns an InnerUnbinder that keeps
 * those two button views, so a later unbind can detach their listeners and null every bound field.
 * unbind may run once per bind.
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

public class TaskSearchActivity$$ViewBinder<T extends TaskSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each button view can be recorded on it as soon as its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.spr_task_type, "field 'mSprTaskType'");
    target.mSprTaskType = finder.castView(view, R.id.spr_task_type, "field 'mSprTaskType'");
    view = finder.findRequiredView(source, R.id.et_task_no, "field 'mEtTaskNo'");
    target.mEtTaskNo = finder.castView(view, R.id.et_task_no, "field 'mEtTaskNo'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.btn_time, "field 'mBtnTime' and method 'onClick'");
    target.mBtnTime = finder.castView(view, R.id.btn_time, "field 'mBtnTime'");
    unbinder.btnTimeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then forwards
    // to onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spr_rescue_reason, "field 'mSprRescueReason'");
    target.mSprRescueReason = finder.castView(view, R.id.spr_rescue_reason, "field 'mSprRescueReason'");
    view = finder.findRequiredView(source, R.id.spr_rescue_type, "field 'mSprRescueType'");
    target.mSprRescueType = finder.castView(view, R.id.spr_rescue_type, "field 'mSprRescueType'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_veh_no, "field 'mEtVehNo'");
    target.mEtVehNo = finder.castView(view, R.id.et_veh_no, "field 'mEtVehNo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind so its fields can be cleared. The button views are kept here so
   * their listeners can be removed without going through the target's fields, which unbind nulls.
   */
  protected static class InnerUnbinder<T extends TaskSearchActivity> implements Unbinder {
    private T target;

    View btnTimeView;

    View btnSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already released, so a second unbind fails instead
      // of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSprTaskType = null;
      target.mEtTaskNo = null;
      target.mEtPhone = null;
      btnTimeView.setOnClickListener(null);
      target.mBtnTime = null;
      target.mSprRescueReason = null;
      target.mSprRescueType = null;
      btnSearchView.setOnClickListener(null);
      target.mBtnSearch = null;
      target.mEtVehNo = null;
    }
  }
}
