/*
 * Runs the main screen: a four-tab pager (home, messages, help, settings) under a custom title bar
 * whose buttons change with the selected tab. On creation it fetches any missing reason
 * dictionaries, the call-recording directory for this device and an AI configuration, and caches
 * the results in shared preferences or ActiveAndroid tables. It also downloads the configured
 * model and parameter files into the external cache directory, offers a cached app update,
 * restarts the photo and position upload services when pending rows exist, and shows a
 * pending-attachment count that a broadcast receiver keeps current. Scanned QR codes are decoded
 * and their vehicle id is posted with the current account id. The fragments are shared through
 * fragmentList, which the pager adapter keeps pointing at the live instances.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.net.Uri;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PhoneCallEntity;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.QRCodeData;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.request.GetJisInfoForApp;
import com.melberex.rescue2.entities.request.ScanInfo;
import com.melberex.rescue2.entities.response.AiConfigRes;
import com.melberex.rescue2.entities.response.JisInfo;
import com.melberex.rescue2.entities.response.PhoneCallRecordDirResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnDownloadListener;
import com.melberex.rescue2.impl.OnHelpBackListener;
import com.melberex.rescue2.scan.android.CaptureActivity;
import com.melberex.rescue2.ui.fragments.HelpsFragment;
import com.melberex.rescue2.ui.fragments.MessagesFragment;
import com.melberex.rescue2.ui.fragments.SettingsFragment;
import com.melberex.rescue2.ui.services.UploadPositionService;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.SysUtil;
import com.melberex.rescue2.widgets.CommomDialog;
import com.melberex.rescue2.widgets.ViewPagerCompat;
import com.melberex.rescue2.widgets.WaterMarkText;
import com.melberex.rescue2.ui.services.FloatingButtonService;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity {
    private static final String TAG = "HomeActivity";
    //扫描二维码
    private static final int REQUEST_CODE_SCAN = 17;
    /**
     * Request code whose successful result re-runs getConfig. Its value 0x0013 (19) differs from
     * REQUEST_CODE_SCAN (17) and REQUEST_CODE_FLOAT_WINDOW (18), which keeps the three branches of
     * onActivityResult apart.
     */
    public static final int REQUEST_WRITE_READ = 0x0013;
    //扫描二维码解码返回键
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    //请求悬浮窗
    private static final int REQUEST_CODE_FLOAT_WINDOW = 18;
    private Button btnBack;
    private TextView mTvAttachment;
    private TextView mTvTitle;
    private ImageView mIvRefresh;
    private ImageView mIvScan;
    private ImageView mIvSetting;
    private ProgressBar mProgressBar;
    private RelativeLayout mRlTitle;
    private TabLayout mHomeBottomBars;
    /**
     * Fragments indexed by the TAB_INDEX_* constants. The adapter serves pages from this list and
     * overwrites each slot with the instance it actually attaches, so the casts in the back
     * button, initInfo and the help listener reach the fragment on screen.
     */
    private List<Fragment> fragmentList;
    private ViewPagerCompat mHomeViewPager;
    private MainTabPagerAdapter mAdapter;
    //选项卡索引值
    public static final int TAB_INDEX_HOME = 0;
    /**
     * Tab positions. They must match the insertion order into fragmentList and the cases in
     * onPageSelected and getTabView, because all three use the same index.
     */
    public static final int TAB_INDEX_MESSAGES = 1;
    public static final int TAB_INDEX_HELPS = 2;
    public static final int TAB_INDEX_SETTINGS = 3;
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Registered in onCreate after init and unregistered in onDestroy; it updates mTvAttachment,
     * so the views must exist before it is registered.
     */
    MyBroadcastReceiver receiver;
    private String isBackground;
    /**
     * Read from shared preferences in checkUpdate; downloadAPKName is built from version there and
     * is used again by the download listener and onDestroy.
     */
    private String downloadUrl;
    //下载路径
    private String savePath = Constants.IMAGE_PATH;
    //下载文件名称
    private String downloadAPKName;
    //从服务器返回的版本
    private String version;
    //下载状态变量
    private static final int DOWNLOAD_START = 0;
    /**
     * Values for downStatus. onDestroy deletes the APK file when the last state is start, in
     * progress or failed, so only a completed download is left on disk.
     */
    private static final int DOWNLOAD_ING = 1;
    private static final int DOWNLOAD_SUCCESS = 2;
    private static final int DOWNLOAD_FAILED = 3;
    //进度框
    private ProgressDialog progressDialog = null;
    /**
     * -1 means no download has begun in this activity, so onDestroy leaves the file alone.
     */
    private int downStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Keeps the display on while this activity's window is visible.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(HomeActivity.this);
        // init must run first: it builds fragmentList and the views that the receiver,
        // checkUpload, initInfo and the listeners below use.
        init();
        // The receiver handles only these two actions; "upload_action" carries the pending count,
        // and "upload_failed_action" carries the failed count.
        IntentFilter filter = new IntentFilter();
        filter.addAction("upload_action");
        filter.addAction("upload_failed_action");
        receiver = new MyBroadcastReceiver();
        this.registerReceiver(receiver, filter);
        String singerString = sharedPreferencesHelper.getString("singerdictionary");
        String kongshiString = sharedPreferencesHelper.getString("kongshidictionary");
        String bargainString = sharedPreferencesHelper.getString("bargaindictionary");
        // Each dictionary is requested only when its cached JSON is empty. getDic stores a
        // successful response under the matching key, so after one success the request is skipped
        // on later launches.
        if (TextUtils.isEmpty(kongshiString))
            getDic("EMPTY_DRIVER_REASON");//拒绝原因字典
        if (TextUtils.isEmpty(singerString))
            getDic("RESCUE_REJECT_BACK_REASON");//拒绝和销单原因字典
        if (TextUtils.isEmpty(bargainString))
            getDic("BARGAINING_TYPE");//议价类型字典
        // Sends the device brand and SDK level; getCallRecordDir stores the returned recording
        // path per brand and level pair.
        getCallRecordDir(SysUtil.getDeviceBrand(), Build.VERSION.SDK_INT);
        // getConfig either reuses the cached AI configuration or fetches it again, and both paths
        // can start model downloads.
        getConfig();


        String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
        String realName = MyApplication.getInstance().getUser_2().getRealName();
        String mobilePhone = MyApplication.getInstance().getUser_2().getMobilePhone();
        String phoneStr = mobilePhone;
        if (!TextUtils.isEmpty(mobilePhone)) {
            // Keeps the first three and last four characters and masks the middle, e.g.
            // "12345678901" becomes "123****8901"; an empty number is left as it is.
            phoneStr = mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(mobilePhone.length() - 4, mobilePhone.length());
        }
        String appInfo = "迪迪救援app v" + appVersion + " " + realName + " " + phoneStr;
        // The watermark text joins the app version, the user's real name and the masked phone.
        WaterMarkText.getInstance().setText(appInfo).show(this);

        // UpdateEntityInfo runs before checkUpload, so rows it moves from status 37 or 39 to 36
        // are already included in the attachment count.
        UpdateEntityInfo();
        checkUpload();
        MyApplication.getInstance().checkHead(HomeActivity.this);
        initInfo();
        // checkUpdate may show a dialog, but a download starts only on a click, which the main
        // thread handles after onCreate returns, so the listener below is in place by then.
        checkUpdate();
        /**下载监听回调实现*/
        setOnDownloadListener(new OnDownloadListener() {

            // Creates a non-cancelable horizontal progress dialog for each download; onDownloading
            // feeds it progress values.
            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(HomeActivity.this);
                progressDialog.setTitle("新版本下载");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminate(false);
                progressDialog.show();
                downStatus = DOWNLOAD_START;
            }

            @Override
            public void onDownloadSuccess() {
                // Dismisses the dialog and installs the file at savePath plus downloadAPKName, the
                // same path the download wrote to.
                progressDialog.dismiss();
                installApk(savePath, downloadAPKName);
                downStatus = DOWNLOAD_SUCCESS;
            }

            @Override
            public void onDownloading(int progress) {
                progressDialog.setProgress(progress);
                downStatus = DOWNLOAD_ING;
            }

            @Override
            public void onDownloadFailed() {
                // Deletes the partial APK so that a later attempt does not find a broken file
                // under the same name.
                progressDialog.dismiss();
                try {
                    FileUtils.del(savePath + downloadAPKName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                downStatus = DOWNLOAD_FAILED;
            }
        });
    }

    private void checkUpdate() {
        // Both values come from shared preferences. When the URL is empty, nothing happens and the
        // keys are kept.
        downloadUrl = sharedPreferencesHelper.getString("com.melberex.rescue.login_downloadurl_");
        version = sharedPreferencesHelper.getString("com.melberex.rescue.login_version_");
        // Creates the download directory, with parents, before any download can write into it.
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            // A server version that differs from the literal shows the upgrade prompt, and the APK
            // name becomes the prefix plus that version plus ".apk", e.g. "3.9.0" gives
            // "..._v3.9.0.apk". An equal version clears both keys, so the prompt does not come
            // back.
            if (!version.equals("3.8.1")) {
                downloadAPKName = "melberex_v" + version + ".apk";
                new CommomDialog(this, R.style.dialog, "新版本" + "v" + version + "，是否立即升级？", new CommomDialog.OnCloseListener() {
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

    private void init() {
        //开启定位服务
        MyApplication.getInstance().openLocationService();
        //悬浮按钮，需悬浮窗权限
        if (!FloatingButtonService.isStarted) {
            // From Android M onward, the floating button needs overlay permission. Without it, the
            // settings screen opens, and onActivityResult starts the service once permission is
            // granted; earlier versions start it at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_CODE_FLOAT_WINDOW);
            } else {
                startService(new Intent(this, FloatingButtonService.class));
            }
        }
        //初始化控件
        btnBack = (Button) findViewById(R.id.btn_back);
        // The view ids must exist in activity_home, or the casts return null and the listeners
        // below fail.
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mIvSetting = (ImageView) findViewById(R.id.iv_setting);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        // Hides the default toolbar in favour of the custom title bar, whose height is set to the
        // toolbar height so the layout below keeps its offset.
        customTitle.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getToolBarHeight());
        mRlTitle.setLayoutParams(pp);

        //设置监听事件
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the account info; initInfo hides this button until the request finishes,
                // which prevents repeated taps.
                initInfo();

            }
        });
        mIvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the camera permission is already granted, the scanner opens directly.
                // Otherwise an explanation dialog is shown first, and only its confirm button asks
                // for the permission.
                int getCameraPermission = ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CAMERA);
                if (getCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    DialogHelper.getConfirmDialogWithSetting2Button(HomeActivity.this,
                            "尊敬的用户您好，迪迪救援将申请您的手机相机权限，用于扫描二维码！",
                            "权限申请提醒", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // checkPermission returns true when the permission is
                                        // already held, so the scanner opens here; otherwise
                                        // granted() opens it after the user accepts, and denied()
                                        // shows a toast.
                                        if (checkPermission(new PermissionResult() {
                                            @Override
                                            public void granted() {
                                                Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
                                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                                            }

                                            @Override
                                            public void denied() {
                                                toast("请打开SD卡读写和拍照权限");
                                            }
                                        }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.CAMERA})) {
                                            Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
                                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                                        }
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }

            }
        });
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(SettingActivity.class);
            }
        });
        mTvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(ImageUploadActivity.class);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button is visible only on the help tab, and it hands the back action to
                // that fragment.
                HelpsFragment fragment = (HelpsFragment) fragmentList.get(TAB_INDEX_HELPS);
                fragment.onBackPressed();
            }
        });
        // Insertion order must equal the TAB_INDEX_* values, because add(index, ...) on an empty
        // list accepts only the next free position.
        fragmentList = new ArrayList<>();
        fragmentList.add(TAB_INDEX_HOME, new HomeFragment());
        fragmentList.add(TAB_INDEX_MESSAGES, new MessagesFragment());
        fragmentList.add(TAB_INDEX_HELPS, new HelpsFragment());
        fragmentList.add(TAB_INDEX_SETTINGS, new SettingsFragment());
        mHomeViewPager = (ViewPagerCompat) findViewById(R.id.homeActivity_viewPager);
        // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
        mHomeViewPager.setNoScroll(true);//设置ViewPager不可以左右滑动
        mAdapter = new MainTabPagerAdapter(getSupportFragmentManager());
        mHomeViewPager.setAdapter(mAdapter);
        // With four pages, a limit of three keeps every fragment attached, so their state survives
        // tab switches.
        mHomeViewPager.setOffscreenPageLimit(3);
        mHomeViewPager.setCurrentItem(0);
        mHomeBottomBars = (TabLayout) findViewById(R.id.homeActivity_tabs);
        //设置选项卡样式
        mHomeBottomBars.setTabGravity(TabLayout.GRAVITY_FILL);
        mHomeBottomBars.setTabMode(TabLayout.MODE_FIXED);
        //把选项卡和ViewPager关联
        mHomeBottomBars.setupWithViewPager(mHomeViewPager);
        //更新选项卡的显示
        for (int i = 0; i < mHomeBottomBars.getTabCount(); i++) {
            // getTabView also makes the home tab's title buttons visible, which matches the state
            // of page 0 at startup.
            mHomeBottomBars.getTabAt(i).setCustomView(mAdapter.getTabView(i));
        }
        mHomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the title and the visible header buttons for each tab; only the home tab
                // shows refresh, scan and settings.
                switch (position) {
                    case TAB_INDEX_HOME:
                        mTvTitle.setText(Constants.APP_NAME);
                        // Only the home case empties toolbarContainer; the other tabs just hide
                        // it.
                        toolbarContainer.removeAllViews();
                        btnBack.setVisibility(View.GONE);
                        toolbarContainer.setVisibility(View.GONE);
                        mIvRefresh.setVisibility(View.VISIBLE);
                        mIvScan.setVisibility(View.VISIBLE);
                        mIvSetting.setVisibility(View.VISIBLE);
                        break;
                    case TAB_INDEX_MESSAGES:
                        mTvTitle.setText("消息");
                        btnBack.setVisibility(View.GONE);
                        toolbarContainer.setVisibility(View.GONE);
                        mIvRefresh.setVisibility(View.GONE);
                        mIvScan.setVisibility(View.GONE);
                        mIvSetting.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_HELPS:
                        mTvTitle.setText("帮助与反馈");
                        btnBack.setVisibility(View.VISIBLE);
                        toolbarContainer.setVisibility(View.GONE);
                        mIvRefresh.setVisibility(View.GONE);
                        mIvScan.setVisibility(View.GONE);
                        mIvSetting.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_SETTINGS:
                        mTvTitle.setText("设置");
                        btnBack.setVisibility(View.GONE);
                        toolbarContainer.setVisibility(View.GONE);
                        mIvRefresh.setVisibility(View.GONE);
                        mIvScan.setVisibility(View.GONE);
                        mIvSetting.setVisibility(View.GONE);
                        break;
                }
                // Makes the options menu rebuild for the newly selected tab.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Lets the help screen send the user back to the home tab.
        setOnHelpBackListener(new OnHelpBackListener() {
            @Override
            public void backHome() {
                mHomeViewPager.setCurrentItem(0);
            }
        });
    }

    /**
     * Looks up the server's call-recording directory for this brand and API level and keeps one
     * local row per pair.
     */
    void getCallRecordDir(final String phoneDevice, final int apiLevel) {
        HttpUtils.get("/oms/getAndroidPhoneCallRecordDir?phoneDevice=" + phoneDevice + "&apiLevel=" + apiLevel, MyApplication.getInstance().getToken(), new ObjectResponseHandler<PhoneCallRecordDirResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, PhoneCallRecordDirResp phoneCallRecordDir) {
                if (phoneCallRecordDir.getRetCode() == 1) {
                    String recordPath = phoneCallRecordDir.getCallRecordPath();
                    if (!TextUtils.isEmpty(recordPath)) {
                        // Works as an upsert: an existing row is updated only when the path
                        // changed, and a new row is saved when none exists. A non-success code or
                        // an empty path leaves the table unchanged.
                        List<PhoneCallEntity> phoneCallEntities = PhoneCallEntity.queryByCaseId(phoneDevice, apiLevel);
                        if (phoneCallEntities.size() > 0) {
                            if (!recordPath.equals(phoneCallEntities.get(0).getCallRecordPath())) {
                                new Update(PhoneCallEntity.class)
                                        .set("callRecord_path=?", recordPath)
                                        .where("phone_device = ? and api_level = ?", phoneDevice, apiLevel).execute();
                            }
                        } else {
                            PhoneCallEntity phoneCallEntity = new PhoneCallEntity();
                            phoneCallEntity.setPhoneDevice(phoneDevice);
                            phoneCallEntity.setApiLevel(apiLevel);
                            phoneCallEntity.setCallRecordPath(recordPath);
                            phoneCallEntity.save();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Fetches one dictionary type and caches its JSON under the key that onCreate checks; a
     * non-success code or a failed request shows a toast.
     */
    void getDic(final String type) {
        BatGetDictsItemList item = new BatGetDictsItemList();
        item.setDictType(type);
        HttpUtils.post("/oms/getDictItemList", MyApplication.getInstance().getToken(), GsonUtils.toJson(item), new ObjectResponseHandler<SingerDictionary>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingerDictionary Dictionary) {
                if (Dictionary.getRetCode() == 1) {
                    List<SingerDictionary.DictionaryItem> dictionaryList = new ArrayList<>();
                    // Copies the items into a new list before the whole response is serialized
                    // back to JSON.
                    for (SingerDictionary.DictionaryItem dictionaryItem : Dictionary.getList()) {
                        dictionaryList.add(dictionaryItem);
                    }
                    Dictionary.setList(dictionaryList);
                    // Type-to-key mapping: RESCUE_REJECT_BACK_REASON to "singerdictionary",
                    // EMPTY_DRIVER_REASON to "kongshidictionary", and BARGAINING_TYPE to
                    // "bargaindictionary"; other types are fetched but not stored.
                    if (type.equals("RESCUE_REJECT_BACK_REASON"))
                        sharedPreferencesHelper.putString("singerdictionary",
                                GsonUtils.toJson(Dictionary));
                    if (type.equals("EMPTY_DRIVER_REASON"))
                        sharedPreferencesHelper.putString("kongshidictionary",
                                GsonUtils.toJson(Dictionary));
                    if (type.equals("BARGAINING_TYPE"))
                        sharedPreferencesHelper.putString(
                                "bargaindictionary", GsonUtils.toJson(Dictionary));
                } else {
                    toast("获取字典信息失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("获取字典信息失败");
            }
        });
    }

    /**
     * Requests the AI configuration. On success it caches the detail and starts model downloads;
     * on failure nothing is cached, so the next getConfig call asks again.
     */
    private void getAiConfigInfo() {
        HttpUtils.get("/oms/rule/searchAIAuditRuleInfoByCompanyId", MyApplication.getInstance().getToken(), new ObjectResponseHandler<AiConfigRes>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AiConfigRes aiCOnfigResult) {
                if (aiCOnfigResult.getRetCode() == 1) {
                    // getConfig reads this cached JSON and reuses it until its effective time has
                    // passed.
                    sharedPreferencesHelper.putString("com.melberex.rescue.AI_CONFIG_", GsonUtils.toJson(aiCOnfigResult.getDetail()));
                    AiConfigRes.Params detail=aiCOnfigResult.getDetail();
                 // 处理异步下载任务
                    goDownAiModel(detail.getAiModelMap());

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; the null check covers the case where onCreate
        // stopped before registering.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Any download that did not finish has its partial APK removed, so that a later launch
        // does not find a partial file under the same name.
        if (downStatus == DOWNLOAD_START || downStatus == DOWNLOAD_ING || downStatus == DOWNLOAD_FAILED) {
            try {
                FileUtils.del(savePath + downloadAPKName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.d(TAG, "onDestroy");
    }

    /**
     * Shows the progress bar in place of the refresh button while the account info loads; the null
     * checks let this run even before the views are bound.
     */
    void initInfo() {
        if (mIvRefresh != null) {
            mIvRefresh.setVisibility(View.INVISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        GetJisInfoForApp item = new GetJisInfoForApp();
        HttpUtils.post("/oms/jis/getInfo?acctId=" + MyApplication.getInstance().getUser_2().getAcctId(), MyApplication.getInstance().getToken(), GsonUtils.toJson(item), new ObjectResponseHandler<JisInfo>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JisInfo jisInfo) {
                if (jisInfo.getRetCode() == 1) {
                    // The app-wide info is replaced only when the response carries a user with a
                    // real name; otherwise the previous value is kept.
                    if (jisInfo != null && jisInfo.getUser() != null && !TextUtils.isEmpty(jisInfo.getUser().getRealName()))
                        MyApplication.getInstance().setJisInfo(jisInfo);
                    // The home fragment is told to refresh in every outcome (success, error code
                    // or failure), so it always leaves its loading state.
                    HomeFragment fragment = (HomeFragment) fragmentList.get(TAB_INDEX_HOME);
                    fragment.setJisInfo();
                } else {
                    toast("获取技师信息失败");
                    HomeFragment fragment = (HomeFragment) fragmentList.get(TAB_INDEX_HOME);
                    fragment.setJisInfo();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error) + ",获取技师信息失败");
                HomeFragment fragment = (HomeFragment) fragmentList.get(TAB_INDEX_HOME);
                fragment.setJisInfo();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure and restores the refresh button.
                mIvRefresh.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts the local pictures still waiting for upload and shows the count on the attachment
     * label, or hides the label when the count is zero or the query fails.
     */
    private void checkUpload() {
        int i = 0;
        try {
            List<PicEntity> picList = new Select().from(PicEntity.class).where("cast_status=? or cast_status=?",
                    36, 38).execute();
            if (picList != null) {
                for (PicEntity pic : picList) {
                    // A row counts only when its status is non-empty, is neither "1" nor "2", and
                    // has a local image path; for example, three such rows give a count of 3.
                    if (!TextUtils.isEmpty(pic.getStatus()) && !pic.getStatus().equals("1") && !pic.getStatus().equals("2") && !TextUtils.isEmpty(pic.getImgLocalPath()))
                        i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i > 0) {
            mTvAttachment.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the count in red, e.g. "附件上传(3)" with the 3 colored.
            String content = "附件上传(<font color='red'>" + i + "</font>)";
            mTvAttachment.setText(Html.fromHtml(content));
        } else {
            mTvAttachment.setVisibility(View.GONE);
        }
    }

    /**
     * Resets interrupted picture rows and restarts the upload services when work is pending.
     */
    private void UpdateEntityInfo() {
        //变更picEntity表中的附件上传状态只变更值为37、39的
        String signedlist = SharedPreferencesHelper.getDefaultInstance(HomeActivity.this).getString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId());
        // All of this runs only when no signed list is stored for the current account.
        if (TextUtils.isEmpty(signedlist)) {
            try {
                List<PicEntity> picList = new Select().from(PicEntity.class).where("cast_status=? or cast_status=?",
                        37, 39).execute();
                if (picList != null && picList.size() > 0) {
                    // Rows with status 37 or 39 are moved to 36 so that the upload service picks
                    // them up again with the 36 and 38 rows.
                    new Update(PicEntity.class).set("cast_status=?", 36)
                            .where("cast_status=? or cast_status=?", 37, 39)
                            .execute();
                }
                List<PicEntity> picUploadList = new Select().from(PicEntity.class).where("cast_status=? or cast_status=?",
                        36, 38).execute();
                if (picUploadList != null && picUploadList.size() > 0) {
                    // Stopping before starting makes sure a fresh run of the service begins, not a
                    // call on an instance that is already running.
                    stopService(new Intent(this, UploadService.class));//停止上传照片的服务
                    startService(new Intent(this, UploadService.class));//启动上传照片的服务
                }
                List<PicEntity> positionList = new Select().from(PicEntity.class).where("status=? or status=?",
                        "1", "2").execute();
                if (positionList != null && positionList.size() > 0) {
                    // The position service is restarted only when some picture row has status "1"
                    // or "2".
                    stopService(new Intent(this, UploadPositionService.class));//停止上传位置的服务
                    startService(new Intent(this, UploadPositionService.class));//启动上传位置的服务
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the overlay settings screen: the floating button starts only if the permission
        // is now granted.
        if (requestCode == REQUEST_CODE_FLOAT_WINDOW) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                    startService(new Intent(this, FloatingButtonService.class));
                }
            }
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // The scanned text must be Base64 JSON for QRCodeData; a decoding or
                        // parsing error falls into the catch block below.
                        byte[] decode = Base64.decode(content.getBytes(), Base64.DEFAULT);
                        QRCodeData qrCodeData = GsonUtils.fromJson(new String(decode), QRCodeData.class);
                        if (qrCodeData != null) {
                            // Codes older than 600000 ms (ten minutes) are rejected, e.g. one made
                            // 11 minutes ago gives 660000 > 600000 and shows "expired".
                            if (System.currentTimeMillis() - qrCodeData.getTime() > 600000) {
                                toast("二维码已过期");
                                return;
                            }
                            // Only a fresh, parsed code reaches the binding request.
                            pushMessage(qrCodeData.getVehId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any decoding or parsing exception shows a message saying the code does
                        // not meet the login format.
                        toast("二维码不符合后视镜登陆要求");
                        return;
                    }
                }
            }
        } else if (requestCode == REQUEST_WRITE_READ && resultCode == RESULT_OK) {
            // The REQUEST_WRITE_READ result re-checks the AI configuration and model files.
            getConfig();
        }
    }

    /**
     * Posts the scanned vehicle id with this account's id; the server's message is shown when its
     * return code is not 1.
     */
    private void pushMessage(int vehId) {
        ScanInfo item = new ScanInfo();
        item.setVehId(vehId);
        // Without a logged-in user and account id, nothing is sent.
        if (MyApplication.getInstance().getUser_2() == null
                || TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getAcctId())) {
            toast("获取技师信息失败");
            return;
        }
        item.setJisId(MyApplication.getInstance().getUser_2().getAcctId());
        HttpUtils.post("/oms/mirror/bindJis", MyApplication.getInstance().getToken(),
                GsonUtils.toJson(item), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp info) {
                        if (info.getRetCode() == 1) {
                            toast("二维码扫描登陆成功");
                        } else {
                            toast(info.getRetMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Returns true when a HOME-category activity from this package is among the preferred
     * (default) activities.
     */
    boolean isMyLauncherDefault() {

        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);

        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);

        String myPackageName = getPackageName();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        final PackageManager packageManager = (PackageManager) getPackageManager();

        // Fills activities with the components preferred for the given filters; passing null for
        // the package name checks every package.
        packageManager.getPreferredActivities(filters, activities, null);

        for (ComponentName activity : activities) {
            if (myPackageName.equals(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Serves pages from fragmentList, so the page count and order follow that list.
     */
    private class MainTabPagerAdapter extends FragmentStatePagerAdapter {
        public MainTabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After the activity is recreated, the manager can return a restored fragment instead
            // of the one in the list; storing it keeps fragmentList aligned with what is shown.
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Inflates one tab's icon and label by position; a position outside the four indices gets
         * the bare layout.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(HomeActivity.this).inflate(R.layout.item_home_tab, null);
            AppCompatImageView tabHomeIv = (AppCompatImageView) v.findViewById(R.id.tabHome_iv);
            AppCompatTextView tabHomeTv = (AppCompatTextView) v.findViewById(R.id.tabHome_text);
            //设置不同position对应这不同界面
            switch (position) {
                case TAB_INDEX_HOME:
                    tabHomeIv.setImageResource(R.drawable.tab_home_selector);
                    tabHomeTv.setText("首页");
                    // The home tab's case also sets the title-bar buttons visible, which matches
                    // the initial page.
                    mIvRefresh.setVisibility(View.VISIBLE);
                    mIvScan.setVisibility(View.VISIBLE);
                    mIvSetting.setVisibility(View.VISIBLE);
                    break;
                case TAB_INDEX_MESSAGES:
                    tabHomeIv.setImageResource(R.drawable.tab_info_selector);
                    tabHomeTv.setText("消息");
                    break;
                case TAB_INDEX_HELPS:
                    tabHomeIv.setImageResource(R.drawable.tab_event_selector);
                    tabHomeTv.setText("帮助");
                    break;
                case TAB_INDEX_SETTINGS:
                    tabHomeIv.setImageResource(R.drawable.tab_set_selector);
                    tabHomeTv.setText("设置");
                    break;
                default:
                    break;
            }

            return v;
        }
    }

    /**
     * Updates the attachment label from upload broadcasts; any other action hides it.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("upload_action")) {
                // The success action reads the count from "number", while the failure action uses
                // "num"; a missing extra gives 0, which hides the label.
                int number = intent.getIntExtra("number", 0);
                if (number > 0) {
                    mTvAttachment.setVisibility(View.VISIBLE);
                    String content = "附件上传(<font color='red'>" + number + "</font>)";
                    mTvAttachment.setText(Html.fromHtml(content));
                } else {
                    mTvAttachment.setVisibility(View.GONE);
                }

            } else if (intent.getAction().equals("upload_failed_action")) {
                final int number = intent.getIntExtra("num", 0);
                if (number > 0) {
                    mTvAttachment.setVisibility(View.VISIBLE);
                    String content = "附件上传 (<font color='red'>" + number + "</font>)";
                    mTvAttachment.setText(Html.fromHtml(content));
                    // The failure toast is delayed by 5000 ms through a Handler on the main
                    // thread, so it appears after the label has updated.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast(number + "张照片上传失败，请手动上传");
                        }
                    }, 5000);
                } else {
                    mTvAttachment.setVisibility(View.GONE);
                }
            } else {
                mTvAttachment.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing this activity, so the tabs
        // and the running services stay in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(Intent.ACTION_MAIN);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.addCategory(Intent.CATEGORY_HOME);
            startActivity(it);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads one file asynchronously with OkHttp; the callbacks run on OkHttp's background
     * threads, so no views are touched here.
     */
    public void downloadAi(final String catchUrl, final File file) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String token = MyApplication.getInstance().getToken();
        // The session token is sent in the "esb-token" header.
        final Request request = new Request.Builder().addHeader("esb-token",token).url(catchUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and ignored, so the file keeps whatever it held
                // before (goDownAiModel may have left it empty).
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // Opening without append truncates the file, so each download replaces the
                    // earlier contents.
                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1.
                    while (true) {
                        int len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf,0,len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed even after an error, and errors on close are
                    // ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }
    /**
     * Chooses between refetching the AI configuration and downloading the models from the cached
     * copy, based on the cached effective time.
     */
    private void getConfig(){
        String config = sharedPreferencesHelper.getString("com.melberex.rescue.AI_CONFIG_");
        if (!TextUtils.isEmpty(config)){
            AiConfigRes.Params results = GsonUtils.fromJson(config, AiConfigRes.Params.class);
            String effectiveTime = results.getEffectiveTime();
            if (!TextUtils.isEmpty(effectiveTime)){
                // The effective time must be in the form "yyyy-MM-dd HH:mm:ss" and is parsed in
                // the device's time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = sdf.parse(effectiveTime);
                    long eTime = date.getTime();
                    long currentTime = System.currentTimeMillis();
                    // Once the current time is past the effective time, the configuration is
                    // fetched again; before that, the cached model map is used directly.
                    if (currentTime>eTime){
                        getAiConfigInfo();
                    }else{
                        goDownAiModel(results.getAiModelMap());
                    }
                } catch (ParseException e) {
                    // A time the pattern cannot parse is rethrown as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }else{
                getAiConfigInfo();
            }
        }else{
            getAiConfigInfo();

        }
    }
    /**
     * Tests whether file resolves to a location under dir by comparing canonical paths, so ".."
     * parts and symbolic links are resolved first; an I/O error counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // A null dir falls back to the canonical path of the current working directory.
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator stops a sibling with the same prefix from matching, e.g.
            // base "/cache" does not match "/cache2/a", but "/cache/a" does.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * For each map entry, makes sure two files exist in the external cache directory and are large
     * enough; missing or short files are fetched again.
     */
    private void goDownAiModel(Map<String, AiConfigRes.ModelInfo> aiModelMap) {
        if (aiModelMap == null || aiModelMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, AiConfigRes.ModelInfo> entry : aiModelMap.entrySet()) {
            String key = entry.getKey();
            String url = entry.getValue().getUrl();
            long modelSize = entry.getValue().getModelSize();
            long paramSize = entry.getValue().getParamSize();
            // The files are named from the key as "key.ncnn.model" and "key.ncnn.param", and the
            // URLs add ".model" or ".param" to the entry's URL.
            String modelFileName = key+".ncnn.model";
            File file1 = new File(getExternalCacheDir(), modelFileName);
            String paramFileName = key+".ncnn.param";
            File file2 = new File(getExternalCacheDir(), paramFileName);
            // A key whose file names resolve outside the cache directory, for example through
            // "../", is skipped.
            if (!isInsideDir(getExternalCacheDir(), file1) || !isInsideDir(getExternalCacheDir(), file2)) {
                continue;
            }
            // A missing model file is downloaded without any size check.
            if (!file1.exists()) {
                downloadAi(url+".model", file1);
            }else{
                try {
                    long fileSize = FileUtils.getFileSize(file1);
                    // A model file more than 20*1024 bytes below the expected size is fetched
                    // again, e.g. expected 1000000 gives a threshold of 979520, so a 970000-byte
                    // file is replaced.
                    if ((fileSize < (modelSize-20*1024))) {
                        try {
                            if (file1.exists()) {
                                file1.delete();
                            }
                            // The file is recreated empty before the download, which leaves an
                            // empty file if the download later fails.
                            file1.createNewFile();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        downloadAi(url+".model", file1);
                    }
                } catch (Exception e){
                    // Any failure while checking or recreating the file is rethrown as an
                    // unchecked exception.
                    throw new RuntimeException(e);
                }
            }
            if (!file2.exists()) {
                downloadAi(url+".param", file2);
            }else{
                try {
                    long fileSize = FileUtils.getFileSize(file2);
                    // The parameter file uses a smaller margin of 2*1024 bytes, e.g. expected
                    // 50000 gives a threshold of 47952.
                    if ((fileSize < (paramSize-2*1024))) {
                        try {
                            if (file2.exists()) {
                                file2.delete();
                            }
                            file2.createNewFile();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        downloadAi(url+".param", file2);
                    }
                } catch (Exception e){
                    // As with the model file, any error here is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
