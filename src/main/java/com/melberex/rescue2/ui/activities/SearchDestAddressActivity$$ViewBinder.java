/*
 * Looks up the search screen's map view, search field, result container, result list and
 * empty-result text by id, casts each to its field type, and routes item clicks on the list to the
 * activity's onItemClick. findRequiredView fails when a view is absent, so the layout must contain
 * every id here before bind runs. The returned unbinder holds the target and the list view.
 * Calling unbind clears those fields and detaches the click listener, and a second call throws
 * IllegalStateException.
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

public class SearchDestAddressActivity$$ViewBinder<T extends SearchDestAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.search_mapView, "field 'mMapView'"), R.id.search_mapView, "field 'mMapView'");
    target.edtSearchAddress = finder.castView(finder.findRequiredView(source, R.id.search_address, "field 'edtSearchAddress'"), R.id.search_address, "field 'edtSearchAddress'");
    target.rlSearchAddress = finder.castView(finder.findRequiredView(source, R.id.rl_search_address, "field 'rlSearchAddress'"), R.id.rl_search_address, "field 'rlSearchAddress'");
    View view;
    // The list view is fetched once into a local so the same object can be cast into the field,
    // kept for later listener removal and given the click listener.
    view = finder.findRequiredView(source, R.id.search_listview, "field 'mListview' and method 'onItemClick'");
    target.mListview = finder.castView(view, R.id.search_listview, "field 'mListview'");
    // Kept in the unbinder so unbind can detach the click listener from this exact view.
    unbinder.view1 = view;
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
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchDestAddressActivity> implements Unbinder {
    private T target;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target is what makes a repeated unbind hit the exception above.
      target = null;
    }

    protected void unbind(T target) {
      target.mMapView = null;
      target.edtSearchAddress = null;
      target.rlSearchAddress = null;
      ((AdapterView<?>) view1).setOnItemClickListener(null);
      target.mListview = null;
      target.textMsg = null;
    }
  }
}
