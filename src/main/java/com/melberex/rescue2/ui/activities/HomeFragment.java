/*
 * Shows the technician's home screen: name, order counts, duty state, bound vehicle and whether
 * app location reporting is online, above two task-list pages in a ViewPager. onCreateView binds
 * the views, registers for EventBus and a broadcast receiver, and starts a timer that rechecks the
 * location label every fifteen minutes. It also builds the pages and fills the header from the
 * cached JisInfo; onDestroyView undoes the binding, timer, EventBus and receiver. A tap on the
 * duty button posts an on-duty or off-duty request chosen by the tag on the work-status view, then
 * uploads a position report. The upload time stored on success is what updateAppDesc compares
 * against the timeout.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.entities.request.AppOffDuty;
import com.melberex.rescue2.entities.request.AppOnDuty;
import com.melberex.rescue2.entities.request.GetJisInfoForApp;
import com.melberex.rescue2.entities.request.UploadAppCurPosition;
import com.melberex.rescue2.entities.response.JisInfo;
import com.melberex.rescue2.events.UpdateAppDescEvent;
import com.melberex.rescue2.events.UpdateLocationEvent;
import com.melberex.rescue2.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue2.ui.fragments.UnSignTaskListFragment;
import com.melberex.rescue2.utils.DialogHelper;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;
import com.selmeza.library.utils.SystemUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {


    /**
     * Filled by the generated view binder in onCreateView and set to null on unbind; the HTTP
     * callbacks test some of these for null to tell that the view is gone.
     */
    TextView mTvAddress;
    TextView mTvVehNo;
    TextView mTvVehFlag;
    TextView mTvWorkStatus;
    View mLine;
    TextView mTvName;
    TextView mTvCaseNum;
    TextView mTvCaseTotalNum;
    Button mBtnDutyDesc;
    TabLayout mTabs;
    ViewPager mViewPager;
    TextView mTvUnbind;
    ProgressBar mProgressbarDuty;
    TextView mTvAppDesc;


    private Unbinder unbinder;

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Pages in tab order, index 0 the unsigned tasks and index 1 the signed tasks; MyPagerAdapter
     * holds this same list and may replace entries with kept fragments.
     */
    private List<Fragment> mViewList = new ArrayList<Fragment>();
    private List<String> mTitleList = new ArrayList<String>();

    /**
     * Taken from the cached JisInfo in setJisInfo; null means no vehicle is bound, which hides the
     * duty button.
     */
    JisInfo.BindVeh bindVeh;
    /**
     * Runs RefreshTask; created in init and cancelled in onDestroyView.
     */
    Timer timer;
    RefreshTask myTask;


    /**
     * Holds the location flag, the offline timeout and the per-account duty flag, under the keys
     * used below.
     */
    SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first, because init and the offline dialog use the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        registerMessageReceiver();
        // Must be set before init, since init calls setJisInfo and updateAppDesc, which read and
        // write through this helper.
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());
        init();
        final ConnectivityManager conManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
//        当前处于离线模式
        if (networkInfo == null || !networkInfo.isAvailable()) {

            // No active network, or one that is not available, counts as offline; the dialog's
            // button moves the pager to page 1, the in-progress tasks.
            DialogHelper.getMessageDialog(getActivity(), "当前处于离线模式，您只能操作执行中的任务", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mViewPager.setCurrentItem(1);
                }
            }).show();
        }


        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isForeground is static and shared by all instances; the broadcast receiver reads it.
        isForeground = true;
        // The location label is rechecked every time the screen comes back.
        updateAppDesc();

    }


    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the view fields, which pending HTTP callbacks check before touching
        // views.
        unbinder.unbind();
        if (timer != null) {
            // Cancelling stops RefreshTask from calling updateAppDesc on views that are gone.
            timer.cancel();
            timer = null;

        }
        EventBus.getDefault().unregister(this);
        isForeground = false;


        if (mMessageReceiver != null) {
            // Undoes registerMessageReceiver from onCreateView.
            getActivity().unregisterReceiver(mMessageReceiver);
        }


    }

    /**
     * Sets the location label to offline or online. Without fine-location permission the location
     * flag is forced to 0, so the label reads offline. Otherwise the label is online only if the
     * last successful upload is within the timeout: off_time seconds, or 600 when that is unset or
     * not positive. Example: off_time unset (-1) gives 600 s; a last upload 660000 ms ago exceeds
     * 600000 ms, so the label reads offline.
     */
    private void updateAppDesc() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0);
            mTvAddress.setText(Html.fromHtml("后台定位未开启，<u><font color=\"#FF0000\">请点此开启</font></u>"));
        }
        if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 0) {
            mTvAppDesc.setText("App定位离线");
            mTvAppDesc.setTextColor(Color.parseColor("#F35555"));
        } else {
            long currentTime = System.currentTimeMillis();
            long lastTime = MyApplication.getInstance().getUploadLocationTime();
            int OutTime = sharedPreferencesHelper.getInt("com.melberex.rescue.off_time", -1);
            int outtime = OutTime <= 0 ? 600 : OutTime;


            if (currentTime - lastTime > outtime * 1000) {
                mTvAppDesc.setText("App定位离线");
                mTvAppDesc.setTextColor(Color.parseColor("#F35555"));
            } else {
                mTvAppDesc.setText("App定位在线");
                mTvAppDesc.setTextColor(Color.parseColor("#51D936"));
            }

        }
    }

    /**
     * Order matters: the timer starts first, then the pages and tabs are built, and then
     * setJisInfo fills the header.
     */
    private void init() {
        try {
            timer = new Timer();
            myTask = new RefreshTask();
            // First run after 1000 ms, then every 900000 ms, which is 15 minutes.
            timer.schedule(myTask, 1000, 900000);

        } catch (IllegalStateException e) {
            // schedule throws IllegalStateException on a cancelled timer; that is only logged, and
            // page setup still runs.
            e.printStackTrace();
        }


        mTabs.setTabMode(TabLayout.MODE_FIXED);

        // A view made again for this fragment starts from empty page lists, so there stay two
        // pages.
        mViewList.clear();
        mTitleList.clear();
        UnSignTaskListFragment unSignTaskListFragment = new UnSignTaskListFragment();
        mViewList.add(unSignTaskListFragment);
        mTitleList.add("待签收任务");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        SignedTaskListFragment signedTaskListFragment = new SignedTaskListFragment();
        mViewList.add(signedTaskListFragment);
        mTitleList.add("执行中任务");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));


        // The child fragment manager keeps the pages with this fragment, and instantiateItem below
        // picks up pages it kept.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewList);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // setupWithViewPager replaces the tabs added above with ones titled by the adapter's
        // getPageTitle.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(pagerAdapter);
        setJisInfo();
    }


    /**
     * Switches the pager to a page; when that page is the signed-task list, its loaded flag is
     * first cleared with setSuccessLoaded(false). The receiver calls this with 0.
     */
    public void setViewPageIndex(int position) {

        if (mViewList.get(position) instanceof SignedTaskListFragment) {
            SignedTaskListFragment taskListFragment = (SignedTaskListFragment) mViewList.get(1);
            taskListFragment.setSuccessLoaded(false);
        }

        mViewPager.setCurrentItem(position);
    }

    /**
     * Handles taps on the duty button and the address line, as wired by the view binder.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_duty_desc:
                // With GPS off, no duty change is sent.
                if (!SystemUtils.isGpsEnable(getActivity())) {
                    ((BaseActivity) getActivity()).toast("请打开GPS");
                    return;
                }
                Double[] lastLatLng = MyApplication.getInstance().getLastLatLng();
                // With no last known position, 0,0 is sent as the coordinates.
                double lat = 0, lon = 0;
                if (lastLatLng != null) {
                    lat = lastLatLng[0];
                    lon = lastLatLng[1];
                }
                updateWorkStatus(lat, lon);

                break;

            case R.id.tv_addree:
                // A location flag of 0 means reporting is off, so the activity's listener, when
                // set, handles turning it on; any other value restarts the location service.
                if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 0) {
                    if (((BaseActivity) getActivity()).onGoLocationListener != null) {
                        ((BaseActivity) getActivity()).onGoLocationListener.goLocation();
                    }
                } else {
                    MyApplication.getInstance().openLocationService();
                }
                break;
        }


    }

    /**
     * Fills the header from the technician info cached in MyApplication, returning early without
     * an activity or without cached info. Duty status 1 shows on duty and any other value off
     * duty; both store the per-account duty flag and the order flag. The duty button is hidden
     * when no vehicle is bound. Any exception, such as a missing user, opens LoginActivity and
     * closes the other activities.
     */
    public void setJisInfo() {
        try {


            if (getActivity() == null) {
                return;
            }

            int showPushLocation = SharedPreferencesHelper.getDefaultInstance(getActivity()).getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0);
            if (showPushLocation == 0) {
                mTvAddress.setText(Html.fromHtml("后台定位未开启，<u><font color=\"#FF0000\">请点此开启</font></u>"));
            }
            updateAppDesc();
            JisInfo jisInfo = MyApplication.getInstance().getJisInfo();
            if (jisInfo == null) {
                return;
            }
            JisInfo.UserInfo userInfo = jisInfo.getUser();
            bindVeh = jisInfo.getBindVeh();
            if (userInfo != null) {

                String realName = userInfo.getRealName();
                Logger.d(TAG, "realName" + realName);
                if (!TextUtils.isEmpty(realName)) {
                    mTvName.setText(realName);
                }

                String monthCompleteNum = userInfo.getMonthCompleteNum();

                if (!TextUtils.isEmpty(monthCompleteNum)) {
                    mTvCaseNum.setText("本月单量：" + userInfo.getMonthCompleteNum());

                }
                mTvCaseTotalNum.setText("总单量：" + userInfo.getTotalCompleteNum());


                String dutyStatusDesc = userInfo.getDutyStatusDesc();
                if (!TextUtils.isEmpty(dutyStatusDesc)) {
                    mTvWorkStatus.setText(dutyStatusDesc);
                }
                // The tag carries the duty status that updateWorkStatus uses to choose the next
                // request.
                mTvWorkStatus.setTag(userInfo.getDutyStatus());

                if (bindVeh != null) {

                    if (userInfo.getDutyStatus() == 1) {
                        // The key includes the account id, so each account keeps its own duty
                        // flag; postPosition sends it as the work status.
                        sharedPreferencesHelper.putInt("com.melberex.rescue.isondutty_" + MyApplication.getInstance().getUser_2().getAcctId(), 1);

                        mTvWorkStatus.setText("上班中");
                        MyApplication.getInstance().setFlagJiedan(1);
                        mBtnDutyDesc.setVisibility(View.VISIBLE);
                        mBtnDutyDesc.setText("接单中");
                        mBtnDutyDesc.setTextColor(getResources().getColor(R.color.shape_green));
                        mBtnDutyDesc.setBackgroundResource(R.drawable.button_selector_green);

                    } else {

                        MyApplication.getInstance().setFlagJiedan(0);
                        sharedPreferencesHelper.putInt("com.melberex.rescue.isondutty_" + MyApplication.getInstance().getUser_2().getAcctId(), 0);
                        mBtnDutyDesc.setText("已暂停接单");
                        mTvWorkStatus.setText("已下班");
                        mBtnDutyDesc.setVisibility(View.VISIBLE);
                        mBtnDutyDesc.setTextColor(getResources().getColor(R.color.shape_red));
                        mBtnDutyDesc.setBackgroundResource(R.drawable.button_selector_shape_red);
                    }

                } else {
                    mBtnDutyDesc.setVisibility(View.GONE);
                }


            }


            if (bindVeh != null) {
                // The stored vehicle id lets doOnDuty and doOffDuty post a position without
                // fetching the info first.
                MyApplication.getInstance().setVehId(bindVeh.getVehId());
                String vehNo = bindVeh.getVehNo();
                if (!TextUtils.isEmpty(vehNo)) {
                    mTvVehNo.setText(vehNo);
                }

                // Status 0 marks the vehicle disabled in red; any other value shows it as normal
                // in green.
                if (bindVeh.getStatus() == 0) {
                    mTvVehFlag.setText("[禁用]");
                    mTvVehFlag.setTextColor(Color.parseColor("#F35555"));
                } else {
                    mTvVehFlag.setText("[正常]");
                    mTvVehFlag.setTextColor(Color.parseColor("#51D936"));
                }


                bindVeh(true);


            } else {

                bindVeh(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            MyApplication.getInstance().clearActivityExcept(LoginActivity.class);
        }


    }


    /**
     * Chooses the request from the work-status tag: 0 means off duty, so an on-duty request is
     * sent, and any other number sends off-duty. A missing tag becomes the string "null", parsing
     * fails and i stays 0, so on-duty is sent. Example: tag 1 leads to doOffDuty.
     */
    void updateWorkStatus(double lat, double lon) {
        int i = 0;
        try {
            i = Integer.valueOf(String.valueOf(mTvWorkStatus.getTag()));
        } catch (Exception e) {

        }

        if (i == 0) {
            doOnDuty(lat, lon);
        } else {
            doOffDuty(lat, lon);
        }
    }

    /**
     * Exactly one of the vehicle number and the unbound notice is visible: the number when a
     * vehicle is bound, the notice otherwise.
     */
    private void bindVeh(boolean flag) {
        if (flag) {
            mTvVehNo.setVisibility(View.VISIBLE);
            mTvUnbind.setVisibility(View.GONE);

        } else {
            mTvVehNo.setVisibility(View.GONE);
            mTvUnbind.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches the technician info for the current account. Only when retCode is 1 and a bound
     * vehicle has a non-empty id does it upload the given position for that vehicle; any other
     * code shows the server's message.
     */
    public void getVehInfo(final UploadAppCurPosition.GpsPosition gpsPosition, final int flagJieDan) {


        GetJisInfoForApp getJisInfoForApp = new GetJisInfoForApp();
        String url = "/oms/jis/getInfo?acctId=" + MyApplication.getInstance().getUser_2().getAcctId();
        HttpUtils.post(url, MyApplication.getInstance().getToken(), GsonUtils.toJson(getJisInfoForApp), new ObjectResponseHandler<JisInfo>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JisInfo response) {


                if (response.getRetCode() == 1) {

                    if (response.getBindVeh() != null && !TextUtils.isEmpty(response.getBindVeh().getVehId())) {
                        postPosition(response.getBindVeh().getVehId(), response.getBindVeh().getVehNo(), gpsPosition, flagJieDan);
                    }


                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });


    }

    /**
     * Uploads one position report with the account, vehicle, duty flag, order flag, app version
     * and phone brand. Nothing is sent while the location flag is 0. vehId must parse as a decimal
     * int, or parseInt throws before any request.
     */
    public void postPosition(String vehId, String vehNo, UploadAppCurPosition.GpsPosition gps, final int flagJieDan) {

        int showPushLocation = sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0);
        if (showPushLocation == 0) {
            return;
        }
        User user = MyApplication.getInstance().getUser_2();


        // The work status comes from the stored per-account duty flag, not from a parameter.
        int isOnduty = sharedPreferencesHelper.getInt("com.melberex.rescue.isondutty_" + MyApplication.getInstance().getUser_2().getAcctId(), 0);


        final UploadAppCurPosition uploadAppCurPosition = new UploadAppCurPosition();
        uploadAppCurPosition.setCompanyId(user.getAcctOrg().getId());
        uploadAppCurPosition.setJisId(user.getAcctId());
        uploadAppCurPosition.setJisName(user.getRealName());
        uploadAppCurPosition.setVehId(Integer.parseInt(vehId));
        uploadAppCurPosition.setVehNo(vehNo);
        uploadAppCurPosition.setWorkStatus(isOnduty);
        uploadAppCurPosition.setLiveStatus(flagJieDan);
        uploadAppCurPosition.setAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
        uploadAppCurPosition.setMobileType(Build.BRAND);
        uploadAppCurPosition.setPosition(gps);

        HttpUtils.post("/app-gw/melberexApp/uploadAppCurPosition", MyApplication.getInstance().getToken(), GsonUtils.toJson(uploadAppCurPosition), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {

                if (response.getRetCode() == 1) {

                    // updateAppDesc compares this time against the timeout, and the event makes
                    // onUpdateAppDesc show the label online.
                    MyApplication.getInstance().setUploadLocationTime(System.currentTimeMillis());
                    EventBus.getDefault().post(new UpdateAppDescEvent());
                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                ((BaseActivity) getActivity()).toast("网络错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });


    }


    /**
     * Sends the on-duty request with the given coordinates. The progress bar shows and the button
     * stays disabled until onFinish, so a second request cannot start meanwhile.
     */
    private void doOnDuty(final double lat, final double lon) {

        mProgressbarDuty.setVisibility(View.VISIBLE);

        mBtnDutyDesc.setEnabled(false);

        AppOnDuty appOnDuty = new AppOnDuty();
        appOnDuty.setLat(lat);
        appOnDuty.setLon(lon);
        String url = "/oms/jis/onduty";
        HttpUtils.post(url, MyApplication.getInstance().getToken(), GsonUtils.toJson(appOnDuty), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                // A reply that comes after the view is gone is dropped; the home reads the duty
                // state again from the technician's info (/oms/jis/getInfo).
                if (mTvWorkStatus == null || getActivity() == null) {
                    return;
                }
                if (response.getRetCode() == 1) {
                    mTvWorkStatus.setText("上班中");
                    // Tag 1 makes the next tap send off-duty.
                    mTvWorkStatus.setTag(1);
                    sharedPreferencesHelper.putInt("com.melberex.rescue.isondutty_" + MyApplication.getInstance().getUser_2().getAcctId(), 1);
                    MyApplication.getInstance().setFlagJiedan(1);
                    mBtnDutyDesc.setText("接单中");
                    mBtnDutyDesc.setTextColor(getResources().getColor(R.color.shape_green));
                    mBtnDutyDesc.setBackgroundResource(R.drawable.button_selector_green);

                    String gpsTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                    String vehId = MyApplication.getInstance().getVehId();


                    UploadAppCurPosition.GpsPosition gps = new UploadAppCurPosition.GpsPosition();
                    gps.setLat(lat + "");
                    gps.setLon(lon + "");
                    gps.setTime(gpsTime);
                    // The report has no heading or speed from a fix, so it uses angle -1, speed 0
                    // and WGS84 coordinates.
                    gps.setAng("-1");
                    gps.setSpeed("0");
                    gps.setType("wgs84");
                    // Without a stored vehicle id, the info is fetched first to find one;
                    // otherwise the position is posted directly.
                    if (TextUtils.isEmpty(vehId)) {
                        getVehInfo(gps, MyApplication.getInstance().getFlagJiedan());
                    } else {
                        postPosition(vehId, MyApplication.getInstance().getJisInfo().getBindVeh().getVehNo(), gps, MyApplication.getInstance().getFlagJiedan());
                    }


                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (getActivity() == null) {
                    return;
                }
                // Both paths end in the same unknown-error toast.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);


                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();

                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A null bar means the view has been unbound, so no view is touched.
                if (mProgressbarDuty == null) {
                    return;
                }
                mProgressbarDuty.setVisibility(View.GONE);
                mBtnDutyDesc.setEnabled(true);
            }
        });


    }


    /**
     * Works like doOnDuty for going off duty: on success the tag becomes 0, the duty and order
     * flags are cleared, and a position is reported with order flag 0.
     */
    private void doOffDuty(final double lat, final double lon) {
        mProgressbarDuty.setVisibility(View.VISIBLE);

        mBtnDutyDesc.setEnabled(false);
        AppOffDuty appOffDuty = new AppOffDuty();
        appOffDuty.setLat(lat);
        appOffDuty.setLon(lon);

        String json = GsonUtils.toJson(appOffDuty);
        String url = "/oms/jis/offduty";

        HttpUtils.post(url, MyApplication.getInstance().getToken(), json, new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                // A reply that comes after the view is gone is dropped; the home reads the duty
                // state again from the technician's info (/oms/jis/getInfo).
                if (mTvWorkStatus == null || getActivity() == null) {
                    return;
                }
                if (response.getRetCode() == 1) {
                    mTvWorkStatus.setText("已下班");
                    // Tag 0 makes the next tap send on-duty.
                    mTvWorkStatus.setTag(0);
                    sharedPreferencesHelper.putInt("com.melberex.rescue.isondutty_" + MyApplication.getInstance().getUser_2().getAcctId(), 0);
                    MyApplication.getInstance().setFlagJiedan(0);
                    mBtnDutyDesc.setText("已暂停接单");
                    mBtnDutyDesc.setTextColor(getResources().getColor(R.color.shape_red));
                    mBtnDutyDesc.setBackgroundResource(R.drawable.button_selector_shape_red);

                    String gpsTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                    String vehId = MyApplication.getInstance().getVehId();


                    UploadAppCurPosition.GpsPosition gps = new UploadAppCurPosition.GpsPosition();
                    gps.setLat(lat + "");
                    gps.setLon(lon + "");
                    gps.setTime(gpsTime);
                    gps.setAng("-1");
                    gps.setSpeed("0");
                    gps.setType("wgs84");
                    if (TextUtils.isEmpty(vehId)) {
                        getVehInfo(gps, MyApplication.getInstance().getFlagJiedan());
                    } else {
                        postPosition(vehId, MyApplication.getInstance().getJisInfo().getBindVeh().getVehNo(), gps, MyApplication.getInstance().getFlagJiedan());
                    }


                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (getActivity() == null) {
                    return;
                }
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);

                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();


                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A null bar means the view has been unbound, so no view is touched.
                if (mProgressbarDuty == null) {
                    return;
                }
                mProgressbarDuty.setVisibility(View.GONE);

                mBtnDutyDesc.setEnabled(true);
            }
        });


    }

    /**
     * Runs on the main thread for each UpdateLocationEvent. It shows the enable-location prompt
     * when the flag is 0; otherwise it clears the address line when the event carries a non-empty
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateComplete(UpdateLocationEvent updateLocationEvent) {

        if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 0) {
            mTvAddress.setText(Html.fromHtml("后台定位未开启，<u><font color=\"#FF0000\">请点此开启</font></u>"));
        } else {
            if (!TextUtils.isEmpty(updateLocationEvent.getLocationMsg())) {


                mTvAddress.setText("");
            }

        }


    }


    /**
     * Posted after a successful upload. It sets the label online only when the location flag is
     * exactly 1; any other value leaves the label as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAppDesc(UpdateAppDescEvent updateAppDescEvent) {

        if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 1) {
            mTvAppDesc.setText("App定位在线");
            mTvAppDesc.setTextColor(Color.parseColor("#51D936"));

        }

    }

    /**
     * Serves pages from the list it shares with the fragment and titles from the fragment's
     * mTitleList, so both lists must stay the same length.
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

        /**
         * A page that the child manager kept from an earlier view is shown again, so the list
         * follows it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mViewList.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

    }


    /**
     * Runs on the Timer thread, so the label update is posted to the UI thread.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateAppDesc();
                }
            });
        }

    }


    /**
     * Static, so it holds the value written by whichever instance last ran onResume or onPause.
     */
    public static boolean isForeground = false;

    public MessageReceiver mMessageReceiver;


    /**
     * Registers on the activity for three actions, reusing the receiver if it already exists;
     * onDestroyView unregisters it. Priority 1000 only affects the order of delivery for ordered
     * broadcasts.
     */
    public void registerMessageReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION");
        filter.addAction("com.melberex.rescue.emui_register_push_success");
        filter.addAction("location_in_background");
        if (null == mMessageReceiver) {
            mMessageReceiver = new MessageReceiver();
        }
        getActivity().registerReceiver(mMessageReceiver, filter);

    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if ("com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                int messageType = intent.getIntExtra("msgType", -1);
                // msgType 3 opens HomeActivity. Any other type, including a missing extra (-1),
                // acts only while the screen is in the foreground: it moves to page 0 and calls
                // fetchData(1) on the unsigned list.
                if (messageType == 3) {

                    showActivity(HomeActivity.class);
                } else {
                    if (isForeground) {
                        setViewPageIndex(0);

                        Fragment unSignTaskListFragment = mViewList.get(0);

                        // Guards the cast in case the entry at index 0 is not an
                        // UnSignTaskListFragment.
                        if (unSignTaskListFragment instanceof UnSignTaskListFragment) {

                            ((UnSignTaskListFragment) unSignTaskListFragment).fetchData(1);
                        }


                    }
                }
            } else if (intent.getAction().equals("location_in_background")) {
                // The push-registration action matches neither branch, so it has no effect here.
                if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 0) {
                    mTvAddress.setText(Html.fromHtml("后台定位未开启，<u><font color=\"#FF0000\">请点此开启</font></u>"));
                } else {
                    String message = intent.getStringExtra("result");
                    if (!TextUtils.isEmpty(message)) {


                        mTvAddress.setText("");
                    }
                }
            }


        }
    }


}
