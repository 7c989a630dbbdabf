/*
 * Binds the two text views of one address row, name and detail, onto a result-list view holder,
 * and fails if either id is missing from the row layout. The unbinder it returns nulls both fields
 * on unbind and throws IllegalStateException if unbind is called again after the bindings were
 * cleared.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class SearchDestAddressActivity$ViewHolder$$ViewBinder<T extends SearchDestAddressActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.addrName = finder.castView(finder.findRequiredView(source, R.id.addr_name, "field 'addrName'"), R.id.addr_name, "field 'addrName'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.addr, "field 'address'"), R.id.addr, "field 'address'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchDestAddressActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target marks the bindings as released for the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.addrName = null;
      target.address = null;
    }
  }
}
