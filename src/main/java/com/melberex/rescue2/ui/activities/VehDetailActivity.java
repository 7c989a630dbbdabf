/*
 * Shows one vehicle's details and lets the user enable or disable it, and bind or unbind a
 * technician. onCreate binds the views and takes the vehicle either from the launching intent or
 * from the saved state. If the activity is not finishing, init then builds the header and three
 * task-list tabs. Button clicks go through onClick to startUsing, or to bindVeh after a technician
 * is picked in SelectTechnicianActivity and returned to onActivityResult. On success, each request
 * updates the shared mVehListEntity, reruns initView to redraw the header and buttons, and sets
 * RESULT_OK for the caller.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.BindVehDriver;
import com.melberex.rescue2.entities.request.UpdateVehicleStatus;
import com.melberex.rescue2.entities.response.MonitorCentorResp;
import com.melberex.rescue2.entities.response.TechnicianSelectListResp;
import com.melberex.rescue2.ui.fragments.MonitoringVehTaskListFragment;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情页
 */
public class VehDetailActivity extends BaseActivity {
    /**
     * Request code that identifies the technician-selection result in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;

    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_veh_type)
    TextView mTvVehType;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.gps_status_dot)
    View mGpsStatusDot;
    @BindView(R.id.tv_gps_label)
    TextView mTvGpsLabel;
    @BindView(R.id.tv_gps)
    TextView mTvGps;
    @BindView(R.id.ll_gps)
    LinearLayout mLlGps;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.tv_rescue_type)
    TextView mTvRescueType;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_work_status)
    TextView mTvWorkStatus;
    @BindView(R.id.ll_technician_info)
    LinearLayout mLlTechnicianInfo;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;
    @BindView(R.id.tv_task_num)
    TextView mTvTaskNum;
    @BindView(R.id.tv_vehStatusDesc)
    TextView mTvVehStatusDesc;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn1)
    Button mBtn1;
    @BindView(R.id.btn2)
    Button mBtn2;

    private Unbinder unbinder;
    /**
     * Pages and their tab titles, filled in the same order by init; MyPagerAdapter reads titles
     * from mTitleList by the same position, so the two lists must stay aligned.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    /**
     * The vehicle being shown: the state every method reads and the request callbacks modify. It
     * is saved to and restored from the instance state under the key "data".
     */
    MonitorCentorResp.VehList mVehListEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veh_detail);
        unbinder = ButterKnife.bind(this);

        // A fresh start reads the vehicle from the intent; a recreated activity reads the copy
        // written in onSaveInstanceState instead.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mVehListEntity = savedInstanceState.getParcelable("data");
        }
        // initValue calls finish when no vehicle was passed; returning here keeps init from
        // dereferencing a null vehicle.
        if (isFinishing()) {
            return;
        }
        init();
    }

    void initValue() {
        // Only the first element of the transferred list is used; an empty or null list leaves
        // mVehListEntity null, which ends the activity below.
        List list = getTransferDataBundle(getIntent());
        if (list != null && list.size() > 0) {
            mVehListEntity = (MonitorCentorResp.VehList) list.get(0);
        }
        if (mVehListEntity == null) {
            toast("未获取到车辆信息");
            finish();
        }

    }

    private void init() {
        setTitle("车辆详情");

        initView();

        mTabs.setTabMode(TabLayout.MODE_FIXED);

        // Each tab gets its own list fragment for the same technician and vehicle ids; only the
        // two trailing numeric arguments differ between the three.
        MonitoringVehTaskListFragment v1 = MonitoringVehTaskListFragment.newInstance(mVehListEntity.getJisId(), "" + mVehListEntity.getVehId(), 22, 34);
        mViewList.add(v1);
        mTitleList.add("未完成");
        // The title is read back by index right after adding, so index 0 here matches v1, 1
        // matches v2 and 2 matches v3.
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        MonitoringVehTaskListFragment v2 = MonitoringVehTaskListFragment.newInstance(mVehListEntity.getJisId(), "" + mVehListEntity.getVehId(), 36, 36);
        mViewList.add(v2);
        mTitleList.add("已完成");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        MonitoringVehTaskListFragment v3 = MonitoringVehTaskListFragment.newInstance(mVehListEntity.getJisId(), "" + mVehListEntity.getVehId(), 38, 38);
        mViewList.add(v3);
        mTitleList.add("空驶");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));


        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mViewList);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive while switching tabs, so none
        // is destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        // setupWithViewPager replaces the tabs added above with ones built from the adapter's page
        // titles, which come from the same mTitleList.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(adapter);
    }


    /**
     * Redraws the header and both buttons from mVehListEntity. It runs once at startup and again
     * after each successful request, so each branch sets text, color and background fully to
     * replace the previous look.
     */
    void initView() {
        mTvCarNo.setText(mVehListEntity.getVehNo());
        mTvVehType.setText(mVehListEntity.getVehTypeDesc());
        mTvAddress.setText(mVehListEntity.getDispatchArea());
        mTvRescueType.setText(mVehListEntity.getVehTypeDesc());
        mTvTaskNum.setText("" + mVehListEntity.getTaskNum());

        mTvGps.setText(mVehListEntity.getGpsStatusDesc());
        // GPS status 1 gives a green dot; any other value gives grey.
        if (mVehListEntity.getGpsStatus() == 1) {
            mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
        } else {
            mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_grey);
        }

        mTvVehStatusDesc.setText(mVehListEntity.getVehStatusDesc());

        // Status 1 is treated as enabled: btn1 then offers to disable with an outline style,
        // otherwise it offers to enable with a filled style. onClick uses the same test to pick
        // the request.
        if (mVehListEntity.getVehStatus() == 1) {
            mBtn1.setText("禁    用");
            mBtn1.setTextColor(getResources().getColor(R.color.blue));
            mBtn1.setBackgroundResource(R.drawable.button_selector_blankblue);
        } else {
            mBtn1.setText("启    用");
            mBtn1.setTextColor(getResources().getColor(R.color.white));
            mBtn1.setBackgroundResource(R.drawable.button_selector_blue);
        }

        // An empty technician name means none is bound: the info block is hidden and btn2 offers
        // binding. Otherwise the name, phone and duty text are shown and btn2 offers unbinding.
        if (TextUtils.isEmpty(mVehListEntity.getJisName())) {
            mLlTechnicianInfo.setVisibility(View.GONE);
            mTvUnbind.setVisibility(View.VISIBLE);

            mBtn2.setText("绑    定");
            mBtn2.setTextColor(getResources().getColor(R.color.white));
            mBtn2.setBackgroundResource(R.drawable.button_selector_blue);
        } else {
            mTvUnbind.setVisibility(View.GONE);
            mLlTechnicianInfo.setVisibility(View.VISIBLE);
            mTvName.setText(mVehListEntity.getJisName());
            mTvPhone.setText(mVehListEntity.getJisTel());
            mTvWorkStatus.setText(mVehListEntity.getJisOnDuty());

            mBtn2.setText("解    绑");
            mBtn2.setTextColor(getResources().getColor(R.color.blue));
            mBtn2.setBackgroundResource(R.drawable.button_selector_blankblue);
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

    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.btn1:
                Logger.d(this, "---" + mVehListEntity.getVehStatus());
                // Sends the opposite of the current status: an enabled vehicle (status 1) gets
                // startUsing(0) to disable it, and any other value gets startUsing(1).
                if (mVehListEntity.getVehStatus() == 1) {
                    startUsing(0);
                } else {
                    startUsing(1);
                }
                break;
            case R.id.btn2:
                // Binding needs a technician picked first, so it goes through
                // SelectTechnicianActivity and continues in onActivityResult; unbinding uses the
                // technician id the vehicle already holds.
                if (TextUtils.isEmpty(mVehListEntity.getJisName())) {
                    //先选择技师
                    showActivityForResult(SelectTechnicianActivity.class, REQUEST_CODE);
                } else {
                    //直接解绑
                    bindVeh(0, "" + mVehListEntity.getVehId(), mVehListEntity.getJisId(), null);
                }
                break;
        }
    }

    /**
     * 启用/禁用车辆
     *
     * @param flag 1-启用车辆 0-禁用车辆
     */
    void startUsing(final int flag) {
        // The vehicle id and the new status go into the JSON body; the id also goes into the
        // request path.
        UpdateVehicleStatus entity = new UpdateVehicleStatus();
        entity.getParams().setVehId("" + mVehListEntity.getVehId());
        entity.getParams().setRecStatus(flag);

        showProgress();

        // The path ends in /enable for flag 1 and in /disable otherwise; for vehicle id 42 and
        // flag 0 it is "/oms/company/vehicle/42/disable". The session token from MyApplication is
        // sent with it.
        HttpUtils.post("/oms/company/vehicle/" + mVehListEntity.getVehId() + (flag == 1 ? "/enable" : "/disable"), MyApplication.getInstance().getToken(), GsonUtils.toJson(entity), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                // Only retCode 1 counts as success; any other code shows the server's message and
                // leaves the local state as it was.
                if (result.getRetCode() == 1) {
                    if (flag == 1) {
                        // The local copy is updated to match instead of being reloaded, so
                        // initView redraws btn1 for the new status at once.
                        mVehListEntity.setVehStatus(1);
                        mVehListEntity.setVehStatusDesc("正常");
                    } else {
                        mVehListEntity.setVehStatus(0);
                        mVehListEntity.setVehStatusDesc("已禁用");
                    }

                    initView();
                    // RESULT_OK tells the launching screen that the vehicle changed.
                    setResult(RESULT_OK);
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Either way, the same generic error text is shown, whether or not the body
                // parses.
                try {
                    BaseResp base = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress indicator shown before the post.
                dismissProgress();
            }


        });

    }

    /**
     * 绑定/解绑车辆
     *
     * @param flag   1-绑定车辆 0-解绑车辆
     */
    void bindVeh(final int flag, String vehId, String driverUserId, final TechnicianSelectListResp.TechnicianSelectEntity entity) {
        // entity2 carries the vehicle and driver ids. entity is the selected technician and is
        // read only when binding, so the unbind path passes null.
        BindVehDriver entity2 = new BindVehDriver();
        entity2.getParams().setVehId(vehId);
        entity2.getParams().setDriverUserId(driverUserId);

        showProgress();

        // Binding posts to /bindJis/ followed by the technician id, and unbinding posts to
        // /unbindJis. For vehicle 42 and technician "A1", the bind path is
        // "/oms/company/vehicle/42/bindJis/A1".
        HttpUtils.post("/oms/company/vehicle/" + vehId + (flag == 1 ? "/bindJis/" + driverUserId : "/unbindJis"), MyApplication.getInstance().getToken(), GsonUtils.toJson(entity2), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                if (result.getRetCode() == 1) {
                    if (flag == 1) {
                        toast("绑定成功");

                        // The technician's name, account id and phone are copied into the vehicle
                        // and the duty text is set locally, so initView then shows the info block
                        // and the unbind label.
                        mVehListEntity.setJisName(entity.getRealName());
                        mVehListEntity.setJisId(entity.getAcctId());
                        mVehListEntity.setJisTel(entity.getMobilePhone());
                        mVehListEntity.setJisOnDuty("上班中");
                    } else {
                        toast("已解绑");

                        // Emptying the name makes the TextUtils.isEmpty checks in initView and
                        // onClick treat the vehicle as unbound again.
                        mVehListEntity.setJisName("");
                        mVehListEntity.setJisId("");
                        mVehListEntity.setJisTel("");
                        mVehListEntity.setJisOnDuty("");
                    }

                    initView();
                    setResult(RESULT_OK);
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp base = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK return from the technician picker started with REQUEST_CODE proceeds; a
        // cancel leaves the vehicle unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The picked technician arrives under the key "data". Its account id becomes the
                // driver id, and the whole object feeds the local update after binding succeeds.
                TechnicianSelectListResp.TechnicianSelectEntity tech = (TechnicianSelectListResp.TechnicianSelectEntity) bundle.get("data");
                bindVeh(1, "" + mVehListEntity.getVehId(), tech.getAcctId(), tech);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 屏幕旋转后界面销毁，保存状态
        outState.putParcelable("data", mVehListEntity);
        // onCreate reads the vehicle stored above back when savedInstanceState is not null.
        super.onSaveInstanceState(outState);
    }

    /**
     * Serves fragments from the list it is given and titles from the activity's mTitleList, so
     * both lists must be filled in the same order before the adapter is set.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mViewList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> mViewList) {
            super(fm);
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, which is three after init.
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
