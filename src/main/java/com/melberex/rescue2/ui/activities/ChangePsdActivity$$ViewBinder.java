/*
 * Binds ChangePsdActivity's four EditText fields and two Button fields to views looked up by id in
 * the given source. It also routes clicks on both buttons to the activity's single onClick method.
 * bind returns an unbinder that later nulls those fields and detaches the two click listeners. The
 * unbinder keeps its own references to the two button views, so it can clear their listeners
 * whatever the activity's fields hold at that moment.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class ChangePsdActivity$$ViewBinder<T extends ChangePsdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ChangePsdActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'mEdtPhone'");
        target.mEdtPhone = (EditText) finder.castView(view, R.id.et_password, "field 'mEdtPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_psd_first, "field 'mEdtPsdFirst'");
        target.mEdtPsdFirst = (EditText) finder.castView(view, R.id.et_psd_first, "field 'mEdtPsdFirst'");
        view = (View) finder.findRequiredView(source, R.id.et_psd_second, "field 'mEdtPsdSecond'");
        target.mEdtPsdSecond = (EditText) finder.castView(view, R.id.et_psd_second, "field 'mEdtPsdSecond'");
        view = (View) finder.findRequiredView(source, R.id.et_match_code, "field 'mEdtMatchCode'");
        target.mEdtMatchCode = (EditText) finder.castView(view, R.id.et_match_code, "field 'mEdtMatchCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_get_match_code, "field 'mBtnGetMatchCode' and method 'onClick'");
        target.mBtnGetMatchCode = (Button) finder.castView(view, R.id.btn_get_match_code, "field 'mBtnGetMatchCode'");
        // The view is stored on the unbinder before the local variable is reused for the next
        // lookup, so unbind can still reach this button to remove its listener.
        unbinder.view2131296356 = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so a
        // double tap does not fire two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This button shares the same onClick method as the first, which tells the two apart by
        // view id.
        view = (View) finder.findRequiredView(source, R.id.btn_submit_chage_psd, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit_chage_psd, "field 'mBtnSubmit'");
        unbinder.view2131296389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass can return an unbinder that clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ChangePsdActivity> implements Unbinder {
        private T target;
        View view2131296356;
        View view2131296389;
        protected InnerUnbinder(T target) {
            this.target = target;
        }
        @Override
        public final void unbind() {
            // A null target marks bindings as cleared, so a second unbind throws instead of
            // touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed through the stored views, while the target's fields are simply
         * nulled.
         */
        protected void unbind(T target) {
            target.mEdtPhone = null;
            target.mEdtPsdFirst = null;
            target.mEdtPsdSecond = null;
            target.mEdtMatchCode = null;
            view2131296356.setOnClickListener(null);
            target.mBtnGetMatchCode = null;
            view2131296389.setOnClickListener(null);
            target.mBtnSubmit = null;
        }
    }
}
