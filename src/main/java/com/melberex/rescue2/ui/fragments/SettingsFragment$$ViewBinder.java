/*
 * Connects SettingsFragment's view fields and click handlers to an inflated layout, and later
 * undoes that connection. bind looks up each id in source through the Finder, casts the view and
 * stores it in the matching fragment field. For clickable ids it also installs a listener that
 * forwards to the fragment's onClick(View), or to onViewClicked() for rl_root_view. Each clickable
 * view is recorded in the InnerUnbinder that bind returns. The fragment keeps that unbinder from
 * ButterKnife.bind in onCreateView and calls unbind() in onDestroyView, which removes those
 * listeners and nulls the fields assigned here.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

/**
 * Bound to SettingsFragment or a subclass of it, so the fields and handlers assigned below must
 * stay reachable from this package with the names and types used here; renaming or retyping one of
 * them in the fragment means changing it here too.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {

    /**
     * Runs the lookups in a fixed order and stops at the first failure, since findRequiredView
     * throws when an id is absent from source; fields assigned before the failing id stay set. The
     * returned unbinder is the only handle for undoing the listeners.
     */
    @Override
    public  Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each clickable view can be stored into it as soon as it is
        // found; the factory method lets a subclass supply its own InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Reused for every clickable view, because the same reference is needed three times: for
        // the field, for the unbinder and for setting the listener.
        View view;
        // The description string appears in the exception message when the id is missing, which
        // tells a maintainer which field and handler depend on the layout id.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
        // castView converts to the declared field type and reports the same field name if the
        // layout holds a view of a different class.
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        // Kept separately from target.mIvAvatar so unbind can still reach the view to clear its
        // listener, independent of the field's later value.
        unbinder.ivAvatarView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
        // click is still being handled, then calls doClick for accepted clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through unchanged; the fragment's onClick picks its
                // action from view.getId(), so all these listeners share that one switch.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_shiming, "field 'mRlShiming' and method 'onClick'");
        target.mRlShiming = finder.castView(view, R.id.rl_shiming, "field 'mRlShiming'");
        unbinder.rlShimingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get a field but no listener and no unbinder entry, so unbind only has
        // to null their fields.
        target.mTvCertification = finder.castView(finder.findRequiredView(source, R.id.tv_certification, "field 'mTvCertification'"), R.id.tv_certification, "field 'mTvCertification'");
        target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvRole = finder.castView(finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'"), R.id.tv_role, "field 'mTvRole'");
        target.mLlName = finder.castView(finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'"), R.id.ll_name, "field 'mLlName'");
        target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode' and method 'onClick'");
        target.mLlCode = finder.castView(view, R.id.ll_code, "field 'mLlCode'");
        unbinder.llCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvOrg = finder.castView(finder.findRequiredView(source, R.id.tv_org, "field 'mTvOrg'"), R.id.tv_org, "field 'mTvOrg'");
        view = finder.findRequiredView(source, R.id.ll_info, "field 'mLlInfo' and method 'onClick'");
        target.mLlInfo = finder.castView(view, R.id.ll_info, "field 'mLlInfo'");
        unbinder.llInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlMoneybag = finder.castView(finder.findRequiredView(source, R.id.rl_moneybag, "field 'mRlMoneybag'"), R.id.rl_moneybag, "field 'mRlMoneybag'");
        target.mLlBag = finder.castView(finder.findRequiredView(source, R.id.ll_bag, "field 'mLlBag'"), R.id.ll_bag, "field 'mLlBag'");
        target.mTvBag = finder.castView(finder.findRequiredView(source, R.id.tv_bag, "field 'mTvBag'"), R.id.tv_bag, "field 'mTvBag'");
        target.mTvMoneyLabel = finder.castView(finder.findRequiredView(source, R.id.tv_money_label, "field 'mTvMoneyLabel'"), R.id.tv_money_label, "field 'mTvMoneyLabel'");
        target.mTvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'"), R.id.tv_money, "field 'mTvMoney'");
        target.mLlZfb = finder.castView(finder.findRequiredView(source, R.id.ll_zfb, "field 'mLlZfb'"), R.id.ll_zfb, "field 'mLlZfb'");
        target.mTvZFBlabel = finder.castView(finder.findRequiredView(source, R.id.tv_zfb_label, "field 'mTvZFBlabel'"), R.id.tv_zfb_label, "field 'mTvZFBlabel'");
        target.mTvZfb = finder.castView(finder.findRequiredView(source, R.id.tv_zfb, "field 'mTvZfb'"), R.id.tv_zfb, "field 'mTvZfb'");
        // The bind-cash text view is clickable; the fragment decides what a tap does by comparing
        // its current text, which getWallet, bindZFB and cashoutApply rewrite.
        view = finder.findRequiredView(source, R.id.tv_bind_cash, "field 'mTvBindCash' and method 'onClick'");
        target.mTvBindCash = finder.castView(view, R.id.tv_bind_cash, "field 'mTvBindCash'");
        unbinder.tvBindCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCurrentVersionLabel = finder.castView(finder.findRequiredView(source, R.id.tv_current_version_label, "field 'mTvCurrentVersionLabel'"), R.id.tv_current_version_label, "field 'mTvCurrentVersionLabel'");
        target.mTvUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate'"), R.id.tv_update, "field 'mTvUpdate'");
        target.mTvCurrentVersion = finder.castView(finder.findRequiredView(source, R.id.tv_current_version, "field 'mTvCurrentVersion'"), R.id.tv_current_version, "field 'mTvCurrentVersion'");
        view = finder.findRequiredView(source, R.id.rl_version, "field 'mRlVersion' and method 'onClick'");
        target.mRlVersion = finder.castView(view, R.id.rl_version, "field 'mRlVersion'");
        unbinder.rlVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSwitchRoleLabel = finder.castView(finder.findRequiredView(source, R.id.tv_switch_role_label, "field 'mTvSwitchRoleLabel'"), R.id.tv_switch_role_label, "field 'mTvSwitchRoleLabel'");
        view = finder.findRequiredView(source, R.id.ll_switch_role, "field 'mLlSwitchRole' and method 'onClick'");
        target.mLlSwitchRole = finder.castView(view, R.id.ll_switch_role, "field 'mLlSwitchRole'");
        unbinder.llSwitchRoleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_scan_code, "field 'mLlScanCode' and method 'onClick'");
        target.mLlScanCode = finder.castView(view, R.id.ll_scan_code, "field 'mLlScanCode'");
        unbinder.llScanCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlSwitchAiDetect = finder.castView(finder.findRequiredView(source, R.id.ll_switch_ai_detect, "field 'mLlSwitchAiDetect'"), R.id.ll_switch_ai_detect, "field 'mLlSwitchAiDetect'");
        target.mSwitchAiDetect = finder.castView(finder.findRequiredView(source, R.id.switch_ai_detect, "field 'mSwitchAiDetect'"), R.id.switch_ai_detect, "field 'mSwitchAiDetect'");
        target.mLlSwitchLocation = finder.castView(finder.findRequiredView(source, R.id.ll_switch_location, "field 'mLlSwitchLocation'"), R.id.ll_switch_location, "field 'mLlSwitchLocation'");
        target.mSwitchLocation = finder.castView(finder.findRequiredView(source, R.id.switch_location, "field 'mSwitchLocation'"), R.id.switch_location, "field 'mSwitchLocation'");
        target.mLlSwitchMusic = finder.castView(finder.findRequiredView(source, R.id.ll_switch_music, "field 'mLlSwitchMusic'"), R.id.ll_switch_music, "field 'mLlSwitchMusic'");
        target.mSwitchPush = finder.castView(finder.findRequiredView(source, R.id.switch_push, "field 'mSwitchPush'"), R.id.switch_push, "field 'mSwitchPush'");
        target.mLlSwitchPollingMusic = finder.castView(finder.findRequiredView(source, R.id.ll_switch_polling_music, "field 'mLlSwitchPollingMusic'"), R.id.ll_switch_polling_music, "field 'mLlSwitchPollingMusic'");
        // The layout id is spelled switch_pollinng while the field is mSwitchPollingPush; both
        // spellings have to match the layout and the fragment as they stand.
        target.mSwitchPollingPush = finder.castView(finder.findRequiredView(source, R.id.switch_pollinng, "field 'mSwitchPollingPush'"), R.id.switch_pollinng, "field 'mSwitchPollingPush'");
        target.mLlSwitchFloatButton = finder.castView(finder.findRequiredView(source, R.id.ll_switch_float_button, "field 'mLlSwitchFloatButton'"), R.id.ll_switch_float_button, "field 'mLlSwitchFloatButton'");
        target.mSwitchFloatButtonn = finder.castView(finder.findRequiredView(source, R.id.switch_float_button, "field 'mSwitchFloatButtonn'"), R.id.switch_float_button, "field 'mSwitchFloatButtonn'");
        view = finder.findRequiredView(source, R.id.ll_permissions, "field 'mLlPermissions' and method 'onClick'");
        target.mLlPermissions = finder.castView(view, R.id.ll_permissions, "field 'mLlPermissions'");
        unbinder.llPermissionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_privacy, "field 'mLlPrivacy' and method 'onClick'");
        target.mLlPrivacy = finder.castView(view, R.id.ll_privacy, "field 'mLlPrivacy'");
        unbinder.llPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Id ll_about is stored in the field mLlAboutMelberex, so a search by id alone will not
        // find the field name.
        view = finder.findRequiredView(source, R.id.ll_about, "field 'mLlAboutMelberex' and method 'onClick'");
        target.mLlAboutMelberex = finder.castView(view, R.id.ll_about, "field 'mLlAboutMelberex'");
        unbinder.llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onClick'");
        target.mBtnExit = finder.castView(view, R.id.btn_exit, "field 'mBtnExit'");
        unbinder.btnExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mShadow = finder.castView(finder.findRequiredView(source, R.id.shadow, "field 'mShadow'"), R.id.shadow, "field 'mShadow'");
        view = finder.findRequiredView(source, R.id.ll_help, "field 'mLlHelp' and method 'onClick'");
        target.mLlHelp = finder.castView(view, R.id.ll_help, "field 'mLlHelp'");
        unbinder.llHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike the other clickable views, the root view calls the no-argument onViewClicked,
        // which counts rapid taps in the fragment's copyXgToken.
        view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRlRootView' and method 'onViewClicked'");
        target.mRlRootView = finder.castView(view, R.id.rl_root_view, "field 'mRlRootView'");
        unbinder.rlRootViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No view is passed, so the fragment's handler cannot tell which view fired; only
                // rl_root_view reaches this method.
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_history, "field 'mLlHistory' and method 'onClick'");
        target.mLlHistory = finder.castView(view, R.id.ll_history, "field 'mLlHistory'");
        unbinder.llHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvHistory = finder.castView(finder.findRequiredView(source, R.id.tv_history, "field 'mTvHistory'"), R.id.tv_history, "field 'mTvHistory'");
        view = finder.findRequiredView(source, R.id.ll_open_push, "field 'mLlOpenPush' and method 'onClick'");
        target.mLlOpenPush = finder.castView(view, R.id.ll_open_push, "field 'mLlOpenPush'");
        unbinder.llOpenPushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvOpenPush = finder.castView(finder.findRequiredView(source, R.id.tv_open_push_label, "field 'mTvOpenPush'"), R.id.tv_open_push_label, "field 'mTvOpenPush'");
        target.mRlPushInfo = finder.castView(finder.findRequiredView(source, R.id.rl_push_info, "field 'mRlPushInfo'"), R.id.rl_push_info, "field 'mRlPushInfo'");
        target.mTvPushText = finder.castView(finder.findRequiredView(source, R.id.tv_push_text, "field 'mTvPushText'"), R.id.tv_push_text, "field 'mTvPushText'");
        view = finder.findRequiredView(source, R.id.tv_push_regist, "field 'mTvPushRegist' and method 'onClick'");
        target.mTvPushRegist = finder.castView(view, R.id.tv_push_regist, "field 'mTvPushRegist'");
        unbinder.tvPushRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Returned to ButterKnife.bind's caller; if it is lost, listeners stay attached and fields
        // stay set for as long as the views live.
        return unbinder;
    }

    /**
     * Extension point: a subclass binder can override this to return a subclass of InnerUnbinder
     * whose unbind(T) clears extra state.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the fragment and the seventeen clickable views found by bind, which are exactly those
     * that got a listener.
     */
    protected static class InnerUnbinder<T extends SettingsFragment> implements Unbinder {
        /**
         * Non-null from construction until the first unbind(); null afterwards marks the bindings
         * as cleared.
         */
        private T target;
        /**
         * Package-visible so bind can store each clickable view directly after finding it.
         */
        View ivAvatarView;
        View rlShimingView;
        View llCodeView;
        View llInfoView;
        View tvBindCashView;
        View rlVersionView;
        View llSwitchRoleView;
        View llScanCodeView;
        View llPermissionsView;
        View llPrivacyView;
        View llAboutView;
        View btnExitView;
        View llHelpView;
        View rlRootViewView;
        View llHistoryView;
        View llOpenPushView;
        View tvPushRegistView;

        /**
         * Protected so only this binder or a subclass creates one; the target must be the same
         * object bind fills in.
         */
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the single-use check always wraps whatever a subclass puts in unbind(T).
         */
        @Override
        public final void unbind() {
            T target = this.target;
            // A second call finds the target already null and throws instead of touching views
            // that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Runs the clearing before target is dropped, so unbind(T) receives the live fragment.
            unbind(target);
            // Dropping the reference means this unbinder no longer keeps the fragment reachable.
            this.target = null;
        }

        /**
         * Mirrors bind in the same order: listener removal for each clickable view, then its
         * field. Every stored view is dereferenced, so this relies on bind having completed.
         */
        protected void unbind(T target) {
            // Removing the listener breaks the reference from the view to the anonymous listener,
            // which captures the target fragment.
            ivAvatarView.setOnClickListener(null);
            target.mIvAvatar = null;
            rlShimingView.setOnClickListener(null);
            target.mRlShiming = null;
            // Display-only fields are only nulled; they never had a listener here.
            target.mTvCertification = null;
            target.mTvName = null;
            target.mTvRole = null;
            target.mLlName = null;
            target.mTvPhone = null;
            llCodeView.setOnClickListener(null);
            target.mLlCode = null;
            target.mTvOrg = null;
            llInfoView.setOnClickListener(null);
            target.mLlInfo = null;
            target.mRlMoneybag = null;
            target.mLlBag = null;
            target.mTvBag = null;
            target.mTvMoneyLabel = null;
            target.mTvMoney = null;
            target.mLlZfb = null;
            target.mTvZFBlabel = null;
            target.mTvZfb = null;
            tvBindCashView.setOnClickListener(null);
            target.mTvBindCash = null;
            target.mTvCurrentVersionLabel = null;
            target.mTvUpdate = null;
            target.mTvCurrentVersion = null;
            rlVersionView.setOnClickListener(null);
            target.mRlVersion = null;
            target.mTvSwitchRoleLabel = null;
            llSwitchRoleView.setOnClickListener(null);
            target.mLlSwitchRole = null;
            llScanCodeView.setOnClickListener(null);
            target.mLlScanCode = null;
            target.mLlSwitchAiDetect = null;
            target.mSwitchAiDetect = null;
            target.mLlSwitchLocation = null;
            target.mSwitchLocation = null;
            target.mLlSwitchMusic = null;
            target.mSwitchPush = null;
            target.mLlSwitchPollingMusic = null;
            target.mSwitchPollingPush = null;
            target.mLlSwitchFloatButton = null;
            target.mSwitchFloatButtonn = null;
            llPermissionsView.setOnClickListener(null);
            target.mLlPermissions = null;
            llPrivacyView.setOnClickListener(null);
            target.mLlPrivacy = null;
            llAboutView.setOnClickListener(null);
            target.mLlAboutMelberex = null;
            btnExitView.setOnClickListener(null);
            target.mBtnExit = null;
            target.mShadow = null;
            llHelpView.setOnClickListener(null);
            target.mLlHelp = null;
            // The root view's listener is removed the same way even though it calls onViewClicked
            // rather than onClick.
            rlRootViewView.setOnClickListener(null);
            target.mRlRootView = null;
            llHistoryView.setOnClickListener(null);
            target.mLlHistory = null;
            target.mTvHistory = null;
            llOpenPushView.setOnClickListener(null);
            target.mLlOpenPush = null;
            target.mTvOpenPush = null;
            target.mRlPushInfo = null;
            target.mTvPushText = null;
            tvPushRegistView.setOnClickListener(null);
            // The last field bound is the last one cleared; after this every field assigned in
            // bind is null.
            target.mTvPushRegist = null;
        }
    }
}
