/*
 * Connects a HomeFragment to the views of its inflated layout: bind looks up each required view by
 * id in source, casts it to the field's type and stores it on the target. It also hooks the
 * address text and the duty button to target.onClick. The returned InnerUnbinder keeps those two
 * clickable views so that unbind can detach their listeners and then null every field bind set.
 * bind must run before unbind, and unbind may run only once.
 */
package com.melberex.rescue2.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the id is not in the
    // layout, so every id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_addree, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = finder.castView(view, R.id.tv_addree, "field 'mTvAddress'");
    // Kept on the unbinder because the target field is nulled on unbind, while the listener still
    // has to be removed from this same view.
    unbinder.tvAddreeView = view;
    // The debouncing listener drops a tap that arrives right after another one, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'");
    target.mTvWorkStatus = finder.castView(view, R.id.tv_work_status, "field 'mTvWorkStatus'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so the found view is stored without a cast.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_veh_no, "field 'mTvVehNo'");
    target.mTvVehNo = finder.castView(view, R.id.tv_veh_no, "field 'mTvVehNo'");
    view = finder.findRequiredView(source, R.id.tv_veh_flag, "field 'mTvVehFlag'");
    target.mTvVehFlag = finder.castView(view, R.id.tv_veh_flag, "field 'mTvVehFlag'");
    view = finder.findRequiredView(source, R.id.btn_duty_desc, "field 'mBtnDutyDesc' and method 'onClick'");
    target.mBtnDutyDesc = finder.castView(view, R.id.btn_duty_desc, "field 'mBtnDutyDesc'");
    unbinder.btnDutyDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind'");
    target.mTvUnbind = finder.castView(view, R.id.tv_unbind, "field 'mTvUnbind'");
    view = finder.findRequiredView(source, R.id.progressbar_duty, "field 'mProgressbarDuty'");
    target.mProgressbarDuty = finder.castView(view, R.id.progressbar_duty, "field 'mProgressbarDuty'");
    view = finder.findRequiredView(source, R.id.tv_case_num, "field 'mTvCaseNum'");
    target.mTvCaseNum = finder.castView(view, R.id.tv_case_num, "field 'mTvCaseNum'");
    view = finder.findRequiredView(source, R.id.tv_case_total_num, "field 'mTvCaseTotalNum'");
    target.mTvCaseTotalNum = finder.castView(view, R.id.tv_case_total_num, "field 'mTvCaseTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_App_desc, "field 'mTvAppDesc'");
    target.mTvAppDesc = finder.castView(view, R.id.tv_App_desc, "field 'mTvAppDesc'");
    return unbinder;
  }

  /**
   * Overridable hook that decides which unbinder type bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View tvAddreeView;

    View btnDutyDescView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null below once the first unbind has
      // finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared before the fields are nulled, so neither view keeps a reference back
      // to the fragment through its click listener.
      tvAddreeView.setOnClickListener(null);
      target.mTvAddress = null;
      target.mTvName = null;
      target.mTvWorkStatus = null;
      target.mLine = null;
      target.mTvVehNo = null;
      target.mTvVehFlag = null;
      btnDutyDescView.setOnClickListener(null);
      target.mBtnDutyDesc = null;
      target.mTabs = null;
      target.mViewPager = null;
      target.mTvUnbind = null;
      target.mProgressbarDuty = null;
      target.mTvCaseNum = null;
      target.mTvCaseTotalNum = null;
      target.mTvAppDesc = null;
    }
  }
}
