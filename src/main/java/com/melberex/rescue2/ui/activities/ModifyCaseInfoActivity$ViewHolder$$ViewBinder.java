/*
 * Binds the title and address text views of one list row to the row's holder, so the holder can be
 * filled without repeated lookups. bind must run before the fields are read; the returned unbinder
 * nulls both fields once and throws on a second call.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class ModifyCaseInfoActivity$ViewHolder$$ViewBinder<T extends ModifyCaseInfoActivity.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Both views are required: a missing ID or a view that is not a TextView makes bind fail
        // at once.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.mTvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ModifyCaseInfoActivity.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * No listeners were attached in bind, so unbinding only nulls the two fields.
         */
        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mTvAddress = null;
        }
    }
}
