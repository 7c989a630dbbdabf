/*
 * Shows today's dispatch counts as a header of totals and a scrollable tab strip with one
 * DispatchHomeTaskFragment page per category returned by the server. onCreateView binds the views.
 * onActivityCreated registers a broadcast receiver and calls lazyLoad, which posts a request only
 * when the view exists and the fragment is visible. fetchData's success handler builds the tabs
 * and pages on its first successful reply that has categories, and after that only rewrites tab
 * titles; a non-empty mTitleList marks that pages exist. onActivityResult refetches the counts,
 * forwards the result to the current page and marks the other pages as not loaded.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryTaskCountByToday;
import com.melberex.rescue2.entities.response.CurrentDayResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度首页
 */
public class DispatchTabHomeFragment extends BaseFragment {

    private static final String TAG = "DispatchTabHomeFragment";

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_rescuing)
    TextView mTvRescuing;
    @BindView(R.id.tv_empty_driving)
    TextView mTvEmptyDriving;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_canceled)
    TextView mTvCanceled;

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView. Its unbind throws if it
     * is called twice.
     */
    private Unbinder unbinder;

    /**
     * Created once and reused on each registration. It is registered in onActivityCreated and
     * unregistered in onDestroyView, so those two callbacks must stay paired.
     */
    public MessageReceiver mMessageReceiver;
    /**
     * Category descriptions in server order, rebuilt on every successful reply. updateTabTitle
     * indexes it by pager position, so it stays null until the first reply arrives.
     */
    List<String> descList;
    public static final String DISPATCH_MESSAGE_RECEIVED_ACTION = "com.melberex.rescue.DISPATCH_TASK_MESSAGE_RECEIVED_ACTION";

    /**
     * Null until the first successful reply builds the pages. After that onCreateView reattaches
     * it to a recreated pager.
     */
    MyPagerAdapter mAdapter;
    /**
     * Pages and tab titles are parallel lists by index. They are fields of the fragment, so they
     * outlive a destroyed view.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    private int updateInt = 11;

    /**
     * Set in onCreateView. lazyLoad requires it so that no request runs before the view fields are
     * bound.
     */
    private boolean isPrepared;//标志位，View是否初始化完成

    /**
     * 注册消息接收器
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // The priority only affects delivery order for ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(DISPATCH_MESSAGE_RECEIVED_ACTION);
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        // The receiver is registered on the host activity, so onDestroyView must unregister it
        // from that same activity.
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.activity_dispatch_home2, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // On a recreated view, the adapter and page lists from an earlier reply still exist, so
        // they are reattached here instead of waiting for fetchData.
        if (mAdapter != null) {
            mViewPager.setAdapter(mAdapter);
            // The limit equals the page count so every page stays alive. For example, with 5
            // categories the limit is 5 and no page is destroyed while swiping.
            mViewPager.setOffscreenPageLimit(mViewList.size());
            mTabs.setupWithViewPager(mViewPager);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        registerMessageReceiver();

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared is set in onCreateView, and isVisible is kept by the
        // base class.
        if (!isPrepared || !isVisible) {
            return;
        }

        fetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null. Any late callback must check getView()
        // before it touches them.
        unbinder.unbind();
        
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
    }

    private void fetchData() {
        QueryTaskCountByToday request = new QueryTaskCountByToday();
        // The request body is the JSON form of a freshly constructed QueryTaskCountByToday.
        String msg = GsonUtils.toJson(request);

        String categoryID = "";
        String limit = "";
        String url = "/dashboard/order/categoryList?categoryID=" + categoryID + "&limit=" + limit;
        // Posts with the application's token. The handler parses the body into CurrentDayResp and
        // uses the application context, not the fragment.
        HttpUtils.post(url, MyApplication.getInstance().getToken(), msg, new ObjectResponseHandler<CurrentDayResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CurrentDayResp response) {
                // descList is rebuilt before the view check, so updateTabTitle gets fresh
                // descriptions even when the reply arrives after the view is gone.
                if (descList == null) {
                    descList = new ArrayList<>();
                } else {
                    descList.clear();
                }
                for (int i = 0; i < response.getCounts().size(); i++) {
                    descList.add(response.getCounts().get(i).getDesc());
                }

                // The view may have been destroyed while the request was running. The bound fields
                // are then null, so the handler stops here.
                if (getView() == null) {
                    return;
                }

                if (response.getRetCode() == 1) {
                    // Appending an empty string turns the value into a String. If the getter
                    // returns an int, setText(int) would treat it as a string resource id.
                    mTvTotalNum.setText(response.getTotalToday() + "");
                    mTvRescuing.setText("救援中 " + response.getInProgress());
                    mTvEmptyDriving.setText("空驶 " + response.getEmptyRunToday());
                    mTvCanceled.setText("已取消 " + response.getCancelledToday());
                    mTvComplete.setText("已完成 " + response.getFinishedToday());

                    // mTitleList keeps the labels from the first build and is not rewritten, so
                    // the comparison is always against those labels. With titles [A(1), B(2)] and
                    // new counts A=3, B=2, the pass with i=0 sets tab 0 to A(3) and tab 1 to B(2).
                    if (mTitleList.size() > 0) {
                        for (int i = 0; i < mTitleList.size(); i++) {
                            for (int j = 0; j < response.getCounts().size(); j++) {
                                if (!mTitleList.get(i).equals(response.getCounts().get(j).getDesc() + "(" + response.getCounts().get(j).getNum() + ")")) {
                                    mTabs.getTabAt(j).setText(response.getCounts().get(j).getDesc() + "(" + response.getCounts().get(j).getNum() + ")");
                                }

                            }
                        }

                    } else {
                        // The page whose description is "未调度" opens first. If several pages match,
                        // the last one wins; if none match, the first page opens.
                        int pos = 0;
                        for (int i = 0; i < response.getCounts().size(); i++) {
                            DispatchHomeTaskFragment mFragment1 = DispatchHomeTaskFragment.newInstance(i, response.getCounts().get(i).getCategory(), response.getCounts().get
                                    (i).getNum(), response.getCounts().get(i).getDesc());
                            mViewList.add(mFragment1);
                            mTitleList.add(response.getCounts().get(i).getDesc() + "(" + response.getCounts().get(i).getNum() + ")");
                            // setupWithViewPager below replaces these tabs with ones built from
                            // getPageTitle, which reads the same mTitleList entries.
                            mTabs.addTab(mTabs.newTab().setText(mTitleList.get(i)));
                            if (response.getCounts().get(i).getDesc().equals("未调度")) {
                                pos = i;
                            }
                        }
                        // The child fragment manager makes this fragment the owner of the pages.
                        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewList);
                        mViewPager.setAdapter(mAdapter);
                        mViewPager.setOffscreenPageLimit(response.getCounts().size());
                        mViewPager.setCurrentItem(pos);
                        mTabs.setupWithViewPager(mViewPager);
                        mTabs.setTabsFromPagerAdapter(mAdapter);
                    }

                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // If the failure body is missing or is not JSON, parsing or getRetMsg throws,
                    // and the catch shows the generic unknown_error text instead.
                    BaseResp response = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Keeps a reference to the page list that was passed in but reads titles from the outer
     * mTitleList, so both lists must share the same index order.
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
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // that position yet.
            return mViewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The refetch is asynchronous. The loop below runs before the new counts arrive.
            fetchData();
            int pos = mViewPager.getCurrentItem();
            // When no pages exist yet, the null check in the condition skips the loop.
            for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
                if (i == pos) {
                    // instantiateItem returns the page the FragmentManager already holds, creating
                    // it if needed. The finishUpdate call below commits any transaction this
                    // opens.
                    DispatchHomeTaskFragment task = (DispatchHomeTaskFragment) mAdapter.instantiateItem(mViewPager, i);
                    task.onActivityResult(requestCode, resultCode, data);
                } else {
                    DispatchHomeTaskFragment task = (DispatchHomeTaskFragment) mAdapter.instantiateItem(mViewPager, i);
                    task.setLoaded(false);
                }
            }
            if (mAdapter != null) {
                mAdapter.finishUpdate(mViewPager);
            }
        }
    }

    /***
     * 更新分类Title
     **/
    public void updateTabTitle(int categoryId, String categoryName, int count) {
        // categoryId is not read. The title changes only when the current page's description
        // equals categoryName. For example, with pos 2, descList[2] "未调度" and count 7, the
        // selected tab becomes "未调度(7)". This assumes the selected tab and the current page share
        // an index.
        int pos = mViewPager.getCurrentItem();
        if (descList.get(pos).equals(categoryName)) {
            mTabs.getTabAt(mTabs.getSelectedTabPosition()).setText(categoryName + "(" + count + ")");
        }

    }

    public void updateData() {
        // Public entry point that refetches the counts and tab titles.
        fetchData();
    }

    /**
     * 消息接收器
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DISPATCH_MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                int msgType = intent.getIntExtra("msgType", -1);
                // A missing msgType extra reads as -1 and is ignored. Only types 1 and 4 switch to
                // the first page.
                if (msgType == 1 || msgType == 4) {
                    mViewPager.setCurrentItem(0);
                    // onReceive runs on the main thread, so this Handler posts to the main looper.
                    // After 2000 ms it asks the first page to fetch again, unless no pages exist
                    // yet.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (mViewList.size() > 0) {
                                DispatchHomeTaskFragment fragment1 = (DispatchHomeTaskFragment) mViewList.get(0);
                                fragment1.fetchData(1);
                            }

                        }
                    }, 2000);

                }
            }
        }
    }

}
