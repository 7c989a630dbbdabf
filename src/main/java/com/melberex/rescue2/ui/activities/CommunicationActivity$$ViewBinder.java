/*
 * Connects the communication screen's layout to its activity. bind looks up each view by id in the
 * given source, casts it to the field's type, stores it on the target, and fails with the quoted
 * field description when a view is missing. The send button also gets a click listener that
 * forwards to onViewClicked. The returned unbinder keeps that button so it can detach the listener
 * later, and its unbind nulls every field that bind set; bind must run before the fields are used,
 * and unbind may succeed only once.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class CommunicationActivity$$ViewBinder<T extends CommunicationActivity> implements ViewBinder<T> {
    /**
     * Each lookup-and-cast pair runs in layout order, and a missing id or a view of the wrong type
     * throws at that point, so any fields after it stay unset.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
        target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
        // Stored on the unbinder so unbind can remove the click listener through its own
        // reference, without relying on the activity's field.
        unbinder.btnSendView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap
        // cannot trigger two sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'");
        target.mLlName = finder.castView(view, R.id.ll_name, "field 'mLlName'");
        view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
        target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
        view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
        target.mTvRescueReason = finder.castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
        view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
        target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
        view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
        target.mTvTaskNoLabel = finder.castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
        view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
        target.mTvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
        view = finder.findRequiredView(source, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
        target.mTvCaseFromBabel = finder.castView(view, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
        view = finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'");
        target.mTvCaseFrom = finder.castView(view, R.id.tv_case_from, "field 'mTvCaseFrom'");
        view = finder.findRequiredView(source, R.id.tv_case_from_new, "field 'mTvCaseFromNew'");
        target.mTvCaseFromNew = finder.castView(view, R.id.tv_case_from_new, "field 'mTvCaseFromNew'");
        view = finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
        target.mTvCaseTimeLabel = finder.castView(view, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
        view = finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'");
        target.mTvCaseTime = finder.castView(view, R.id.tv_case_time, "field 'mTvCaseTime'");
        view = finder.findRequiredView(source, R.id.tv_others, "field 'mTvOthers'");
        target.mTvOthers = finder.castView(view, R.id.tv_others, "field 'mTvOthers'");
        return unbinder;
    }

    /**
     * Kept as a separate factory so a subclass binder can return its own InnerUnbinder subtype
     * with extra cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

  /**
   * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends CommunicationActivity> implements Unbinder {
    private T target;

    View btnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the send listener and nulls each field that bind assigned; an overriding version
     * can add cleanup for its own fields.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mEtRemark = null;
      btnSendView.setOnClickListener(null);
      target.mBtnSend = null;
      target.mTvPhone = null;
      target.mTvName = null;
      target.mLlName = null;
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvCaseFromBabel = null;
      target.mTvCaseFrom = null;
      target.mTvCaseFromNew = null;
      target.mTvCaseTimeLabel = null;
      target.mTvCaseTime = null;
      target.mTvOthers = null;
    }
  }
}
