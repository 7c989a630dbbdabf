/*
 * Binds QrCodeActivity's pay-type text, QR image, cost text and refresh text by id, and routes
 * clicks on the refresh view to the activity's onClick through a debouncing listener. The returned
 * unbinder keeps the refresh view so it can detach that listener, then nulls all four fields; it
 * can be used only once, and a second call throws.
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

public class QrCodeActivity$$ViewBinder<T extends QrCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvPayType = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'"), R.id.tv_pay_type, "field 'mTvPayType'");
    target.mIvQrcode = finder.castView((View) finder.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode'"), R.id.iv_qrcode, "field 'mIvQrcode'");
    target.mTvCost = finder.castView((View) finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'"), R.id.tv_cost, "field 'mTvCost'");
    View view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onClick'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'");
    // The view is kept on the unbinder so unbind can still reach it to remove the listener.
    unbinder.refreshView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps do not start several refresh requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QrCodeActivity> implements Unbinder {
    private T target;

    View refreshView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvPayType = null;
      target.mIvQrcode = null;
      target.mTvCost = null;
      // Clearing the listener drops the anonymous listener's reference to the target activity.
      refreshView.setOnClickListener(null);
      target.mTvRefresh = null;
    }
  }
}
