/*
 * Binds the technician fragment's list and progress bar from a layout root and returns an unbinder
 * that clears them again. bind looks up each view through the Finder, which fails when a required
 * id is missing. It then casts the view and stores it on the target. The returned InnerUnbinder
 * later nulls the same two fields, and a second unbind call throws.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.CustomListView2;

@SuppressWarnings("ALL")
public class DispatchTabTechnicianFragment$$ViewBinder<T extends com.melberex.rescue2.ui.fragments.DispatchTabTechnicianFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'");
        target.mCustListView = (CustomListView2) finder.castView(view, R.id.cust_listView, "field 'mCustListView'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can return its own InnerUnbinder with a wider unbind(T).
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.fragments.DispatchTabTechnicianFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first call, so a repeated unbind lands here and throws
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mCustListView = null;
            target.mProgressBar = null;

        }
    }
}
