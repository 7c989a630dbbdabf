/*
 * Binds the three text views of one communication list row onto its ViewHolder. bind finds each
 * required view by id under the given source, casts it and assigns it to the holder. The returned
 * unbinder clears those fields once and throws if unbind is called again.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CommunicationActivity$ViewHolder$$ViewBinder<T extends CommunicationActivity.ViewHolder> implements ViewBinder<T> {
    /**
     * If any of the three ids is missing from the row layout, bind fails and names the field, so
     * the layout used by the ViewHolder must contain all three.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
        target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

  protected static class InnerUnbinder<T extends CommunicationActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvName = null;
      target.mTvTime = null;
      target.mTvRemark = null;
    }
  }
}
