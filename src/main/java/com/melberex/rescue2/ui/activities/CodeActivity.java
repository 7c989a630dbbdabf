/*
 * Shows two fragment pages in a ViewPager under a fixed-mode TabLayout: a recommendation-code page
 * and a technician QR-card page. initView fills mTabViewList and mTabTitleList in step, so index i
 * of both lists describes the same page. MyPagerAdapter serves fragments from the first list and
 * titles from the second.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.ui.fragments.CodeFragment;
import com.melberex.rescue2.ui.fragments.RecommendCodeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 二维码
 * @packname: com.melberex.rescue2.ui.activities
 */
public class CodeActivity extends BaseActivity {

    TabLayout mCodeTabs;
    ViewPager mCodeViewPager;
    /**
     * Parallel lists: the fragment and the title at the same index belong to one tab.
     */
    private List<Fragment> mTabViewList = new ArrayList<>();
    private List<String> mTabTitleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        setTitle("二维码");
        initView();
    }

    private void initView() {
        // 设置Tab是自动填充满屏幕的
        mCodeTabs.setTabMode(TabLayout.MODE_FIXED);

        RecommendCodeFragment recommendCodeFragment = new RecommendCodeFragment();
        mTabViewList.add(recommendCodeFragment);
        mTabTitleList.add(Constants.APP_NAME + "推荐码");
        // 添加第一个Tab内容
        mCodeTabs.addTab(mCodeTabs.newTab().setText(mTabTitleList.get(0)));
        CodeFragment codeFragment = new CodeFragment();
        mTabViewList.add(codeFragment);
        mTabTitleList.add("技师二维码名片");
        // 添加第二个Tab内容
        mCodeTabs.addTab(mCodeTabs.newTab().setText(mTabTitleList.get(1)));

        // 构建ViewPager的FragmentPagerAdapter
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTabViewList);
        // setOffscreenPageLimit(2) with only two pages keeps both fragments alive while swiping.
        mCodeViewPager.setAdapter(mAdapter);
        //设置ViewPager最大缓存的页面个数
        mCodeViewPager.setOffscreenPageLimit(2);
        // 默认显示第一个页面
        mCodeViewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the visible
        // titles come from getPageTitle.
        mCodeTabs.setupWithViewPager(mCodeViewPager);
        mCodeTabs.setTabsFromPagerAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A non-static inner class, so getPageTitle can read the activity's mTabTitleList; mViewList
     * refers to the list passed in.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mViewList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> viewList) {
            super(fm);
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so mTabTitleList must hold at least as
            // many entries or getPageTitle throws.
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

}
