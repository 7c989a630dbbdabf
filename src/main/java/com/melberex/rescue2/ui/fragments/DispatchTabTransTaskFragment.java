/*
 * Hosts four task-list pages in a fixed tab strip, each a DispatchTransTaskFragment built with a
 * pair of status codes, and keeps all of them alive in the pager. onCreateView rebuilds the page
 * and title lists, gives them to MyPagerAdapter on the child fragment manager and links the tabs
 * to it. On a RESULT_OK activity result, the visible page receives the result directly and the
 * other pages are marked unloaded. updateTabTitle appends a count to a tab label.
 */
package com.melberex.rescue2.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.R;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DispatchTabTransTaskFragment extends BaseFragment {

    private static final String TAG = "DispatchTabTransTaskFragment";

    TabLayout mTabs;
    ViewPager mViewPager;
    private Unbinder unbinder;
    /**
     * Shared with MyPagerAdapter by reference; its order must match mTitleList, since tabs and
     * page titles are read by index.
     */
    private List<Fragment> mViewList = new ArrayList<Fragment>();
    private List<String> mTitleList = new ArrayList<String>();

    MyPagerAdapter mAdapter;

    public DispatchTabTransTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.activity_dispatch_tab_rescue_task, container, false);
        unbinder = ButterKnife.bind(this, view);

        mTabs.setTabMode(TabLayout.MODE_FIXED);
        // Both lists are fields that outlive the view, so without clearing them a recreated view
        // would add a second set of four pages.
        mViewList.clear();
        mTitleList.clear();
        DispatchTransTaskFragment allFragment = DispatchTransTaskFragment.newInstance("0", "40");
        mViewList.add(allFragment);
        mTitleList.add("全部");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        DispatchTransTaskFragment undispathFragment = DispatchTransTaskFragment.newInstance("20", "20");
        mViewList.add(undispathFragment);
        mTitleList.add("未调度");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        DispatchTransTaskFragment progressFragment = DispatchTransTaskFragment.newInstance("25", "25");
        mViewList.add(progressFragment);
        mTitleList.add("进行中");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));

        DispatchTransTaskFragment completeFragment = DispatchTransTaskFragment.newInstance("36", "38");
        mViewList.add(completeFragment);
        mTitleList.add("已完成");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(3)));

        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewList);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 with four pages keeps every page attached, so switching tabs never destroys
        // a page's view.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);

        // setupWithViewPager replaces the tabs added above with tabs titled from getPageTitle,
        // which reads the same mTitleList.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(mAdapter);

        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An inner class, so getPageTitle can read the outer mTitleList. getItem returns the prebuilt
     * instances, which FragmentPagerAdapter uses only when no fragment is already attached for
     * that position.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mViewList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> viewList) {
            super(fm);
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mViewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK) {

            int itemIndex = mViewPager.getCurrentItem();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == itemIndex) {
                    // instantiateItem returns the instance attached to the pager. The cast requires
                    // every page to be a DispatchTransTaskFragment.
                    DispatchTransTaskFragment fragment = (DispatchTransTaskFragment) mAdapter.instantiateItem(mViewPager, i);
                    fragment.onActivityResult(requestCode, resultCode, data);
                } else {
                    // Other pages reload when they are shown next
                    DispatchTransTaskFragment fragment = (DispatchTransTaskFragment) mAdapter.instantiateItem(mViewPager, i);
                    fragment.setLoaded(false);
                }
            }
            // Commits the transaction that instantiateItem may have opened when a page had to be
            // attached.
            mAdapter.finishUpdate(mViewPager);


        }
    }

    public void updateTabTitle(int index, int count) {
        // For example, index 1 with count 5 gives that tab's base title followed by "(5)". The
        // text is built from mTitleList, so repeated calls do not stack counts.
        String newTitle = mTitleList.get(index) + "(" + count + ")";
        mTabs.getTabAt(index).setText(newTitle);
    }
}
