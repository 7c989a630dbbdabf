/*
 * Shows rescue orders across seven fixed status tabs. Each tab is a DispatchTaskFragment page
 * created with a pair of string codes. onCreateView rebuilds the page and title lists from
 * scratch, attaches a FragmentPagerAdapter on the child fragment manager and links the tab strip
 * to it. lazyLoad does nothing here. onActivityResult hands an OK result to the visible page and
 * marks the other pages as not loaded, and updateTabTitle appends a count to a tab's fixed title.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.R;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度救援单模块Fragment
 */
public class DispatchTabRescueTaskFragment extends BaseFragment {

    private static final String TAG = "DispatchTabRescueTaskFragment";

    @BindView(R.id.tabs)
    TabLayout mTabs;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private Unbinder unbinder;
    MyPagerAdapter mAdapter;
    /**
     * Parallel lists: the entry at index i in each list is the page and the title of tab i.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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

        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The lists are fields that outlive the view. Without clearing them, a second onCreateView
        // would leave fourteen pages.
        mViewList.clear();
        mTitleList.clear();

        // The two codes are passed to the page unchanged.
        DispatchTaskFragment mFragment1 = DispatchTaskFragment.newInstance("0","40");
        mViewList.add(mFragment1);
        mTitleList.add("全部");
        // setupWithViewPager below rebuilds the tabs from getPageTitle, which returns these same
        // titles.
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        DispatchTaskFragment mFragment2 = DispatchTaskFragment.newInstance("10","10");
        mViewList.add(mFragment2);
        mTitleList.add("待签收");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        DispatchTaskFragment mFragment3 = DispatchTaskFragment.newInstance("20","20");
        mViewList.add(mFragment3);
        mTitleList.add("未调度");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));

        DispatchTaskFragment mFragment4 = DispatchTaskFragment.newInstance("22","22");
        mViewList.add(mFragment4);
        mTitleList.add("已调度");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(3)));

        DispatchTaskFragment mFragment5 = DispatchTaskFragment.newInstance("25","25");
        mViewList.add(mFragment5);
        mTitleList.add("救援中");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(4)));

        DispatchTaskFragment mFragment6 = DispatchTaskFragment.newInstance("36","38");
        mViewList.add(mFragment6);
        mTitleList.add("救援完成");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(5)));

        DispatchTaskFragment mFragment7 = DispatchTaskFragment.newInstance("40","40");
        mViewList.add(mFragment7);
        mTitleList.add("已取消");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(6)));

        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewList);
        mViewPager.setAdapter(mAdapter);
        // Seven matches the page count, so every page stays alive. Change this number if a page is
        // added.
        mViewPager.setOffscreenPageLimit(7);
        mViewPager.setCurrentItem(0);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            int pos = mViewPager.getCurrentItem();
            // mAdapter is set in onCreateView, so this assumes the view has been created.
            for(int i = 0;i<mAdapter.getCount();i++){
                if(i==pos){
                    DispatchTaskFragment task = (DispatchTaskFragment) mAdapter.instantiateItem(mViewPager, i);
                    task.onActivityResult(requestCode,resultCode,data);
                }else{
                    DispatchTaskFragment task = (DispatchTaskFragment) mAdapter.instantiateItem(mViewPager, i);
                    task.setLoaded(false);
                }
            }
            // Commits any fragment transaction that the instantiateItem calls above opened.
            mAdapter.finishUpdate(mViewPager);
        }
    }

    /***
     * 更新分类Title
     * **/
    public void updateTabTitle(int Pos, int count) {

        // The title is built from the fixed mTitleList entry, so counts do not pile up. Pos 1 with
        // count 3 gives "待签收(3)", and a later call with count 5 gives "待签收(5)". Pos must be from 0
        // to 6.
        String title = mTitleList.get(Pos) + "(" + count + ")";

        mTabs.getTabAt(Pos).setText(title);

    }

    /**
     * Titles come from the outer mTitleList, so pages and titles must stay in the same order.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mViewList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> mViewList) {
            super(fm);
            this.mViewList = mViewList;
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

}
