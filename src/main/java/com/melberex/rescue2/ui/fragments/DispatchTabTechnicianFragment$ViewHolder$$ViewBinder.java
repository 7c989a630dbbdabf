/*
 * Binds the eight views of one technician row onto a ViewHolder and wires the phone text to the
 * holder's onClick through a debouncing listener. bind finds each required view by id and casts it
 * into the matching field. It also keeps the phone view on the unbinder so the listener can be
 * removed later. unbind may run only once: it detaches that listener through the kept reference,
 * then nulls every field, and a repeat call throws.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

@SuppressWarnings("ALL")
public class DispatchTabTechnicianFragment$ViewHolder$$ViewBinder<T extends com.melberex.rescue2.ui.fragments.DispatchTabTechnicianFragment.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
        target.mIvArrowRight = (ImageView) finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        // The description names both the field and the click method, so a missing id is reported
        // against both bindings.
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
        target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        // Kept on the unbinder because unbind(T) needs this view to detach the listener,
        // independent of the target's fields.
        unbinder.tvPhoneView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_receive_order, "field 'mTvReceiveOrder'");
        target.mTvReceiveOrder = (TextView) finder.castView(view, R.id.tv_receive_order, "field 'mTvReceiveOrder'");
        view = finder.findRequiredView(source, R.id.tv_empty_driving, "field 'mTvEmptyDriving'");
        target.mTvEmptyDriving = (TextView) finder.castView(view, R.id.tv_empty_driving, "field 'mTvEmptyDriving'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'");
        target.mTvComplete = (TextView) finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
        view = finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'");
        target.mTvSendBack = (TextView) finder.castView(view, R.id.tv_send_back, "field 'mTvSendBack'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.fragments.DispatchTabTechnicianFragment.ViewHolder> implements Unbinder {
        private T target;
        /**
         * Set only in bind; holds the phone view so unbind can clear its click listener.
         */
        View tvPhoneView;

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
            target.mIvArrowRight = null;
            target.mIvAvatar = null;
            target.mTvName = null;
            // Removing the listener stops the view from keeping the target reachable through the
            // anonymous listener it captures.
            tvPhoneView.setOnClickListener(null);
            target.mTvPhone = null;
            target.mTvReceiveOrder = null;
            target.mTvEmptyDriving = null;
            target.mTvComplete = null;
            target.mTvSendBack = null;
        }
    }
}
