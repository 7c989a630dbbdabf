/*
 * Binds the activity's QR-code image view by id when ButterKnife binds the activity, and returns
 * an unbinder that nulls that field again; the unbinder can be used only once.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class PinganCodeActivity$$ViewBinder<T extends PinganCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any view lookup, and createUnbinder is the hook a subclass
    // can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImgPinganCode = finder.castView((View) finder.findRequiredView(source, R.id.iv_pingan_code, "field 'mImgPinganCode'"), R.id.iv_pingan_code, "field 'mImgPinganCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PinganCodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Since target is cleared after the first call, a second unbind throws instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgPinganCode = null;
    }
  }
}
