/*
 * Serves as the dispatcher's main screen and sends the user to login when no token is stored. It
 * fetches two dictionary lists when they are not cached, and it hosts five fragments in a pager
 * tied to a bottom TabLayout. It also looks up an order typed into the home search box and offers
 * to download a newer app package. The adapter and the page listener share fragmentList, so the
 * casts in the monitoring callbacks reach the fragment that is currently shown. Each page
 * selection rebuilds the toolbar area and calls invalidateOptionsMenu, which makes
 * onPrepareOptionsMenu read the current pager item and rebuild the menu for that tab. Download
 * callbacks update downStatus, and onDestroy reads it to decide whether to delete an unfinished
 * package file.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.entities.response.SingleTaskResp;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnDownloadListener;
import com.melberex.rescue2.impl.OnUpdateTaskTitleListener;
import com.melberex.rescue2.ui.fragments.DispatchTabHomeFragment;
import com.melberex.rescue2.ui.fragments.DispatchTabMonitoringFragment;
import com.melberex.rescue2.ui.fragments.DispatchTabTaskFragment;
import com.melberex.rescue2.ui.fragments.DispatchTabTechnicianFragment;
import com.melberex.rescue2.ui.fragments.SettingsFragment;
import com.melberex.rescue2.widgets.CommomDialog;
import com.melberex.rescue2.widgets.ViewPagerCompat;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields and helpers used below but not declared here, such as customTitle, toolbar,
 * toolbarContainer, mContext, showActivity, toast and the listener setters, are inherited from
 * BaseActivity or its ancestors.
 */
public class DispatchHomeActivity extends BaseActivity{

    /**
     * 任务查询、技师查询菜单项
     */
    static final int MENU_TASK_SEARCH = 10002;
    /**
     * Both ids are passed to menu.add in onPrepareOptionsMenu and matched again in
     * onOptionsItemSelected. The menu items themselves are rebuilt each time a tab is selected.
     */
    static final int MENU_TECHNICIAN_SEARCH = 10003;

    private TabLayout mBottomBars;
    private MainTabPagerAdapter mAdapter;
    private ViewPagerCompat mViewPager;

    /**
     * The list index of each fragment must equal its TAB_INDEX constant, because every switch and
     * every cast in this class looks fragments up by those constants. The adapter overwrites
     * entries with the instances it actually attaches.
     */
    private List<Fragment> fragmentList;

    /**
     * These values serve at once as list indices, pager positions, tab positions and switch
     * labels. A tab added or reordered must be changed in fragmentList, onPageSelected,
     * onPrepareOptionsMenu and getTabView together.
     */
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_MONITORING = 1;
    public static final int TAB_INDEX_TASK = 2;
    public static final int TAB_INDEX_TECHNICIAN = 3;
    public static final int TAB_INDEX_SETTINGS = 4;


    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Both values are read from shared preferences in checkUpdate.
     */
    private String downloadUrl;//新版本文件下载地址
    /**
     * Compared with a fixed version string in checkUpdate to decide whether to offer an upgrade.
     */
    private String version;

    //下载文件
    private int downStatus = -1;
    private static final int DOWNLOAD_START = 0;
    private static final int DOWNLOAD_ING = 1;
    private static final int DOWNLOAD_SUCCESS = 2;
    /**
     * downStatus begins at -1, meaning no download has started. onDestroy deletes the file for
     * START, ING and FAILED, but keeps it after SUCCESS or when no download has run.
     */
    private static final int DOWNLOAD_FAILED = 3;

    /**
     * The save directory is created in checkUpdate when it does not exist. Download, delete and
     * install all join this path with downloadAPKName.
     */
    private String savePath = Constants.IMAGE_PATH;//文件保存地址

    /**
     * Set only when checkUpdate finds a version different from the fixed one, so it stays null
     * otherwise.
     */
    private String downloadAPKName;

    /**
     * Created in the download listener's onStart. The other download callbacks use it without
     * creating it, so they depend on onStart having run first.
     */
    private ProgressDialog progressDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_home);

        //验证登录信息是否存在，不存在，重新登录
        if (TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
            showActivity(LoginActivity.class);
            finish();
            return;
        }
        MyApplication.getInstance().openLocationService();

        customTitle.setVisibility(View.VISIBLE);

        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);

        //获取数据字典
        String singerDictionary = sharedPreferencesHelper.getString("singerdictionary");
        String transportDictionary= sharedPreferencesHelper.getString("transportdictionary");
        if (TextUtils.isEmpty(singerDictionary)) {
            getDic("RESCUE_REJECT_BACK_REASON", "COMPANY_BACK");
        }
        if (TextUtils.isEmpty(transportDictionary)) {
            // The transport dictionary is requested with an empty item group, unlike the
            // reject-reason request.
            getDic("TRANSPORT_COMPANY_BACK", "");
        }

        // Because the indices are added in ascending order from 0, each add(index, ...) is the
        // same as an append. The order must still follow the TAB_INDEX constants.
        fragmentList = new ArrayList<>();
        fragmentList.add(TAB_INDEX_HOME, new DispatchTabHomeFragment());
        fragmentList.add(TAB_INDEX_MONITORING, new DispatchTabMonitoringFragment());
        fragmentList.add(TAB_INDEX_TASK, new DispatchTabTaskFragment());
        fragmentList.add(TAB_INDEX_TECHNICIAN, new DispatchTabTechnicianFragment());
        fragmentList.add(TAB_INDEX_SETTINGS, new SettingsFragment());


        mViewPager = (ViewPagerCompat) findViewById(R.id.mainActivity_viewPager);
        mViewPager.setNoScroll(true);
        mAdapter = new MainTabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With a limit of size - 1 (4 for five tabs), the pager keeps all pages alive once
        // created. The monitoring fragment looked up in later callbacks therefore keeps its views.
        mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        mViewPager.setCurrentItem(TAB_INDEX_HOME);
        mBottomBars = (TabLayout) findViewById(R.id.mainActivity_tabs);
        mBottomBars.setTabGravity(TabLayout.GRAVITY_FILL);
        mBottomBars.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds one tab per adapter page, so the loop below has to run after
        // it to replace each tab's view with the custom icon and label.
        mBottomBars.setupWithViewPager(mViewPager);


        //设置图标、标题
        for (int i = 0; i < mBottomBars.getTabCount(); i++) {
            TabLayout.Tab tab = mBottomBars.getTabAt(i);
            tab.setCustomView(mAdapter.getTabView(i));
        }

        // This listener is registered after setCurrentItem(TAB_INDEX_HOME), so it does not run for
        // the first page. The first page's toolbar state comes from the layout and from
        // onPrepareOptionsMenu.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case resets the title and the toolbar container. The technician and
                // settings cases only hide the container without removing its views. The
                // monitoring case always calls removeAllViews first, so coming back to it does not
                // stack a second radio group or refresh button.
                switch (position) {
                    case TAB_INDEX_HOME:
                        setCustomTitle("");
                        toolbarContainer.removeAllViews();
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_MONITORING:
                        setCustomTitle("");
                        toolbarContainer.removeAllViews();
                        toolbarContainer.setVisibility(View.VISIBLE);

                        // The layout is inflated with a null parent, so its own layout params are
                        // dropped. The radio group is then given RelativeLayout params by hand to
                        // center it in the container.
                        View contentView = LayoutInflater.from(mContext).inflate(R.layout.radio_group, null);
                        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_tabs);
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // The map button and the vehicle button call showMap with true and
                                // false on the monitoring fragment taken from fragmentList.
                                switch (checkedId) {
                                    case R.id.rb_map:
                                        ((DispatchTabMonitoringFragment) fragmentList.get(TAB_INDEX_MONITORING)).showMap(true);
                                        break;
                                    case R.id.rb_veh:
                                        ((DispatchTabMonitoringFragment) fragmentList.get(TAB_INDEX_MONITORING)).showMap(false);
                                        break;
                                }
                            }
                        });
                        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        radioGroup.setLayoutParams(contentLayoutParams);

                        RelativeLayout mRefreshLayout = new RelativeLayout(mContext);
                        // A square as large as the toolbar height, pinned to the right edge of the
                        // container, forms the touch target for refresh.
                        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(getToolBarHeight(), getToolBarHeight());
                        refreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mRefreshLayout.setLayoutParams(refreshParams);

                        final ImageView mIvRefresh = new ImageView(mContext);
                        mIvRefresh.setImageResource(R.mipmap.menu_icon_refresh);
                        RelativeLayout.LayoutParams ivRefreshParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ivRefreshParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mIvRefresh.setLayoutParams(ivRefreshParams);
                        mIvRefresh.setId(R.id.iv_refresh);
                        mRefreshLayout.addView(mIvRefresh);

                        //刷新时的进度条
                        int refreshId = mIvRefresh.getId();
                        final ProgressBar progressBar = new ProgressBar(mContext);
                        RelativeLayout.LayoutParams pbLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        pbLayoutParams.addRule(RelativeLayout.ALIGN_TOP, refreshId);
                        pbLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, refreshId);
                        pbLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, refreshId);
                        pbLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, refreshId);
                        progressBar.setLayoutParams(pbLayoutParams);
                        progressBar.setVisibility(View.INVISIBLE);
                        mRefreshLayout.addView(progressBar);


                        toolbarContainer.addView(contentView);
                        toolbarContainer.addView(mRefreshLayout);

                        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((DispatchTabMonitoringFragment) fragmentList.get(TAB_INDEX_MONITORING)).refreshData(mIvRefresh, progressBar);
                            }
                        });
                        break;
                    case TAB_INDEX_TASK:
                        setCustomTitle("订单管理");
                        toolbarContainer.removeAllViews();
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_TECHNICIAN:
                        setCustomTitle("技师本月订单统计");
                        // The container keeps whatever views it already holds; they are only
                        // hidden.
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_SETTINGS:
                        setCustomTitle("设置");
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                }
                // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, and
                // that method rebuilds the menu from mViewPager.getCurrentItem().
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The reported position is stored in positionn, which onOptionsItemSelected reads to
        // choose which search screen the task search item opens.
        setOnUpdateTaskTitleListener(new OnUpdateTaskTitleListener() {
            @Override
            public void updateText(int tabPosition) {
                positionn = tabPosition;
                Logger.d("DispatchHomeActivity", "tabPosition:"+tabPosition +" positionn"+positionn);
            }
        });

        // checkUpdate can show a confirm dialog, but downloadFile runs only after the user taps
        // it. By then the download listener set just below is in place.
        checkUpdate();
        setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onStart() {
                // The dialog cannot be cancelled and shows a horizontal bar, so the user waits
                // until the download succeeds or fails.
                progressDialog = new ProgressDialog(DispatchHomeActivity.this);    //进度条，在下载的时候实时更新进度
                progressDialog.setTitle("新版本下载");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
                downStatus = DOWNLOAD_START;

            }

            @Override
            public void onDownloadFailed() {
                // A failed download dismisses the dialog and deletes the partial file at savePath
                // + downloadAPKName before recording FAILED.
                progressDialog.dismiss();
                //删除文件
                try {
                    FileUtils.del(savePath + downloadAPKName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                downStatus = DOWNLOAD_FAILED;
            }

            @Override
            public void onDownloading(int progress) {
                // The progress value goes straight into the bar, whose default maximum in
                // ProgressDialog is 100.
                progressDialog.setProgress(progress);
                downStatus = DOWNLOAD_ING;
            }

            @Override
            public void onDownloadSuccess() {
                progressDialog.dismiss();
                // Recording SUCCESS after installApk keeps onDestroy from deleting the package
                // that is being installed.
                installApk(savePath, downloadAPKName);
                downStatus = DOWNLOAD_SUCCESS;
            }
        });

    }

    /**
     * Reads the download URL and version saved under login keys. It asks about an upgrade only
     * when the URL is not empty and the version differs from the fixed string. When the versions
     * match, both keys are cleared, so the next start skips the check. For example, version "4.0"
     * gives a file name of the prefix plus "4.0.apk".
     */
    void checkUpdate() {
        downloadUrl = sharedPreferencesHelper.getString("com.melberex.rescue.login_downloadurl_");
        version = sharedPreferencesHelper.getString("com.melberex.rescue.login_version_");
        //下载APP到此路径
        File fileDir = new File(savePath);
        if (!fileDir.exists())
            fileDir.mkdirs();
        if (!TextUtils.isEmpty(downloadUrl)) {
            if (!version.equals("3.8.1")) {
                downloadAPKName = "melberex_v" + version + ".apk";
                new CommomDialog(this, R.style.dialog, "新版本v" + version + "，是否立即升级？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        downloadFile(downloadUrl, savePath, downloadAPKName);
                    }
                }).show();
            } else {
                sharedPreferencesHelper.putString("com.melberex.rescue.login_version_", "");
                sharedPreferencesHelper.putString("com.melberex.rescue.login_downloadurl_", "");
            }
        }
    }


    //获取字典
    void getDic(final String type, final String itemgroup) {
        //获取列表
        BatGetDictsItemList batGetDictsItemList = new BatGetDictsItemList();
        batGetDictsItemList.setDictType(type);
        batGetDictsItemList.setItemGroup(itemgroup);
        String token = MyApplication.getInstance().getToken();
        HttpUtils.post("/oms/getDictItemList", token, GsonUtils.toJson(batGetDictsItemList),
                new ObjectResponseHandler<SingerDictionary>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SingerDictionary result) {
                        if (result.getRetCode() == 1) {
                            // The returned items are copied into a new ArrayList, which is set
                            // back on the result before it is turned into JSON.
                            List<SingerDictionary.DictionaryItem> lists = new ArrayList<>();
                            for (SingerDictionary.DictionaryItem item : result.getList()) {
                                lists.add(item);
                            }
                            result.setList(lists);
                            if (type.equals("RESCUE_REJECT_BACK_REASON")) {
                                sharedPreferencesHelper.putString("singerdictionary", GsonUtils.toJson(result));
                            } else if (type.equals("TRANSPORT_COMPANY_BACK")) {
                                sharedPreferencesHelper.putString("transportdictionary", GsonUtils.toJson(result));
                            }
                        } else {
                            toast("获取字典信息失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        super.onFailure(statusCode, headers, responseString, error);
                        toast("获取字典信息失败");
                    }
                });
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every case clears the menu first, so items from the previously selected tab do not stay
        // when the user switches tabs.
        switch (mViewPager.getCurrentItem()) {
            case TAB_INDEX_HOME:
                menu.clear();
                toolbar.setNavigationIcon(null);
                getMenuInflater().inflate(R.menu.search, menu);
                final SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
                // Turning off iconified-by-default keeps the search field expanded in the toolbar
                // instead of collapsing it to an icon.
                mSearchView.setIconifiedByDefault(false);
                final SearchView.SearchAutoComplete mEdit = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
                mSearchView.setQueryHint("请输入订单号");
                mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                        // Only the keyboard's search action is handled and consumed. Other actions
                        // return false and keep their default behaviour.
                        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                            mSearchView.clearFocus();
                            if (TextUtils.isEmpty(mEdit.getText().toString().toString())) {
                                toast("清输入订单号");
                            } else {
                                // The trimmed text is used as the case id, which decides the
                                // endpoint in queryCaseByCaseId.
                                queryCaseByCaseId(mEdit.getText().toString().trim());
                            }
                            return true;
                        }
                        return false;
                    }
                });

                // On the home tab this replaces the empty title set in onPageSelected with the app
                // name.
                setCustomTitle(Constants.APP_NAME);
                break;
            case TAB_INDEX_MONITORING:
                menu.clear();
                toolbar.setNavigationIcon(null);
                break;
            case TAB_INDEX_TASK:
                menu.clear();
                // The task search item is shown always as an icon, and its id is handled in
                // onOptionsItemSelected.
                menu.add(0, MENU_TASK_SEARCH, 0, "").setVisible(true).setIcon(R.mipmap.menu_icon_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case TAB_INDEX_TECHNICIAN:
                menu.clear();
                toolbar.setNavigationIcon(null);
                menu.add(0, MENU_TECHNICIAN_SEARCH, 0, "").setVisible(true).setIcon(R.mipmap.menu_icon_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case TAB_INDEX_SETTINGS:
                menu.clear();
                toolbar.setNavigationIcon(null);
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }



    /**
     * 标题栏右侧搜索按钮事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_TASK_SEARCH://任务查询
                // positionn 1 opens the task search and 2 opens the transfer-order search. Any
                // other value, including the default 0, does nothing when the item is tapped.
                if (positionn == 1) {//任务
                    showActivity(TaskSearchActivity.class);
                } else if (positionn == 2) {//转订单
                    showActivity(TransTaskSearchActivity.class);
                }
                break;
            case MENU_TECHNICIAN_SEARCH://技师查询
                showActivity(TechnicianSearchActivity.class);
                break;
        }
        // Returns true for every item id, so the call is consumed even for ids not listed in the
        // switch.
        return true;
    }
    /**
     * Written only by the update-title listener registered in onCreate, and read only when the
     * task search item is selected.
     */
    int positionn;
    /**
     * 根据案例id查询案例
     */
    private void queryCaseByCaseId(final String caseId) {
        QueryCaseBaseInfoByCaseId queryCaseBaseInfoByCaseId = new QueryCaseBaseInfoByCaseId();
        queryCaseBaseInfoByCaseId.setTaskId(caseId);
        String urlData = "";
        if (caseId.contains("DZY")) {
            urlData = "/order/transport/queryTransportBaseInfoByCaseId/";
        } else {
            urlData = "/order/queryOrderByCaseId/";
        }
        String url = urlData;
        showProgress();
        HttpUtils.post(url + caseId, MyApplication.getInstance().getToken(), GsonUtils.toJson(queryCaseBaseInfoByCaseId),
                new ObjectResponseHandler<SingleTaskResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SingleTaskResp result) {
                        if (result.getRetCode() == 1) {
                            result.getDetail();
                            // Opens the detail screen with the case id, status and execute flag,
                            // then two empty strings, the home-tab label as the source, and the
                            // own-expense flag, all taken from the returned detail.
                            showActivity(DispatchTaskDetailActivity.class,
                                    result.getDetail().getCaseId(),
                                    result.getDetail().getCaseStatus(),
                                    result.getDetail().getExecuteFlag(),
                                    "",
                                    "",
                                    "首页",
                                    result.getDetail().getOwnExpenseFlag());

                        } else {
                            toast(result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        super.onFailure(statusCode, headers, responseString, error);
                        // Tries to read the error body as a BaseResp and show its message. If
                        // parsing throws, a generic unknown-error string is shown instead.
                        try {
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(baseResp.getRetMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and failure, so the progress indicator is
                        // dismissed in either case.
                        dismissProgress();
                    }
                });
    }

    //退出
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the package file when a download started, was still running or failed. For
        // example, leaving during DOWNLOAD_ING removes the partial file, while DOWNLOAD_SUCCESS or
        // the initial -1 keeps it.
        if (downStatus == DOWNLOAD_START || downStatus == DOWNLOAD_ING || downStatus == DOWNLOAD_FAILED) {
            //删除文件
            try {
                FileUtils.del(savePath + downloadAPKName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 设置功用：返回键改为回到桌面
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //回到桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            // The home intent needs a new task flag because it starts the launcher's task.
            // Returning true consumes the back press, so this activity is not finished and stays
            // in its task.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 主界面ViewPager适配器
     */

    private class MainTabPagerAdapter extends FragmentStatePagerAdapter {

        public MainTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may return a fragment restored by the FragmentManager instead
            // of the one in the list. Writing it back keeps fragmentList pointing at the attached
            // instance used by the casts in onCreate.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Inflates the shared tab layout and sets a selector drawable and a label for each of the
         * five positions. A position outside 0 to 4 returns the layout with no icon or text set.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(DispatchHomeActivity.this).inflate(R.layout.item_dispatch_tab, null);
            AppCompatImageView tabMain_iv = (AppCompatImageView) v.findViewById(R.id.tabMain_iv);
            AppCompatTextView tabMain_text = (AppCompatTextView) v.findViewById(R.id.tabMain_text);

            switch (position) {
                case TAB_INDEX_HOME:
                    tabMain_iv.setImageResource(R.drawable.ic_tab_home_selector);
                    tabMain_text.setText("首页");
                    break;
                case TAB_INDEX_MONITORING:
                    tabMain_iv.setImageResource(R.drawable.ic_tab_monitor_selector);
                    tabMain_text.setText("监控");
                    break;
                case TAB_INDEX_TASK:
                    tabMain_iv.setImageResource(R.drawable.ic_tab_task_selector);
                    tabMain_text.setText("订单");
                    break;
                case TAB_INDEX_TECHNICIAN:
                    tabMain_iv.setImageResource(R.drawable.ic_tab_technician_selector);
                    tabMain_text.setText("统计");
                    break;
                case TAB_INDEX_SETTINGS:
                    tabMain_iv.setImageResource(R.drawable.ic_tab_settings_selector);
                    tabMain_text.setText("设置");
                    break;
            }
            return v;
        }
    }


}
