/*
 * Generated ButterKnife binder that fills the view fields of a DetailSignFragment from its
 * inflated layout and sends taps on the contact-driver view to the fragment's onViewClicked. bind
 * looks up each view by id, casts it and stores it on the target. It returns an InnerUnbinder that
 * keeps the target and the clicked view. Calling unbind on it nulls those fields and detaches the
 * listener.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class DetailSignFragment$$ViewBinder<T extends DetailSignFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable view found below can be stored on it and
    // released later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description when the id is missing from source, and
    // castView checks the view's type; the other field lines follow the same pattern.
    target.mTvVehNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_no, "field 'mTvVehNo'"), R.id.tv_veh_no, "field 'mTvVehNo'");
    target.mTvAddrLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addr_label, "field 'mTvAddrLabel'"), R.id.addr_label, "field 'mTvAddrLabel'");
    target.mTvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mLlArriveContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_arrive_content, "field 'mLlArriveContent'"), R.id.ll_arrive_content, "field 'mLlArriveContent'");
    // Only the unbinder keeps this view, because unbind needs it to remove the listener.
    unbinder.tvContactDriverView = (View) finder.findRequiredView(source, R.id.tv_contact_driver, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to the fragment.
    unbinder.tvContactDriverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailSignFragment> implements Unbinder {

    private T target;

    View tvContactDriverView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so a binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvVehNo = null;
      target.mTvAddrLabel = null;
      target.mTvAddress = null;
      target.mTvTime = null;
      target.mLlArriveContent = null;

      // Removing the listener drops the anonymous class's captured reference to the fragment.
      tvContactDriverView.setOnClickListener(null);
    }
  }
}
