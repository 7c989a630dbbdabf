/*
 * Binds the certification screen's views to the fields of a CertificationActivity and wires its
 * click handling. bind looks up each view by id, casts it to the field's type and assigns it. For
 * the agree label and the certification button it also keeps the raw view on the returned unbinder
 * and installs a listener that forwards clicks to target.onClick. The unbinder holds the target
 * until unbind is called. That call nulls every bound field and removes both listeners, and any
 * later call throws.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ViewBinder<T> {
    /**
     * findRequiredView fails with the given description if the id is absent from source, so every
     * listed id must exist in the layout; castView likewise names the field if the view has a
     * different type.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so the two clickable views can be recorded on it as soon as
        // they are bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mEdtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_name, "field 'mEdtName'"), R.id.edt_name, "field 'mEdtName'");
        target.mEdtCard = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_card, "field 'mEdtCard'"), R.id.edt_card, "field 'mEdtCard'");
        target.mTvdata = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_certification, "field 'mTvdata'"), R.id.tv_certification, "field 'mTvdata'");
        target.mLlcertificationAgree1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_certification_agree1, "field 'mLlcertificationAgree1'"), R.id.ll_certification_agree1, "field 'mLlcertificationAgree1'");
        target.mCertificationRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.certification_radiogroup, "field 'mCertificationRadioGroup'"), R.id.certification_radiogroup, "field 'mCertificationRadioGroup'");
        target.radioButtonAgree = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_certification_agree, "field 'radioButtonAgree'"), R.id.rb_certification_agree, "field 'radioButtonAgree'");
        target.radioButtonDisagree = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_certification_disagree, "field 'radioButtonDisagree'"), R.id.rb_certification_disagree, "field 'radioButtonDisagree'");
        target.mLlcertificationAgree2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_certification_agree2, "field 'mLlcertificationAgree2'"), R.id.ll_certification_agree2, "field 'mLlcertificationAgree2'");
        View view;
        // One lookup serves both the field and the click listener, which is why its description
        // names both.
        view = (View) finder.findRequiredView(source, R.id.tv_certification_agree_label, "field 'mTvcertificationAgreeLabel' and method 'onClick'");
        target.mTvcertificationAgreeLabel = (TextView) finder.castView(view, R.id.tv_certification_agree_label, "field 'mTvcertificationAgreeLabel'");
        // Kept here so unbind can detach the listener through this reference, independent of the
        // target's field.
        unbinder.agreeLabelView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches onClick
        // once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_certification, "field 'mBtnCertification' and method 'onClick'");
        target.mBtnCertification = (Button) finder.castView(view, R.id.btn_certification, "field 'mBtnCertification'");
        unbinder.certificationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overridable hook so a subclass binder can return its own InnerUnbinder subclass with extra
     * bindings to clear.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Tracks the target plus the two views that received listeners; the target reference is the
     * flag for whether bindings are still live.
     */
    protected static class InnerUnbinder<T extends CertificationActivity> implements Unbinder {
        private T target;

        View agreeLabelView;
        View certificationBtnView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the once-only check cannot be bypassed; a null target means the bindings were
         * already cleared.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulling only after unbind(target) succeeds is what makes a second call throw instead
            // of touching a released activity.
            target = null;
        }

        /**
         * Subclasses may override this to clear more; listeners are removed via the stored views,
         * so the order relative to nulling the fields does not matter.
         */
        protected void unbind(T target) {
            target.mEdtName = null;
            target.mEdtCard = null;
            target.mTvdata = null;
            target.mLlcertificationAgree1 = null;
            target.mCertificationRadioGroup = null;
            target.radioButtonAgree = null;
            target.radioButtonDisagree = null;
            target.mLlcertificationAgree2 = null;
            agreeLabelView.setOnClickListener(null);
            target.mTvcertificationAgreeLabel = null;
            certificationBtnView.setOnClickListener(null);
            target.mBtnCertification = null;
        }
    }
}
