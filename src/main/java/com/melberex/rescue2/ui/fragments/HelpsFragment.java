/*
 * Wraps one child EventsFragment inside this tab and passes its own visibility hint on to that
 * child. The child is added only when the container is empty, and setUserVisibleHint keeps the
 * child's hint equal to this fragment's. The back handler sends the host activity's help-back
 * listener a call to return home.
 */
package com.melberex.rescue2.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.selmeza.library.ui.base.BaseFragment;

/**
 * The help tab of HomeActivity: it holds the events list, passes its own visibility on to it,
 * and its back button returns to the home tab.
 */
public class HelpsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helps, container, false);
        // After the activity is recreated, the child manager restores the EventsFragment itself,
        // so this check avoids adding a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.helps_container) == null) {
            EventsFragment events = new EventsFragment();
            // The new child starts with this fragment's current hint, because a hint set before
            // the view existed could not be passed on.
            events.setUserVisibleHint(getUserVisibleHint());
            getChildFragmentManager().beginTransaction().add(R.id.helps_container, events).commit();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the fragment is attached; the support library's
        // getChildFragmentManager throws at that point, so the hint is passed on only once the
        // fragment is added.
        if (isAdded()) {
            Fragment events = getChildFragmentManager().findFragmentById(R.id.helps_container);
            if (events != null) {
                events.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    protected void lazyLoad() {
    }

    public void onBackPressed() {
        BaseActivity activity = (BaseActivity) getActivity();
        // When there is no activity or no listener, nothing happens.
        if (activity != null && activity.onHelpBackListener != null) {
            activity.onHelpBackListener.backHome();
        }
    }
}
