/*
 * Binds the addr_name and addr TextViews of a SelectDestAddressActivity.ViewHolder from the given
 * source, and returns an unbinder that sets both fields back to null. The unbinder works once:
 * after its first unbind the target is cleared, and any later call throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class SelectDestAddressActivity$ViewHolder$$ViewBinder<T extends com.melberex.rescue2.ui.activities.SelectDestAddressActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.addrName = finder.castView(finder.findRequiredView(source, R.id.addr_name, "field 'addrName'"), R.id.addr_name, "field 'addrName'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.addr, "field 'address'"), R.id.addr, "field 'address'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.SelectDestAddressActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Subclasses can override this to clear more fields, and the final unbind() runs it at most
     * once per binding.
     */
    protected void unbind(T target) {
      target.addrName = null;
      target.address = null;
    }
  }
}
