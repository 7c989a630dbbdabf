/*
 * Shows a rescue company's vehicles as a searchable list and, when switched on, as AMap markers
 * alongside case markers. It also lets the user bind or unbind a jis, enable or disable a vehicle,
 * or open a vehicle's details. onCreateView wires the list, keyword filter, map listeners and tab
 * switch, then calls lazyLoad, which runs fetchData once the view exists, the fragment is visible
 * and no load has yet succeeded. A successful fetch stores the lists and the whole response, fills
 * the adapter and redraws markers through loadMarker, which picks each icon with getIconToOptions.
 * showVehOrJishi is a shared mode flag read by loadMarker, render and getIconToOptions. Row
 * actions call the server and then patch the adapter item in place instead of refetching.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.ServiceSettings;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.MonitorCenterDataForRescueCompany;
import com.melberex.rescue2.entities.response.JisResp;
import com.melberex.rescue2.entities.response.MonitorCentorResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.DispatchVehAddressInMapActivity;
import com.melberex.rescue2.ui.activities.VehDetailActivity;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment serves as its own marker-click, info-window and map-click listener; initMap
 * registers it on aMap.
 */
public class DispatchTabMonitoringFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;

    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * onMarkerClick sets these two fields, and onMapClick reads and resets them to decide whether
     * to hide the info window that is open.
     */
    Marker currentMarker;
    boolean clickedMarker = false;
    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rg_veh_jishi_tabs)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_show_veh)
    RadioButton rbShowVeh;
    @BindView(R.id.rb_show_jishi)
    RadioButton rbShowJishi;

    @BindView(R.id.ll_list)
    LinearLayout mLlList;

    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    /**
     * Loaded in onCreate and applied in showMap when the map view is shown or hidden.
     */
    private Animation mMapInAnimation;
    private Animation mMapOutAnimation;
    /**
     * isPrepared is set in onCreateView. isSuccessLoaded is set only when a fetch returns retCode
     * 1. lazyLoad checks both.
     */
    private boolean isPrepared;
    private boolean isSuccessLoaded;
    private Unbinder unbinder;
    /**
     * The markers read this flag at draw time, so it must be set before loadMarker redraws them.
     */
    private int showVehOrJishi = 1; //1是车辆，0是技师， 默认车辆
    /**
     * onActivityResult refetches only when VehDetailActivity returns RESULT_OK under this code.
     */
    private static final int REQUEST_CODE = 10011;
    /**
     * The adapter holds whatever list is on screen, which after a keyword filter is a subset of
     * vehLists. The row positions passed to bindVeh and startUsing index this adapter, not
     * vehLists.
     */
    SmartAdapter<MonitorCentorResp.VehList> mAdapter;

    /**
     * Filled by getType. The bind dialog's OK handler indexes it by spinner position.
     */
    List<JisResp.Jis> jisList;
    /**
     * The full, unfiltered vehicle list from the last successful fetch. It stays null until then,
     * and the keyword watcher does nothing while it is null.
     */
    List<MonitorCentorResp.VehList> vehLists;
    List<MonitorCentorResp.CaseList> caseLists;
    /**
     * These three fields are copied from the last response that had retCode 1.
     */
    MonitorCentorResp.Rept rept;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.poi_in);
        mMapOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.poi_out);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diapatch_monitoring, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The map SDK's privacy consent flags are set before the map view is created.
        AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
        AMapLocationClient.updatePrivacyAgree(getActivity(), true);
        // MapView needs its lifecycle forwarded by hand. This onCreate is matched by the onResume,
        // onPause, onSaveInstanceState and onDestroy overrides below.
        mMapView.onCreate(savedInstanceState);
        // Set before lazyLoad runs further down, so the load guard lets the first fetch through.
        isPrepared = true;
        // 设置不需要加载更多
        mCustListView.setPullLoadEnable(false);

        // Pull-to-refresh uses flag 1, which skips the full-screen progress bar. The error button
        // retries with flag 0, which shows it.
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {

            @Override
            public void onRefresh() {
                fetchData(1);
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onErrButtonClick() {
                fetchData(0);
            }
        });

        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the adapter count has no item behind it, so the click is
                // ignored.
                if (position == mAdapter.getCount()) {
                    return;
                }
                // Only vehicles with a known position can open the map screen; the others get a
                // toast instead.
                if (mAdapter.getItem(position).getVehPosition() != null) {
                    showActivity(DispatchVehAddressInMapActivity.class, mAdapter.getItem(position).getVehPosition(), mAdapter.getItem(position).getVehNo(), mAdapter.getItem(position).getTaskNum(), mAdapter.getItem(position).getJisName(), mAdapter.getItem(position).getVehType(), mAdapter.getItem(position).getJisOnDuty(), mAdapter.getItem(position).getVehStatus(), mAdapter.getItem(position).getGpsStatus());
                } else {
                    ((BaseActivity) getActivity()).toast("未获取到位置信息");
                }
            }
        });
        // Each new row gets its own inner ViewHolder, whose fillData is handed the row's item and
        // position.
        mAdapter = new SmartAdapter<MonitorCentorResp.VehList>() {
            @Override
            public BaseViewHolder<MonitorCentorResp.VehList> createViewHolder() {
                return new DispatchTabMonitoringFragment.ViewHolder();
            }

        };
        mCustListView.setAdapter(mAdapter);


        // Filters the list by vehicle number as the user types. Until the first successful fetch
        // nothing happens, because vehLists is still null.
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (vehLists != null) {
                    // An empty keyword restores the full list and removes the clear icon.
                    if (s.length() == 0) {
                        mEtKeyword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        mAdapter.setData(vehLists);
                    } else {
                        // The clear icon goes in the right drawable slot, index 2 of
                        // getCompoundDrawables, which the touch listener checks.
                        Drawable drawable = getResources().getDrawable(R.mipmap.photo_del_black);
                        mEtKeyword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        // Each non-empty change sets a new touch listener, which replaces the
                        // previous one, so only one is ever active.
                        mEtKeyword.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                Drawable drawable = mEtKeyword.getCompoundDrawables()[2];
                                //如果右边没有图片，不再处理
                                if (drawable == null)
                                    return false;
                                //如果不是抬起事件，不再处理
                                if (event.getAction() != MotionEvent.ACTION_UP)
                                    return false;
                                // This tests whether the touch hit the clear icon: x must fall in
                                // a strip as wide as the drawable, inside the right padding. For
                                // example, with width 600, right padding 20 and a 40-wide icon,
                                // any x above 540 clears the text.
                                if (event.getX() > mEtKeyword.getWidth()
                                        - mEtKeyword.getPaddingRight()
                                        - drawable.getIntrinsicWidth()) {
                                    // Clearing the text fires afterTextChanged again with length
                                    // 0, which restores the full list.
                                    mEtKeyword.setText("");
                                }
                                // Returning false lets the EditText still handle the touch, so
                                // focus and the cursor behave normally.
                                return false;
                            }
                        });
                        List<MonitorCentorResp.VehList> vehLists2 = new ArrayList<>();
                        for (MonitorCentorResp.VehList data : vehLists) {
                            // The match is a case-insensitive substring test, so the keyword ab
                            // matches AB123.
                            if (data.getVehNo().toLowerCase().contains(s.toString().toLowerCase())) {
                                vehLists2.add(data);
                            }
                        }
                        // Only the adapter gets the filtered copy; vehLists is left intact so
                        // clearing the keyword can restore it.
                        mAdapter.setData(vehLists2);
                    }
                }
            }
        });

        // aMap is taken from the map view once and reused; initMap then registers the fragment's
        // listeners on it.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initMap();

        // lazyLoad runs after the adapter and map are ready, because a successful fetch fills
        // both.
        lazyLoad();

        // Switching tabs sets the mode flag and redraws every marker from the stored response
        // without a new request. Before the first successful fetch, it only changes the flag.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                switch (id) {
                    case R.id.rb_show_veh:
                        showVehOrJishi = 1;
                        if (monitorCentorResp != null) {
                            if (aMap != null) {
                                aMap.clear();
                            }
                            loadMarker(monitorCentorResp);
                        }
                        break;
                    case R.id.rb_show_jishi:
                        showVehOrJishi = 0;
                        if (monitorCentorResp != null) {
                            if (aMap != null) {
                                aMap.clear();
                            }
                            loadMarker(monitorCentorResp);
                        }
                        break;
                }
            }
        });

        return view;
    }

    @Override
    protected void lazyLoad() {
        //!isPrepared时不能加载，只有先执行了onCreateView，isPrepared变成true时才允许加载数据。
        //!isSuccessLoaded 能保证数据只加载一次。因为数据加载成功后会被设置成true
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        // flag 0 shows the full-screen progress bar for this first load.
        fetchData(0);
    }

    /**
     * @param flag 0普通加载, 1下拉刷新
     */
    private void fetchData(final int flag) {
        // The request body carries only the id of the signed-in user's organisation, serialised to
        // JSON.
        MonitorCenterDataForRescueCompany data = new MonitorCenterDataForRescueCompany();
        data.setSupplierCompanyId(MyApplication.getInstance().getUser_2().getAcctOrg().getId());
        // Only a normal load shows the full-screen bar; a pull refresh relies on the list's own
        // indicator. onFinish hides both.
        if (flag == 0)
            mProgressBar.setVisibility(View.VISIBLE);
        String params1 = GsonUtils.toJson(data);

        // Posts the JSON with the user's token. The handler parses the reply into
        // MonitorCentorResp before calling onSuccess.
        HttpUtils.post("/oms/monitorCenter/supplier", MyApplication.getInstance().getToken(), params1, new ObjectResponseHandler<MonitorCentorResp>(
                getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MonitorCentorResp response) {
                // retCode 1 means success. Any other code shows the server's message and leaves
                // the stored data and isSuccessLoaded unchanged.
                if (response.getRetCode() == 1) {
                    // Marks the data as loaded so lazyLoad starts no further fetch. Refreshes and
                    // onActivityResult call fetchData directly and are not blocked.
                    isSuccessLoaded = true;
                    caseLists = response.getCaseList();
                    rept = response.getRept();
                    vehLists = response.getVehList();
                    // When the vehicle list is empty or missing, setData is not called; the list's
                    // target count is set to 0 and the adapter keeps whatever it had.
                    if (vehLists != null && vehLists.size() > 0) {
                        mAdapter.setData(vehLists);
                    } else {
                        mCustListView.setTargetCount(0);
                    }
                    // Stored so a tab switch can redraw the markers without refetching.
                    monitorCentorResp = response;
                    // loadMarker only adds markers, so the map is cleared first.
                    if (aMap != null) {
                        aMap.clear();
                    }
                    loadMarker(response);
                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The error body is parsed as BaseResp to show the server's message. If parsing
                // fails or yields nothing usable, the generic unknown-error text is shown instead.
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
                // Puts the list into its first-request error state, whose button retries through
                // onErrButtonClick.
                mCustListView.firstRequestError();
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the progress views are reset on
                // every path.
                super.onFinish();
                mCustListView.stopRefresh();
                mProgressBar.setVisibility(View.GONE);
                // The top refresh views exist only after refreshData has supplied them; until then
                // this step is skipped.
                if (mTopRefreshImage != null && mTopProgress != null) {
                    mTopProgress.setVisibility(View.INVISIBLE);
                    mTopRefreshImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Set in onCreateView or showMap from mMapView.getMap, and shared by all the marker code.
     */
    AMap aMap;

    /**
     * Requires aMap to be non-null. showMap calls this again each time the map is shown.
     */
    void initMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.d(this, "-->onMarkerClick");
        currentMarker = marker;
        clickedMarker = true;
        // Returning false lets the map's default marker handling run after the tapped marker is
        // recorded.
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a fresh view on each call and fills it from the marker's attached object.
        // Returning a view here supplies the whole info window.
        View infoContents = LayoutInflater.from(getActivity()).inflate(R.layout.custom_info_contents, null);
        render(marker, infoContents, marker.getObject());
        return infoContents;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fills the info window from the object attached to the marker. Vehicle markers order their
     * two lines by mode: vehicle number first in vehicle mode, jis name first in jis mode, with
     * the task count in brackets, e.g. ( 2 ). Case markers show the user's name and phone, the
     * address and the status text.
     */
    public void render(Marker marker, View view, Object vehEntity) {
        Logger.d(this, "-->getInfoWindow");
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tvTaskNum = (TextView) view.findViewById(R.id.tv3);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        if (marker.getObject() instanceof MonitorCentorResp.VehList) {
            MonitorCentorResp.VehList data = (MonitorCentorResp.VehList) marker.getObject();
            if (showVehOrJishi == 1) {
                tv1.setText(data.getVehNo());
                tv2.setText(data.getJisName());
                tvTaskNum.setText("( " + data.getTaskNum() + " )");
            } else {
                tv1.setText(data.getJisName());
                tv2.setText(data.getVehNo());
                tvTaskNum.setText("( " + data.getTaskNum() + " )");
            }
        } else if (marker.getObject() instanceof MonitorCentorResp.CaseList) {
            MonitorCentorResp.CaseList data = (MonitorCentorResp.CaseList) marker.getObject();
            tv1.setText(data.getUserName() + "(" + data.getUserPhone() + ")");
            tv2.setText(data.getCasePosition().getAddr());
            tvTaskNum.setText(data.getCaseStatusDesc());
        }
        // At its only call site vehEntity is marker.getObject(), so the window icon matches the
        // marker icon.
        imageView.setImageResource(getIconToOptions(vehEntity));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The first map click after a marker tap only resets the flag. A later click hides the
        // info window if it is open.
        if (clickedMarker) {
            clickedMarker = false;
        } else {
            if (currentMarker == null)
                return;
            //关闭已打开的infowindow
            if (currentMarker.isInfoWindowShown()) {
                currentMarker.hideInfoWindow();
            }
        }
    }

    /**
     * Set by refreshData. fetchData's onFinish swaps them back when a request ends.
     */
    ImageView mTopRefreshImage;
    ProgressBar mTopProgress;
    /**
     * Row holder for one vehicle. As an inner class it can reach the fragment's adapter, request
     * code and request methods.
     */
    public class ViewHolder extends BaseViewHolder<MonitorCentorResp.VehList> {
        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;
        @BindView(R.id.tv_car_no)
        TextView mTvCarNo;
        @BindView(R.id.tv_veh_type)
        TextView mTvVehType;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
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
        @BindView(R.id.gps_status_dot)
        View mGpsStatusDot;
        @BindView(R.id.tv_gps_label)
        TextView mTvGpsLabel;
        @BindView(R.id.tv_gps)
        TextView mTvGps;
        @BindView(R.id.ll_gps)
        LinearLayout mLlGps;

        @BindView(R.id.btn_bind)
        Button btnBind;
        @BindView(R.id.btn_orbit)
        Button btnOrbit;
        @BindView(R.id.btn_use)
        Button btnUse;

        @BindView(R.id.rl_jis)
        RelativeLayout rlJis;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_veh;
        }

        /**
         * Dials whatever number the phone text shows, which fillData sets from the row's jis
         * phone. The view binder attaches this through a debounced click.
         */
        @OnClick({R.id.tv_phone})
        public void onClick() {
            ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString());
        }

        @Override
        public void fillData(final MonitorCentorResp.VehList data, final int position) {

            // Holders are reused across rows, so each view state is set on every branch below.
            // Leaving a branch out would keep the previous row's state.
            rlJis.setVisibility(View.VISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvVehType.setText(data.getVehTypeDesc());
            mTvAddress.setText(data.getDispatchArea());
            // The vehicle type description fills both the type view and the rescue-type view.
            mTvRescueType.setText(data.getVehTypeDesc());

            // Appending an empty string turns the int count into text; setText with a bare int
            // would be read as a resource id.
            mTvTaskNum.setText(data.getTaskNum() + "");
            mTvGps.setText(data.getGpsStatusDesc());
            // A gpsStatus of 1 gives the green dot; any other value gives grey.
            if (data.getGpsStatus() == 1) {
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
            } else {
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_grey);
            }
            mTvVehStatusDesc.setText(data.getVehStatusDesc());
            // An empty jis name hides the technician block and shows the unbound label. The other
            // branch uses INVISIBLE, so that label keeps its space.
            if (TextUtils.isEmpty(data.getJisName())) {
                mLlTechnicianInfo.setVisibility(View.GONE);
                mTvUnbind.setVisibility(View.VISIBLE);
            } else {
                mTvUnbind.setVisibility(View.INVISIBLE);
                mLlTechnicianInfo.setVisibility(View.VISIBLE);
                mTvName.setText(data.getJisName());
                mTvPhone.setText(data.getJisTel());
                mTvWorkStatus.setText(data.getJisOnDuty());
            }
            // The bind button's label follows the jis id, not the name. With a bound jis and a
            // task count above 0 the button is hidden, so that row offers no unbind.
            if (data.getJisId() == null || TextUtils.isEmpty(data.getJisId())) {
                btnBind.setVisibility(View.VISIBLE);
                btnBind.setText("绑定");
            } else {
                btnBind.setText("解绑");
                if (data.getTaskNum() > 0)
                    btnBind.setVisibility(View.GONE);
                else
                    btnBind.setVisibility(View.VISIBLE);
            }

            // vehStatus 1 counts as enabled, so the button offers the opposite action.
            if (data.getVehStatus() == 1) {
                btnUse.setText("禁用");
            } else {
                btnUse.setText("启用");
            }
            // Listeners are set again on every fillData so they capture this row's data and
            // position, not those of an earlier row.
            mIvArrowRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this row's item. A RESULT_OK return under
                    // REQUEST_CODE triggers a refetch.
                    showActivityForResult(VehDetailActivity.class, REQUEST_CODE, data);
                }
            });
            btnBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An unbound vehicle first loads the free jis options. A bound vehicle is
                    // unbound directly, with flag 0 and an empty label.
                    if (data.getJisId() == null || TextUtils.isEmpty(data.getJisId())) {
                        //绑定
                        getType(data.getVehId(), position);

                    } else {
                        bindVeh(0, data.getVehId() + "", data.getJisId(), position, "");
                    }
                }
            });
            btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flag 0 disables an enabled vehicle; flag 1 enables a vehicle in any other
                    // state.
                    if (data.getVehStatus() == 1) {
                        startUsing(0, position, data.getVehId());
                    } else {
                        startUsing(1, position, data.getVehId());
                    }
                }
            });
        }
    }

    /**
     * Loads the not-yet-bound jis options for the user's company and, if there are any, shows a
     * spinner of their labels. OK passes the chosen key and label to bindVeh with flag 1, and
     * position names the adapter row to patch. An empty option list shows nothing, and the
     * progress dialog closes in onFinish.
     */
    private void getType(final int vehId, final int position) {
        showProgress();
        HttpUtils.get("/oms/company/vehicle/notBindJisOptions/" + MyApplication.getInstance().getUser_2().getAcctOrg().getId(), MyApplication.getInstance().getToken(), new ObjectResponseHandler<JisResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JisResp response) {
                if (response.getRetCode() == 1) {
                    if (jisList == null)
                        jisList = new ArrayList<JisResp.Jis>();
                    else
                        jisList.clear();
                    // jisList is replaced by the response list, so the OK handler reads the same
                    // list the spinner was built from.
                    jisList = response.getList();
                    if (jisList.size() > 0) {
                        // getContext is used for the dialog, so the fragment must still be
                        // attached when the reply arrives.
                        AlertDialog.Builder dialog = DialogHelper.getDialog(getContext());
                        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_jis_select, null);
                        final Spinner spinner = (Spinner) v.findViewById(R.id.spr_rescue_category);
                        String[] jisTypeArray = new String[jisList.size()];
                        final String[] ids = new String[jisList.size()];
                        for (int i = 0; i < jisList.size(); i++) {
                            jisTypeArray[i] = jisList.get(i).getLabel();
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, jisTypeArray);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        dialog.setView(v);
                        dialog.setTitle("技师绑定");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Spinner position and list index match because the spinner's
                                // array was built from jisList in the same order.
                                String jisId = jisList.get(spinner.getSelectedItemPosition()).getKey();
                                String jisNameTel = jisList.get(spinner.getSelectedItemPosition()).getLabel();
                                bindVeh(1, vehId + "", jisId, position, jisNameTel);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).setCancelable(false);

                        dialog.show();
                    }

                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pairs with the showProgress call at the top on every outcome.
                dismissProgress();
            }
        });

    }

    class JisItem {
        String key;
        String label;

        public String getKey() {
            return key;
        }

        void setKey(String key) {
            this.key = key;
        }

        String getLabel() {
            return label;
        }

        void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Binds a jis to vehicle carId (flag 1) or unbinds it (any other flag), then patches the row
     * at position without refetching. On a bind, the name and phone come from jisNameTel, which
     * must read name(phone). On an unbind, all four jis fields are blanked, and fillData later
     * shows the unbound state.
     */
    void bindVeh(final int flag, String carId, final String jisId, final int position, final String jisNameTel) {
        String postUrl;
        if (flag == 1)//技师绑定
            postUrl = "/oms/company/vehicle/" + carId + "/bindJis/" + jisId;
        else
            postUrl = "/oms/company/vehicle/" + carId + "/unbindJis";
        showProgress();
        HttpUtils.get(postUrl, MyApplication.getInstance().getToken(), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                if (response.getRetCode() == 1) {
                    if (flag == 1) {
                        // Example: A(123) splits on ( into A and 123), and splitting the second
                        // part on ) leaves 123.
                        String[] nameAndTel = jisNameTel.split("\\(");
                        String[] jisTels = nameAndTel[1].split("\\)");
                        ((BaseActivity) getActivity()).toast("绑定成功");
                        mAdapter.getItem(position).setJisId(jisId);
                        mAdapter.getItem(position).setJisName(nameAndTel[0]);
                        mAdapter.getItem(position).setJisTel(jisTels[0]);
                        mAdapter.getItem(position).setJisOnDuty("上班中");
                    } else {
                        ((BaseActivity) getActivity()).toast("已解绑");
                        mAdapter.getItem(position).setJisName("");
                        mAdapter.getItem(position).setJisId("");
                        mAdapter.getItem(position).setJisTel("");
                        mAdapter.getItem(position).setJisOnDuty("");
                    }
                    // One notifyDataSetChanged redraws the rows, and fillData reads the patched
                    // fields to set the bind button again.
                    mAdapter.notifyDataSetChanged();
                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Whether or not the body parses, this failure path ends with the generic
                // unknown-error toast.
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * Enables vehicle id (flag 1) or disables it (any other flag), then sets the row's status to 1
     * or 0 with matching text, so fillData flips the button label. For example, flag 0 with id 42
     * requests /oms/company/vehicle/42/disable.
     */
    void startUsing(final int flag, final int position, int id) {
        showProgress();
        String posturl = "/oms/company/vehicle/" + id + (flag == 1 ? "/enable" : "/disable");

        HttpUtils.get(posturl, MyApplication.getInstance().getToken(), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                if (response.getRetCode() == 1) {
                    if (flag == 1) {
                        mAdapter.getItem(position).setVehStatus(1);
                        mAdapter.getItem(position).setVehStatusDesc("正常");
                    } else {
                        mAdapter.getItem(position).setVehStatus(0);
                        mAdapter.getItem(position).setVehStatusDesc("已禁用");
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * Switches between the map and the list. Showing resumes the map view and makes sure aMap and
     * its listeners are set. Hiding pauses the map view. The tab group is visible only together
     * with the map.
     */
    public void showMap(boolean show) {
        if (show) {
            if (mMapView != null) {
                if (mMapInAnimation != null) {
                    mMapView.setAnimation(mMapInAnimation);
                }
                mMapView.setVisibility(View.VISIBLE);
                mMapView.onResume();
            }
            if (aMap == null) {
                aMap = mMapView.getMap();
            }
            initMap();
            mLlList.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.VISIBLE);

        } else {
            if (mMapView != null) {
                if (mMapOutAnimation != null) {
                    mMapView.setAnimation(mMapOutAnimation);
                }
                mMapView.setVisibility(View.GONE);
                mMapView.onPause();
            }
            mLlList.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // The map is destroyed before unbind nulls mMapView; in the reverse order the null check
        // would skip it.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            // After onDestroyView, the unbinder has already nulled mMapView, so this call runs
            // only if the view was never unbound.
            mMapView.onDestroy();
        }
    }

    /**
     * Last successful response, used to redraw markers on a tab change; null until the first
     * success.
     */
    private MonitorCentorResp monitorCentorResp = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches, with the progress bar, after the detail screen reports a change.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds markers for the response without clearing the map, so callers clear first. Every case
     * with a position gets a marker. Each vehicle gets one at its vehicle position in vehicle mode
     * or at its app position in jis mode, rotated by the negated angle. Each point also extends
     * the bounds that the camera is fitted to at the end.
     */
    private void loadMarker(MonitorCentorResp response) {
        // AMap privacy compliance settings
        ServiceSettings.updatePrivacyShow(getActivity(), true, true);
        ServiceSettings.updatePrivacyAgree(getActivity(), true);
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        CoordinateConverter converter = new CoordinateConverter(getActivity());
        converter.from(CoordinateConverter.CoordType.GPS);

        // Missing lists become empty, so the loops simply add nothing.
        List<MonitorCentorResp.CaseList> caseLists = response.getCaseList() != null ? response.getCaseList() : new ArrayList<MonitorCentorResp.CaseList>();
        List<MonitorCentorResp.VehList> vehLists = response.getVehList() != null ? response.getVehList() : new ArrayList<MonitorCentorResp.VehList>();
        for (MonitorCentorResp.CaseList data : caseLists) {
            if (data.getCasePosition() != null) {
                LatLng latLng;
                try {
                    latLng = new LatLng(data.getCasePosition().getLat(), data.getCasePosition().getLon());
                    boundBuilder.include(latLng);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If building a point fails, the whole loop ends, so later entries get no
                    // marker.
                    break;
                }

                MarkerOptions options = new MarkerOptions();
                // The anchor 0.5, 1.0 puts the bottom centre of the icon on the point.
                options.anchor(0.5f, 1.0f);
                options.position(latLng);
                options.title("信息");
                ImageView imageView = new ImageView(getActivity());
                // Each icon is drawn from a 60 by 60 ImageView that fromView turns into a bitmap.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(60, 60);
                imageView.setLayoutParams(layoutParams);
                Logger.d("DispatchTabRescueTaskFragment", "caseEntity data:" + GsonUtils.toJson(data));
                int icon = getIconToOptions(data);
                Logger.d("DispatchTabRescueTaskFragment", "imageView id:" + icon);
                imageView.setImageResource(icon);
                options.icon(BitmapDescriptorFactory.fromView(imageView));
                Marker marker = aMap.addMarker(options);
                // The entry is attached to the marker so render and getIconToOptions can read it
                // back when the info window opens.
                marker.setObject(data);
            }
        }
        for (MonitorCentorResp.VehList data : vehLists) {
            if (showVehOrJishi == 1) {
                if (data.getVehPosition() != null) {
                    LatLng latLng;
                    try {
                        latLng = new LatLng(data.getVehPosition().getLat(), data.getVehPosition().getLon());
                        boundBuilder.include(latLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    MarkerOptions options = new MarkerOptions();
                    options.anchor(0.5f, 1.0f);
                    options.position(latLng);
                    options.title("信息");
                    ImageView imageView = new ImageView(getActivity());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(60, 60);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(getIconToOptions(data));

                    options.icon(BitmapDescriptorFactory.fromView(imageView));
                    Marker marker = aMap.addMarker(options);
                    // The rotation is the negated angle, so an ang of 90 sets -90.
                    marker.setRotateAngle(0 - data.getVehPosition().getAng());
                    marker.setObject(data);
                }
            } else {
                // Jis mode uses the app position rather than the vehicle position.
                if (data.getAppPosition() != null) {
                    LatLng latLng;
                    try {
                        latLng = new LatLng(data.getAppPosition().getLat(), data.getAppPosition().getLon());
                        boundBuilder.include(latLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    MarkerOptions options = new MarkerOptions();
                    options.anchor(0.5f, 1.0f);
                    options.position(latLng);
                    options.title("信息");
                    ImageView imageView = new ImageView(getActivity());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(60, 60);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(getIconToOptions(data));

                    options.icon(BitmapDescriptorFactory.fromView(imageView));
                    Marker marker = aMap.addMarker(options);
                    marker.setRotateAngle(0 - data.getAppPosition().getAng());
                    marker.setObject(data);
                }
            }

        }
        // 150 is the padding kept around the bounds of all included points.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 150));
    }

    /**
     * Maps a case or vehicle entry to a mipmap id, or -1 when no rule matches, such as an unlisted
     * rescue category or vehicle type. For a case, rescue type 0 uses the accident icons, and
     * other types pick an icon family by rescue category. Within each family a booking time gives
     * blue; otherwise a case status of 20 or below gives red, and above 20 gives green.
     */
    private int getIconToOptions(Object object) {
        int type = -1;
        if (object instanceof MonitorCentorResp.CaseList) {
            MonitorCentorResp.CaseList caseEntity = (MonitorCentorResp.CaseList) object;
            if (caseEntity.getRescueType() == 0) {
                if (caseEntity.getBookRescueTime() != null && !TextUtils.isEmpty(caseEntity.getBookRescueTime())) {//预约
                    type = R.mipmap.icon_map_accident_blue;
                } else {
                    // For example, status 20 gives the red icon and 21 the green one.
                    if (Integer.valueOf(caseEntity.getCaseStatus()) <= 20)
                        type = R.mipmap.icon_map_accident_red;
                    else
                        type = R.mipmap.icon_map_accident_green;
                }
            } else {
                int rescueCategory = caseEntity.getRescueCategory();
                switch (rescueCategory) {
                    // Categories 1, 95, 9, 11 and 13 share the same icon family.
                    case 1:
                    case 95:
                    case 9:
                    case 11:
                    case 13:
                        //拖车
                        if (caseEntity.getBookRescueTime() != null && !TextUtils.isEmpty(caseEntity.getBookRescueTime())) {//预约
                            type = R.mipmap.icon_map_tuoche_blue;
                        } else {
                            if (Integer.valueOf(caseEntity.getCaseStatus()) <= 20)
                                type = R.mipmap.icon_map_tuoche_red;
                            else
                                type = R.mipmap.icon_map_tuoche_green;
                        }
                        break;
                    case 2://换胎服务
                        if (caseEntity.getBookRescueTime() != null && !TextUtils.isEmpty(caseEntity.getBookRescueTime())) {//预约
                            type = R.mipmap.icon_map_huantai_blue;
                        } else {
                            if (Integer.valueOf(caseEntity.getCaseStatus()) <= 20)
                                type = R.mipmap.icon_map_huantai_red;
                            else
                                type = R.mipmap.icon_map_huantai_green;
                        }
                        break;
                    case 3:
                        //电瓶服务
                        if (caseEntity.getBookRescueTime() != null && !TextUtils.isEmpty(caseEntity.getBookRescueTime())) {//预约
                            type = R.mipmap.icon_map_dadian_blue;
                        } else {
                            if (Integer.valueOf(caseEntity.getCaseStatus()) <= 20)
                                type = R.mipmap.icon_map_dadian_red;
                            else
                                type = R.mipmap.icon_map_dadian_green;
                        }
                        break;
                    case 6:
                    case 12:
                        //小轮服务
                        if (caseEntity.getBookRescueTime() != null && !TextUtils.isEmpty(caseEntity.getBookRescueTime())) {//预约
                            type = R.mipmap.icon_map_xiaolun_blue;
                        } else {
                            if (Integer.valueOf(caseEntity.getCaseStatus()) <= 20)
                                type = R.mipmap.icon_map_xiaolun_red;
                            else
                                type = R.mipmap.icon_map_xiaolun_green;
                        }
                        break;
                    case 8:
                        if (caseEntity.getBookRescueTime() != null && !TextUtils.isEmpty(caseEntity.getBookRescueTime())) {//预约
                            type = R.mipmap.shigu_songyou_blue;
                        } else {
                            if (Integer.valueOf(caseEntity.getCaseStatus()) <= 20)
                                type = R.mipmap.shigu_songyou_red;
                            else
                                type = R.mipmap.shigu_songyou_green;
                        }
                        break;
                    case 4:
                        if (caseEntity.getBookRescueTime() != null && !TextUtils.isEmpty(caseEntity.getBookRescueTime())) {//预约
                            type = R.mipmap.icon_map_kunjing_blue;
                        } else {
                            if (Integer.valueOf(caseEntity.getCaseStatus()) <= 20)
                                type = R.mipmap.icon_map_kunjing_red;
                            else
                                type = R.mipmap.icon_map_kunjing_green;
                        }
                        break;
                }
            }
        } else if (object instanceof MonitorCentorResp.VehList) {
            MonitorCentorResp.VehList vehEntity = (MonitorCentorResp.VehList) object;
            if (showVehOrJishi == 1) {
                int gpsStatus = vehEntity.getGpsStatus();
                int vehStatus = vehEntity.getVehStatus();
                int vehicleType = vehEntity.getVehType();
                // In vehicle mode, a coloured icon needs all of these: a non-empty on-duty text
                // that is not the off-duty text, status 1, gps 1 and a jis name. Then 0 tasks
                // gives green and any task gives orange; every other case is grey. Type 1 and
                // types 3, 5, 7 and 9 have separate icon sets, and other types get none.
                if (!TextUtils.isEmpty(vehEntity.getJisOnDuty())) {
                    if (vehStatus == 1 && gpsStatus == 1 && !TextUtils.isEmpty(vehEntity.getJisName()) && !vehEntity.getJisOnDuty().equals("已下班"))
                    /*status' enum: 正常/已禁用 vehicleStatus == 1表示正常*/
                    {//正常
                        if (vehEntity.getTaskNum() <= 0) {
                            if (vehicleType == 1) {
                                type = R.mipmap.icon_map_xxjyc_green;
                            } else if (vehicleType == 3 || vehicleType == 5 || vehicleType == 7 || vehicleType == 9) {
                                type = R.mipmap.icon_map_pbtc_green;
                            }

                        } else {
                            if (vehicleType == 1) {
                                type = R.mipmap.icon_map_xxjyc_orange;
                            } else if (vehicleType == 3 || vehicleType == 5 || vehicleType == 7 || vehicleType == 9) {
                                type = R.mipmap.icon_map_pbtc_orange;
                            }

                        }
                    } else {
                        if (vehicleType == 1) {
                            type = R.mipmap.icon_map_xxjyc_gray;
                        } else if (vehicleType == 3 || vehicleType == 5 || vehicleType == 7 || vehicleType == 9) {
                            type = R.mipmap.icon_map_pbtc_gray;
                        }

                    }
                } else {
                    if (vehicleType == 1) {
                        type = R.mipmap.icon_map_xxjyc_gray;
                    } else if (vehicleType == 3 || vehicleType == 5 || vehicleType == 7 || vehicleType == 9) {
                        type = R.mipmap.icon_map_pbtc_gray;
                    }
                }
            } else {
                // In jis mode the checks run in order. Any task gives orange, even when offline.
                // Otherwise a live status of 0 or a jis gps of 0 gives grey, and anything else
                // gives green. For example, taskNum 0, live 1 and gps 0 gives grey.
                int deviceType = vehEntity.getJisLiveStatus();//应用在线状态
                int gpsStatus = vehEntity.getJisGpsStatus();// GPS状态
                if (vehEntity.getTaskNum() > 0) {//忙碌中
                    type = R.mipmap.jishi_orange;
                } else if (deviceType == 0 || gpsStatus == 0) {//离线
                    type = R.mipmap.jishi_grey;
                } else {//在线
                    type = R.mipmap.jishi_green;
                }
            }

        }
        if (type != -1)
            return type;
        else return -1;
    }

    /**
     * Takes a top bar's refresh icon and spinner, shows the spinner, clears the map and refetches
     * with flag 1. The views stay in fields, so this and every later fetch swap them back in
     * onFinish.
     */
    public void refreshData(ImageView imageView, ProgressBar progressBar) {
        mTopProgress = progressBar;
        mTopRefreshImage = imageView;
        mTopProgress.setVisibility(View.VISIBLE);
        mTopRefreshImage.setVisibility(View.INVISIBLE);
        if (aMap != null) aMap.clear();
        fetchData(1);
    }
}
