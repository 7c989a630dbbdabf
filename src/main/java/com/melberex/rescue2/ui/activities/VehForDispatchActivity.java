/*
 * Screen for choosing dispatch vehicles: it reads the case fields from the launching intent,
 * finishes at once if no case id came through, and otherwise builds one or two fragment tabs in a
 * pager. The online-resource tab is always added. The offline-resource tab is added only when the
 * case source is not the pre-dispatch value, the logged-in organisation's type is 2, rescueType is
 * not 3 and ownExpenseFlag is not 1. Fragments and their titles sit in two parallel lists that the
 * pager adapter reads by position, and the bound view fields are released in onDestroy.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.fragments.UnlineForDispatchFragment;
import com.melberex.rescue2.ui.fragments.VehForDispatchFragment;
import com.selmeza.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择调度车辆
 */
public class VehForDispatchActivity extends BaseActivity {
    TabLayout mVehTabs;
    ViewPager mVehViewPager;

    String caseId;
    String taskId;
    String rescueCategoryName;//救援方式
    int thisRescueCategory; //救援类型
    int thisCaseFromOrgId;
    int rescueType;
    int ownExpenseFlag;
    int userType;
    int dispatchFlag;
    String rescueCityCode;//救援所在城市区号
    int taskCount;//第几次调度
    String caseFrom;//案件来源
    int extendCategory;
    String extendCategoryDesc;
    String extendProjectUnit;//项目单位
    String extendProjectUnitDesc;//项目单位描述

    /**
     * Parallel to mTabTitleList: the page at index i here has its tab title at index i there, so
     * both lists must be appended together.
     */
    private List<Fragment> mTabViewList = new ArrayList<>();
    private List<String> mTabTitleList = new ArrayList<>();
    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veh_for_dispatch);
        unbinder = ButterKnife.bind(this);
        initValue();
        // initValue calls finish() when no case id was found, and returning here keeps initView
        // from using the unset fields.
        if (isFinishing()) {
            return;
        }
        initView();
    }

    void initValue() {
        // The bundle is read by position. A non-empty list must hold all sixteen entries in this
        // order, because the Integer slots are cast and unboxed directly; a shorter list, or a
        // null or non-Integer value in those slots, throws.
        List<Object> objects = getTransferDataBundle(getIntent());
        if (objects != null && objects.size() > 0) {
            caseId = String.valueOf(objects.get(0));
            taskId = String.valueOf(objects.get(1));
            rescueCategoryName = String.valueOf(objects.get(2));
            thisRescueCategory = (Integer) objects.get(3);
            thisCaseFromOrgId = (Integer) objects.get(4);
            rescueType = (Integer) objects.get(5);
            ownExpenseFlag = (Integer) objects.get(6);
            userType = (Integer) objects.get(7);
            dispatchFlag = (Integer) objects.get(8);
            rescueCityCode = String.valueOf(objects.get(9));
            taskCount = (Integer) objects.get(10);
            caseFrom = String.valueOf(objects.get(11));
            extendCategory = (Integer) objects.get(12);
            extendCategoryDesc = String.valueOf(objects.get(13));
            extendProjectUnit = String.valueOf(objects.get(14));
            extendProjectUnitDesc = String.valueOf(objects.get(15));
        }
        // A missing or empty list leaves caseId null, which also ends up here.
        if (TextUtils.isEmpty(caseId)) {
            toast("未获取到案件编号");
            finish();
        }
    }

    private void initView() {
        setTitle("选择调度车辆");
        mVehTabs.setTabMode(TabLayout.MODE_FIXED);

        VehForDispatchFragment vehForDispatchFragment = VehForDispatchFragment.newInstance(caseId, taskId, rescueCategoryName,
                thisRescueCategory, thisCaseFromOrgId, rescueCityCode, taskCount, caseFrom, extendCategory,
                extendCategoryDesc, extendProjectUnit, extendProjectUnitDesc, dispatchFlag);
        mTabViewList.add(vehForDispatchFragment);
        mTabTitleList.add("线上资源调度");

        mVehTabs.addTab(mVehTabs.newTab().setText(mTabTitleList.get(0)));

        Logger.d("VehForDispatchActivity", "rescueType --->" + rescueType);
        if (!caseFrom.equals("预派单")
                && MyApplication.getInstance().getUser_2().getAcctOrg().getType() == 2
                && rescueType != 3 && ownExpenseFlag != 1) {
            UnlineForDispatchFragment unlineForDispatchFragment = UnlineForDispatchFragment.newInstance(caseId,
                    taskId, rescueCategoryName, thisRescueCategory, thisCaseFromOrgId, rescueType, userType, dispatchFlag,
                    caseFrom, extendCategory, extendCategoryDesc, extendProjectUnit, extendProjectUnitDesc);
            mTabViewList.add(unlineForDispatchFragment);
            mTabTitleList.add("线下资源调度");
            mVehTabs.addTab(mVehTabs.newTab().setText(mTabTitleList.get(1)));
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTabViewList);
        mVehViewPager.setAdapter(myPagerAdapter);
        // This repeats the test above, so the offscreen limit matches the page count: 2 with the
        // offline tab, 1 without it. A single tab also gets a zero-height indicator.
        if (!caseFrom.equals("预派单")
                && MyApplication.getInstance().getUser_2().getAcctOrg().getType() == 2
                && rescueType != 3 && ownExpenseFlag != 1) {
            mVehViewPager.setOffscreenPageLimit(2);
        } else {
            mVehViewPager.setOffscreenPageLimit(1);
            //当无线下资源tab的时候隐藏添加到tabLayout中的tab对应的indicator
            mVehTabs.setSelectedTabIndicatorHeight(0);
        }
        mVehViewPager.setCurrentItem(0);
        // setupWithViewPager fills the tab strip from the adapter's page titles, so getPageTitle
        // must return the same titles used for the tabs added above.
        mVehTabs.setupWithViewPager(mVehViewPager);
        mVehTabs.setTabsFromPagerAdapter(myPagerAdapter);
    }

    /**
     * This is an inner, non-static class so that getPageTitle can read the activity's
     * mTabTitleList. mViewList is the same list object as mTabViewList, not a copy.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mViewList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> viewList) {
            super(fm);
            mViewList = viewList;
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
            return mTabTitleList.get(position);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the bound view fields, and the unbinder throws if it runs a second time.
        unbinder.unbind();
    }

}
