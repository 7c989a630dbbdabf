/*
 * Shows one technician's tasks as four tab pages. Each page is a DispatchTechnicianTaskFragment
 * built from the same technician fields and month, but with a different status constant. onCreate
 * fills those fields from the launching intent's transfer list, or on recreation from the bundle
 * written by onSaveInstanceState, and only then calls init. init creates fragments, titles and
 * tabs in matching order. Base titles in mTitleList are indexed by page position and are reused by
 * the adapter and by updateTabTitle. When a started activity returns RESULT_OK, every page except
 * the visible one is marked as not loaded.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.fragments.DispatchTechnicianTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 技师任务列表
 */
public class TechnicianTaskActivity extends BaseActivity {
    /**
     * Status codes passed to the page fragments. Pages are created in this order, so a page's
     * position is its code minus one, e.g. TASK_STATUS_ENPTY (3) is page 2.
     */
    public final static int TASK_STATUS_ACCEPTING = 1;    //接单中
    public final static int TASK_STATUS_COMPLETED = 2;    //已完成
    public final static int TASK_STATUS_ENPTY = 3;         //空驶
    public final static int TASK_STATUS_CANCEL = 4;         //取消
    String jisId;
    String jisName;
    String jisPhone;
    String caseMonth;
    String caseReptBeginTime;
    String caseReptEndTime;
    MyPagerAdapter mAdapter;
    TabLayout mTabs;
    ViewPager mViewPager;
    /**
     * Pages and their base tab titles, kept in the same order. The adapter holds this same list
     * instance, so both share one ordering.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_technician_task);
        unbinder = ButterKnife.bind(this);
        // A null bundle means a fresh start, so values come from the intent. Otherwise the four
        // keys saved in onSaveInstanceState are read back.
        if (savedInstanceState == null) {
            initValue();
        } else {
            jisId = savedInstanceState.getString("jisId");
            jisName = savedInstanceState.getString("jisName");
            jisPhone = savedInstanceState.getString("jisPhone");
            caseMonth = savedInstanceState.getString("caseMonth");
        }
        init();
    }

    void initValue() {
        // Expects id, name, phone and month at indexes 0 to 3. A non-empty list with fewer than
        // four entries throws on get. If id, name or phone is still empty, a message is shown and
        // finish() is called, and onCreate still goes on to call init.
        List datas = getTransferDataBundle(getIntent());
        if (datas != null && datas.size() > 0){
            jisId = (String) datas.get(0);
            jisName = (String) datas.get(1);
            jisPhone = (String) datas.get(2);
            caseMonth = (String) datas.get(3);
        }
        if (TextUtils.isEmpty(jisId)||TextUtils.isEmpty(jisName)||TextUtils.isEmpty(jisPhone)) {
            toast("\u672a\u83b7\u53d6\u5230\u6280\u5e08\u4fe1\u606f");
            finish();
        }
    }

    /**
     * Must run after ButterKnife.bind because it uses mTabs and mViewPager. Each block appends a
     * fragment and a title at the same index and adds a tab showing that title.
     */
    private void init() {
        setTitle(jisName);
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        DispatchTechnicianTaskFragment fragment1 = DispatchTechnicianTaskFragment.newInstance(jisId, jisName, jisPhone,caseMonth,TASK_STATUS_ACCEPTING);
        mViewList.add(fragment1);
        mTitleList.add("\u63a5\u5355");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        DispatchTechnicianTaskFragment fragment2 = DispatchTechnicianTaskFragment.newInstance(jisId, jisName, jisPhone,caseMonth,TASK_STATUS_COMPLETED);
        mViewList.add(fragment2);
        mTitleList.add("\u5b8c\u6210");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        DispatchTechnicianTaskFragment fragment3 = DispatchTechnicianTaskFragment.newInstance(jisId, jisName, jisPhone,caseMonth,TASK_STATUS_ENPTY);
        mViewList.add(fragment3);
        mTitleList.add("\u7a7a\u9a76");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));

        DispatchTechnicianTaskFragment fragment4 = DispatchTechnicianTaskFragment.newInstance(jisId, jisName, jisPhone,caseMonth,TASK_STATUS_CANCEL);
        mViewList.add(fragment4);
        mTitleList.add("\u53d6\u6d88");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(3)));

        //创建适配器
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mViewList);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 with four pages keeps every page's fragment attached while swiping between
        // them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from
        // mTitleList. setTabsFromPagerAdapter then fills them again from the same titles.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(mAdapter);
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
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same four keys that onCreate reads back on recreation.
        outState.putString("jisId", jisId);
        outState.putString("jisName", jisName);
        outState.putString("jisPhone", jisPhone);
        outState.putString("caseMonth", caseMonth);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Each non-visible page is looked up under FragmentPagerAdapter's tag
            // "android:switcher:<pager id>:<item id>" so that the attached instance is the one
            // reset. If none is attached, the list's own instance is used instead. The current
            // page is left as it is.
            int current=mViewPager.getCurrentItem();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i != current) {
                    Fragment attached = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + mAdapter.getItemId(i));
                    DispatchTechnicianTaskFragment fragment = (DispatchTechnicianTaskFragment) (attached != null ? attached : mAdapter.getItem(i));
                    fragment.setLoaded(false);
                }
            }
        }
    }

    /**
     * 更新item标题
     *
     * @param num
     */
    public void updateTabTitle(int position, int num) {
        // Builds from the unchanged base title, so counts never stack. For example, position 1
        // with num 3 shows the second base title followed by "(3)".
        String title = mTitleList.get(position) + "(" + num + ")";
        mTabs.getTabAt(position).setText(title);
    }

    /**
     * Serves pages from the shared list, and titles from the enclosing activity's mTitleList, both
     * by position.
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
