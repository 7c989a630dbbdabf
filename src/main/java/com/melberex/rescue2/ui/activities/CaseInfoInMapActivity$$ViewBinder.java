/*
 * Attaches the activity's map view, shadow image and legend image fields to the views with
 * matching ids in the given source, and returns an unbinder that sets those same fields back to
 * null. Each lookup is required, and each found view is cast to its field's type before being
 * assigned.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue2.R;

public class CaseInfoInMapActivity$$ViewBinder<T extends CaseInfoInMapActivity> implements ViewBinder<T> {
    /**
     * The quoted field names go into the failure message, so a missing or wrongly typed view can
     * be traced to the field that needed it.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
        target.mShadow = finder.castView(finder.findRequiredView(source, R.id.shadow, "field 'mShadow'"), R.id.shadow, "field 'mShadow'");
        target.mIvDesc = finder.castView(finder.findRequiredView(source, R.id.iv_desc, "field 'mIvDesc'"), R.id.iv_desc, "field 'mIvDesc'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that also clears their own fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CaseInfoInMapActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target reference is dropped after the first unbind, so a second call throws
            // instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mMapView = null;
            target.mShadow = null;
            target.mIvDesc = null;
        }
    }
}
