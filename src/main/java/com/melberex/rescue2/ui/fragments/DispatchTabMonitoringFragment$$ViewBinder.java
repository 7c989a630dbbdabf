/*
 * Connects the monitoring fragment's view fields to the views in its layout and clears them again
 * on unbind. bind looks up each required view by id through the Finder, casts it to the field's
 * type and stores it on the target. It then returns an InnerUnbinder that holds the target.
 * Calling unbind on that object nulls every bound field once; a second call throws
 * IllegalStateException because the target reference has already been dropped.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

public class DispatchTabMonitoringFragment$$ViewBinder<T extends DispatchTabMonitoringFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a required view is missing or has the wrong
    // type, the lookup throws, and no unbinder reaches the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field, so the error raised for a missing or mistyped view
    // says which binding failed.
    target.mCustListView = finder.castView(
        finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'"), R.id.cust_listView, "field 'mCustListView'");
    target.mMapView = finder.castView(
        finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.mIvShadow = finder.castView(
        finder.findRequiredView(source, R.id.iv_shadow, "field 'mIvShadow'"), R.id.iv_shadow, "field 'mIvShadow'");
    target.mProgressBar = finder.castView(
        finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mRadioGroup = finder.castView(
        finder.findRequiredView(source, R.id.rg_veh_jishi_tabs, "field 'mRadioGroup'"), R.id.rg_veh_jishi_tabs, "field 'mRadioGroup'");
    target.rbShowVeh = finder.castView(
        finder.findRequiredView(source, R.id.rb_show_veh, "field 'rbShowVeh'"), R.id.rb_show_veh, "field 'rbShowVeh'");
    target.rbShowJishi = finder.castView(
        finder.findRequiredView(source, R.id.rb_show_jishi, "field 'rbShowJishi'"), R.id.rb_show_jishi, "field 'rbShowJishi'");
    target.mLlList = finder.castView(
        finder.findRequiredView(source, R.id.ll_list, "field 'mLlList'"), R.id.ll_list, "field 'mLlList'");
    target.mEtKeyword = finder.castView(
        finder.findRequiredView(source, R.id.et_keyword, "field 'mEtKeyword'"), R.id.et_keyword, "field 'mEtKeyword'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder that clears extra fields of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTabMonitoringFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any later call fails fast instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops each view reference so the fragment holds no views after its layout is torn down.
     */
    protected void unbind(T target) {
      target.mCustListView = null;
      target.mMapView = null;
      target.mIvShadow = null;
      target.mProgressBar = null;
      target.mRadioGroup = null;
      target.rbShowVeh = null;
      target.rbShowJishi = null;
      target.mLlList = null;
      target.mEtKeyword = null;
    }
  }
}
