/*
 * Connects SelectDestAddressActivity's annotated fields to views in the source through
 * ButterKnife's Finder, and returns an Unbinder that undoes the connection. bind looks up each
 * required id, casts the view to the field's type and assigns it. The list view also gets an item
 * click listener that forwards each click to the activity's onItemClick. The returned
 * InnerUnbinder holds the target and that list view until unbind clears both.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue2.R;

public class SelectDestAddressActivity$$ViewBinder<T extends com.melberex.rescue2.ui.activities.SelectDestAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.search_mapView, "field 'mMapView'"), R.id.search_mapView, "field 'mMapView'");
    target.edtSearchAddress = finder.castView(finder.findRequiredView(source, R.id.search_address, "field 'edtSearchAddress'"), R.id.search_address, "field 'edtSearchAddress'");
    target.rlSearchAddress = finder.castView(finder.findRequiredView(source, R.id.rl_search_address, "field 'rlSearchAddress'"), R.id.rl_search_address, "field 'rlSearchAddress'");
    View view;
    // findRequiredView fails when the id is absent, and this description string names both the
    // field and the click handler in that failure.
    view = finder.findRequiredView(source, R.id.search_listview, "field 'mListview' and method 'onItemClick'");
    target.mListview = finder.castView(view, R.id.search_listview, "field 'mListview'");
    // Kept on the unbinder so that unbind can detach the listener even after the target's fields
    // are set to null.
    unbinder.view = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.textMsg = finder.castView(finder.findRequiredView(source, R.id.list_no_msg, "field 'textMsg'"), R.id.list_no_msg, "field 'textMsg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.SelectDestAddressActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind the target is cleared, so any second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mMapView = null;
      target.edtSearchAddress = null;
      target.rlSearchAddress = null;
      ((AdapterView<?>) view).setOnItemClickListener(null);
      target.mListview = null;
      target.textMsg = null;
    }
  }
}
