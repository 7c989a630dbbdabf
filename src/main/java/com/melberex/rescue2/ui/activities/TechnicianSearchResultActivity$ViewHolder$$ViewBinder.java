/*
 * Fills the view fields of one technician list-row holder from the row view and hooks the phone
 * text to the holder's onClick. That onClick takes no argument because only one view triggers it.
 * bind looks up each required view in source, casts it to ImageView or TextView, and assigns the
 * matching field; the phone view also gets a debouncing click listener. The returned unbinder
 * keeps the phone view so unbind can detach that listener before nulling every field. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class TechnicianSearchResultActivity$ViewHolder$$ViewBinder<T extends TechnicianSearchResultActivity.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    target.mIvArrowRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    unbinder.tvPhoneView = view;
    // The debouncing listener drops a rapid repeat tap instead of starting a second call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvReceiveOrder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_order, "field 'mTvReceiveOrder'"), R.id.tv_receive_order, "field 'mTvReceiveOrder'");
    target.mTvEmptyDriving = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_driving, "field 'mTvEmptyDriving'"), R.id.tv_empty_driving, "field 'mTvEmptyDriving'");
    target.mTvComplete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'"), R.id.tv_complete, "field 'mTvComplete'");
    target.mTvSendBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'"), R.id.tv_send_back, "field 'mTvSendBack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TechnicianSearchResultActivity.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Reference to the phone view that received the listener, used by unbind to remove that
     * listener.
     */
    View tvPhoneView;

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
     * The listener is removed through tvPhoneView, the unbinder's own reference, so removing it
     * does not depend on the holder's mTvPhone field, which is nulled right after.
     */
    protected void unbind(T target) {
      target.mIvArrowRight = null;
      target.mIvAvatar = null;
      target.mTvName = null;
      tvPhoneView.setOnClickListener(null);
      target.mTvPhone = null;
      target.mTvReceiveOrder = null;
      target.mTvEmptyDriving = null;
      target.mTvComplete = null;
      target.mTvSendBack = null;
    }
  }
}
