/*
 * Hosts the dispatch order screen as two swipeable pages, rescue orders and transport orders, with
 * tabs built from the pager's titles. The pager and the tabs are set up together in onCreateView.
 * Each page change, and the first page shown, sends the host activity's task-title listener a
 * 1-based page number, so its search menu follows the visible page.
 */
package com.melberex.rescue2.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.selmeza.library.ui.base.BaseFragment;

/**
 * 调度订单管理：救援订单、转运订单两个页签。The host's search menu follows the selected page through
 * its OnUpdateTaskTitleListener: 1 for rescue orders, 2 for transport orders.
 */
public class DispatchTabTaskFragment extends BaseFragment {

    /**
     * The order must match getItem: index 0 is the rescue page and index 1 the transport page.
     * getCount and the tab captions are both read from this array.
     */
    private static final String[] TITLES = {"救援订单", "转运订单"};

    TabLayout mTabs;
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatch_tab_task, container, false);
        mTabs = (TabLayout) view.findViewById(R.id.task_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.task_view_pager);
        // The child fragment manager makes the pages children of this fragment, so they are torn
        // down along with it.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the transport page, which is right only because
                // getCount is 2.
                return position == 0 ? new DispatchTabRescueTaskFragment() : new DispatchTabTransTaskFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // With two pages, a limit of 1 keeps the page that is not shown alive, so swiping back
        // does not rebuild it.
        mViewPager.setOffscreenPageLimit(1);
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        // The tabs take their captions from getPageTitle and stay in step with the pager in both
        // directions.
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHostTitle(position);
            }
        });
        // Called once by hand because the listener above does not fire for the page shown at
        // start; position 0 sends 1.
        updateHostTitle(mViewPager.getCurrentItem());
        return view;
    }

    private void updateHostTitle(int position) {
        // The cast assumes the host is a BaseActivity and throws ClassCastException otherwise. A
        // detached fragment gets null and is skipped below.
        BaseActivity host = (BaseActivity) getActivity();
        if (host != null && host.onUpdateTaskTitleListener != null) {
            host.onUpdateTaskTitleListener.updateText(position + 1);
        }
    }

    @Override
    protected void lazyLoad() {
    }
}
