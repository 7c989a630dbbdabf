/*
 * Binds four views of the activity's layout into its fields by id: the map, the scroll view, the
 * content container and the submit button. It returns an unbinder that sets those same four fields
 * back to null. Each lookup goes through findRequiredView, so a missing view fails with a message
 * naming the quoted field. The unbinder keeps its target only until the first unbind call, and a
 * second call throws IllegalStateException.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue2.R;

public class SignPhotoActivity$$ViewBinder<T extends SignPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the same target that the assignments
    // below write into.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sign_map, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.sign_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ll_arrive_content, "field 'mLlArriveContent'");
    target.mLlArriveContent = (LinearLayout) finder.castView(view, R.id.ll_arrive_content, "field 'mLlArriveContent'");
    view = finder.findRequiredView(source, R.id.btn_success, "field 'mBtSubmit'");
    target.mBtSubmit = (Button) finder.castView(view, R.id.btn_success, "field 'mBtSubmit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignPhotoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeated calls fail instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This hook clears every field that bind assigned, and subclasses can extend it, while the
     * final unbind keeps the single-use guard.
     */
    protected void unbind(T target) {
      target.mMapView = null;
      target.mScrollView = null;
      target.mLlArriveContent = null;
      target.mBtSubmit = null;
    }
  }
}
