/*
 * Binds AddressInMapActivity's map view and wires the location button to the activity's onClick,
 * returning an unbinder that reverses both. The button view is kept on the unbinder because unbind
 * must reach it again to remove the listener. The map field is simply nulled.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue2.R;

public class AddressInMapActivity$$ViewBinder<T extends AddressInMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    View view;
    // The activity has no field for this button, so only the unbinder holds its reference.
    view = (View) finder.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    unbinder.btnLocationView = view;
    // The debouncing listener filters rapid repeated taps before onClick is called with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddressInMapActivity> implements Unbinder {
    private T target;

    View btnLocationView;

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
      target.mMapView = null;

      // Removing the listener drops the anonymous callback, which holds a reference to the
      // activity.
      btnLocationView.setOnClickListener(null);
    }
  }
}
