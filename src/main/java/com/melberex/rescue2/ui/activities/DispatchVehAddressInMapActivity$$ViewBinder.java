/*
 * Binds the map view field of the vehicle-position activity from its layout and hands back an
 * unbinder that clears it again. bind looks up the required view by its id, casts it to MapView
 * and stores it on the target. The inner unbinder keeps the target until unbind() is called once.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue2.R;

public class DispatchVehAddressInMapActivity$$ViewBinder<T extends DispatchVehAddressInMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.mapView, "field 'mMapView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchVehAddressInMapActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes any second unbind() call fail the null check and throw
      // IllegalStateException.
      target = null;
    }

    protected void unbind(T target) {
      target.mMapView = null;
    }
  }
}
