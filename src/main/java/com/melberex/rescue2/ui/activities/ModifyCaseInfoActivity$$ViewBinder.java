/*
 * Binds each view of the modify-case-info screen to its field on the activity and routes the
 * clicks of the address row, the detail address, the save button and the list's item clicks to the
 * activity's handlers. bind looks up every view by ID through Butter Knife's Finder, casts it,
 * assigns it, and records each view that got a listener on the unbinder it returns. The caller
 * keeps that unbinder; calling unbind once detaches those listeners and nulls every bound field,
 * and a second call throws IllegalStateException. Fields are only usable between bind and unbind.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class ModifyCaseInfoActivity$$ViewBinder<T extends ModifyCaseInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each view that gets a listener can be
        // stored on it as soon as it is bound; being protected, createUnbinder lets a subclass
        // binder supply its own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each view follows the same two steps: findRequiredView fails if the ID is absent from
        // the source, and castView fails if the view is not of the field's type; the quoted text
        // names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.rb_y1, "field 'mRbY1'");
        target.mRbY1 = (RadioButton) finder.castView(view, R.id.rb_y1, "field 'mRbY1'");
        view = (View) finder.findRequiredView(source, R.id.rb_n1, "field 'mRbN1'");
        target.mRbN1 = (RadioButton) finder.castView(view, R.id.rb_n1, "field 'mRbN1'");
        view = (View) finder.findRequiredView(source, R.id.ll_crane, "field 'mLlCrane'");
        target.mLlCrane = (LinearLayout) finder.castView(view, R.id.ll_crane, "field 'mLlCrane'");
        view = (View) finder.findRequiredView(source, R.id.rb_y2, "field 'mRbY2'");
        target.mRbY2 = (RadioButton) finder.castView(view, R.id.rb_y2, "field 'mRbY2'");
        view = (View) finder.findRequiredView(source, R.id.rb_n2, "field 'mRbN2'");
        target.mRbN2 = (RadioButton) finder.castView(view, R.id.rb_n2, "field 'mRbN2'");
        view = (View) finder.findRequiredView(source, R.id.rg_small_wheel, "field 'mRgSmallWheel'");
        target.mRgSmallWheel = (RadioGroup) finder.castView(view, R.id.rg_small_wheel, "field 'mRgSmallWheel'");
        view = (View) finder.findRequiredView(source, R.id.ll_small_wheel, "field 'mLlSmallWheel'");
        target.mLlSmallWheel = (LinearLayout) finder.castView(view, R.id.ll_small_wheel, "field 'mLlSmallWheel'");
        view = (View) finder.findRequiredView(source, R.id.spr_rescue_type, "field 'mSprRescueType'");
        target.mSprRescueType = (Spinner) finder.castView(view, R.id.spr_rescue_type, "field 'mSprRescueType'");
        view = (View) finder.findRequiredView(source, R.id.ll_rescue_type, "field 'mLlRescueType'");
        target.mLlRescueType = (LinearLayout) finder.castView(view, R.id.ll_rescue_type, "field 'mLlRescueType'");
        view = (View) finder.findRequiredView(source, R.id.rb_y3, "field 'mRbY3'");
        target.mRbY3 = (RadioButton) finder.castView(view, R.id.rb_y3, "field 'mRbY3'");
        view = (View) finder.findRequiredView(source, R.id.rb_n3, "field 'mRbN3'");
        target.mRbN3 = (RadioButton) finder.castView(view, R.id.rb_n3, "field 'mRbN3'");
        view = (View) finder.findRequiredView(source, R.id.rg_qualification, "field 'mRgQualification'");
        target.mRgQualification = (RadioGroup) finder.castView(view, R.id.rg_qualification, "field 'mRgQualification'");
        view = (View) finder.findRequiredView(source, R.id.ll_zizhi, "field 'mLlZizhi'");
        target.mLlZizhi = (LinearLayout) finder.castView(view, R.id.ll_zizhi, "field 'mLlZizhi'");
        view = (View) finder.findRequiredView(source, R.id.et_rept_person, "field 'mEtReptPerson'");
        target.mEtReptPerson = (EditText) finder.castView(view, R.id.et_rept_person, "field 'mEtReptPerson'");
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.mTvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        view = (View) finder.findRequiredView(source, R.id.tv_address__, "field 'mAddressLabel2'");
        target.mAddressLabel2 = (TextView) finder.castView(view, R.id.tv_address__, "field 'mAddressLabel2'");
        // This view serves both a field and a click handler, so the description names both for the
        // error message.
        view = (View) finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onClick'");
        target.mLlAddress = (LinearLayout) finder.castView(view, R.id.ll_address, "field 'mLlAddress'");
        // Kept on the unbinder because unbind must clear this listener from the very same view.
        unbinder.mLlAddressView = view;
        // A debouncing listener takes a quick double tap as one click; it forwards the tapped view
        // so the activity's single onClick can tell the three clickable views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as the address row: field, stored view, debounced click to onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_detail_address, "field 'mTvDetailAddress' and method 'onClick'");
        target.mTvDetailAddress = (TextView) finder.castView(view, R.id.tv_detail_address, "field 'mTvDetailAddress'");
        unbinder.mTvDetailAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
        // The save button also goes to onClick, which must distinguish it by the view passed in.
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = (Button) finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        unbinder.mBtnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        // The list gets an item-click listener rather than a click listener, and it is not
        // debounced.
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        // Stored so unbind can remove the item-click listener, which holds a reference to the
        // activity.
        unbinder.mListViewView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // All four arguments (list, row view, position, row id) pass through unchanged.
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'");
        target.mRlSearch = (RelativeLayout) finder.castView(view, R.id.rl_search, "field 'mRlSearch'");
        view = (View) finder.findRequiredView(source, R.id.rg_crane, "field 'mRgCrane'");
        target.mRgCrane = (RadioGroup) finder.castView(view, R.id.rg_crane, "field 'mRgCrane'");
        // The screen's root layout is bound like any other required view.
        view = (View) finder.findRequiredView(source, R.id.activity_modify_case_info, "field 'mActivityModifyCaseInfo'");
        target.mActivityModifyCaseInfo = (RelativeLayout) finder.castView(view, R.id.activity_modify_case_info, "field 'mActivityModifyCaseInfo'");
        // The returned unbinder is the only way to release these bindings, so the caller must keep
        // it.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the four views that carry listeners; the target reference doubles as
     * the "still bound" flag.
     */
    protected static class InnerUnbinder<T extends ModifyCaseInfoActivity> implements Unbinder {
        /**
         * Set to null after the first unbind, which is what makes a second unbind throw.
         */
        private T target;
        View mLlAddressView;
        View mTvDetailAddressView;
        View mBtnSaveView;
        View mListViewView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against unbinding twice, which would otherwise dereference a null target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The fields are cleared before the reference is dropped, so the protected unbind
            // always receives a non-null target.
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed first, through the views stored on the unbinder, so the activity
         * is no longer reachable from its views; then every field set by bind is nulled.
         */
        protected void unbind(T target) {
            mLlAddressView.setOnClickListener(null);
            mTvDetailAddressView.setOnClickListener(null);
            mBtnSaveView.setOnClickListener(null);
            ((AdapterView<?>) mListViewView).setOnItemClickListener(null);
            // Each field assigned in bind is nulled here; a field added to bind needs a matching
            // line in this list.
            target.mRbY1 = null;
            target.mRbN1 = null;
            target.mLlCrane = null;
            target.mRbY2 = null;
            target.mRbN2 = null;
            target.mRgSmallWheel = null;
            target.mLlSmallWheel = null;
            target.mSprRescueType = null;
            target.mLlRescueType = null;
            target.mRbY3 = null;
            target.mRbN3 = null;
            target.mRgQualification = null;
            target.mLlZizhi = null;
            target.mEtReptPerson = null;
            target.mEtPhone = null;
            target.mTvAddress = null;
            target.mAddressLabel2 = null;
            target.mLlAddress = null;
            target.mTvDetailAddress = null;
            target.mEtRemark = null;
            target.mBtnSave = null;
            target.mEtSearch = null;
            target.mListView = null;
            target.mRlSearch = null;
            target.mRgCrane = null;
            target.mActivityModifyCaseInfo = null;
        }
    }
}
