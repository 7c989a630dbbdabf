/*
 * Binds the five views of the exception-detail activity (four TextViews and a MyGridView) from its
 * layout. It returns an unbinder that nulls those fields again. Each view is looked up by id as a
 * required view and cast to the field's type before it is assigned. The unbinder holds the target
 * until unbind() is called once; a second call throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.MyGridView;

public class ExceptionDetailActivity$$ViewBinder<T extends ExceptionDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = (TextView) finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.myGridView, "field 'mMyGridView'");
    target.mMyGridView = (MyGridView) finder.castView(view, R.id.myGridView, "field 'mMyGridView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ExceptionDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target is what makes a repeated unbind() hit the check above.
      target = null;
    }

    protected void unbind(T target) {
      // Every field that bind assigns is cleared here, so a view added to bind needs a matching
      // line in this method.
      target.mTvType = null;
      target.mTvDesc = null;
      target.mMyGridView = null;
      target.mTvName = null;
      target.mTvTime = null;
    }
  }
}
