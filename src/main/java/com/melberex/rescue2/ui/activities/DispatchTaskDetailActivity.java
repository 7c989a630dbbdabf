package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.fragments.CaseWaterInfoFragment;
import com.melberex.rescue2.ui.fragments.DispatchListFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskDetailFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskListFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskProgressFragment;
import com.melberex.rescue2.ui.fragments.ReportListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度订单详情：the case, its tasks, and its progress (rescue) or transport dispatch records
 * (transport order), then the case's flow records and exception reports. Started with caseId, caseStatus, executeFlag, feedbackDesc, feedbackFlag,
 * the source screen's title ("转运订单" and "预派单" change the detail page) and ownExpenseFlag.
 */
public class DispatchTaskDetailActivity extends BaseActivity {

    TabLayout mTabs;
    ViewPager mViewPager;

    String caseId;
    int caseStatus;
    int executeFlag;
    String caseFrom;
    String feedbackDesc;
    String feedbackFlag;
    int ownExpenseFlag;

    private final List<Fragment> mViewList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();
    private DispatchTaskDetailFragment mDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_task_detail);
        List values = getTransferDataBundle(getIntent());
        if (values == null || values.size() < 7 || values.get(0) == null) {
            toast("未获取到订单编号");
            finish();
            return;
        }
        caseId = String.valueOf(values.get(0));
        caseStatus = toInt(values.get(1));
        executeFlag = toInt(values.get(2));
        feedbackDesc = String.valueOf(values.get(3));
        feedbackFlag = String.valueOf(values.get(4));
        // A transport order (its id holds "DZY") is shown as one whichever list or search it came from.
        caseFrom = caseId.contains("DZY") ? "转运订单" : String.valueOf(values.get(5));
        ownExpenseFlag = toInt(values.get(6));
        setTitle("订单详情");

        mTabs = (TabLayout) findViewById(R.id.detail_tabs);
        mViewPager = (ViewPager) findViewById(R.id.detail_view_pager);
        mDetailFragment = DispatchTaskDetailFragment.newInstance(caseId, caseFrom, feedbackDesc, feedbackFlag);
        addPage(mDetailFragment, "订单详情");
        addPage(DispatchTaskListFragment.newInstance(caseId, ownExpenseFlag), "任务列表");
        if (caseFrom.equals("转运订单")) {
            addPage(DispatchListFragment.newInstance(caseId), "调度记录");
        } else {
            addPage(DispatchTaskProgressFragment.newInstance(caseId), "发车进度");
        }
        addPage(CaseWaterInfoFragment.newInstance(caseId, caseStatus, executeFlag), "案件流水");
        addPage(ReportListFragment.newInstance(caseId), "异常报备");
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mViewList.get(position);
            }

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        });
        mViewPager.setOffscreenPageLimit(mViewList.size());
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabs.setupWithViewPager(mViewPager);
    }

    private static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void addPage(Fragment fragment, String title) {
        mViewList.add(fragment);
        mTitleList.add(title);
    }

    /**
     * After a dispatch or cancel on the task list the other pages are out of date: each loads
     * again the next time it is shown.
     */
    public void resetFragmentData() {
        for (Fragment fragment : mViewList) {
            if (fragment instanceof DispatchTaskDetailFragment) {
                ((DispatchTaskDetailFragment) fragment).setSuccessLoaded(false);
            } else if (fragment instanceof DispatchTaskProgressFragment) {
                ((DispatchTaskProgressFragment) fragment).setSuccessLoaded(false);
            } else if (fragment instanceof DispatchListFragment) {
                ((DispatchListFragment) fragment).setSuccessLoaded(false);
            } else if (fragment instanceof CaseWaterInfoFragment) {
                ((CaseWaterInfoFragment) fragment).setSuccessLoaded(false);
            }
        }
    }

    /** Reloads the case itself at once, so its status is current when the user goes back to it. */
    public void resetLoad() {
        if (mDetailFragment.getView() != null) {
            mDetailFragment.fetchData(caseId);
        }
    }
}
