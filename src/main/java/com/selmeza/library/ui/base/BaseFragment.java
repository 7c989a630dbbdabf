package com.selmeza.library.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base for lazily loading fragments. {@link #isVisible} follows the user-visible hint (set by the
 * pager for its pages, true for a fragment placed directly); when the fragment becomes visible
 * {@link #lazyLoad()} runs, and subclasses also call it once their views are bound.
 * Toasts, progress and starting screens go through the host {@link BaseActivity}.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isVisible = getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    public void toast(CharSequence message) {
        if (host() != null) {
            host().toast(message);
        }
    }

    public void toastLong(CharSequence message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void showProgress() {
        if (host() != null) {
            host().showProgress();
        }
    }

    public void dismissProgress() {
        if (host() != null) {
            host().dismissProgress();
        }
    }

    public void showActivity(Class<?> cls, Object... values) {
        startActivity(BaseActivity.transferIntent(new Intent(getActivity(), cls), values));
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void showActivityForResult(Class<?> cls, int requestCode, Object... values) {
        startActivityForResult(BaseActivity.transferIntent(new Intent(getActivity(), cls), values), requestCode);
    }
}
