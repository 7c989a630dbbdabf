/*
 * Shows one bound vehicle on an AMap map, polling its position every 15 seconds while the screen
 * is visible, and shows the device's own location as the map's location layer. onCreate takes the
 * vehicle from the saved state or from the intent's transfer data, then init wires the map, the
 * location source and the marker icon. onResume starts a Timer whose RefreshTask posts an empty
 * message, and the handler then calls getVehPosition. A successful response reaches
 * addMarkerToMap, which creates the marker once and moves it afterwards. The camera jumps to the
 * vehicle only on the first fix.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.QueryRescueVehPosition;
import com.melberex.rescue2.entities.response.JisInfo;
import com.melberex.rescue2.entities.response.VehPositionResp;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DataTransfer;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VehAddressInMapActivity extends BaseActivity implements LocationSource, AMapLocationListener{

    private Unbinder unbinder;
    MapView mMapView;//地图展示
    private AMap aMap;

    private Marker mMarkerVeh;

    LocationSource.OnLocationChangedListener mListener;//定位监听

    //定位参数,用于调用
    AMapLocationClientOption mLocationOption;
    AMapLocationClient mlocationClient;
    MarkerOptions markerOptions;
    // 参数
    JisInfo.BindVeh bindVeh;
    /**
     * The icon is read only when the marker is first created, so init must set it before the first
     * position arrives.
     */
    int iconId = R.mipmap.icon_map_small_green;
    /**
     * Cleared after the first camera move, so later refreshes leave the user's pan and zoom alone.
     */
    boolean isFirst = true;
    Timer timer;//定时器
    RefreshTask myTask;
    /**
     * Created in a field initializer on the activity's thread, so the timer thread only queues
     * messages and each poll starts on the main thread; exceptions are printed so one failing poll
     * does not crash the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                getVehPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    int i = 1;

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map calls this after setLocationSource and setMyLocationEnabled; the client is built
        // only once, while the listener is replaced on every call.
        mListener = listener;
        if (mlocationClient == null) {
            /*设置用户在同意隐私政策*/
            AMapLocationClient.updatePrivacyShow(this, true, true);
            /*已经过用户同意*/
            AMapLocationClient.updatePrivacyAgree(this, true);
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // One fix every 2 * 60 * 1000 = 120000 ms, that is two minutes, in high-accuracy mode;
            // the options are set on the client before startLocation.
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位间隔和高精度定位模式
            mLocationOption.setInterval(2 * 60 * 1000);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔，并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            mlocationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener drops any late callbacks, and nulling the client lets a later
        // activate build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 地图定位
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are forwarded, so a failed fix leaves the blue dot at its
        // last position.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_in_map);
        unbinder = ButterKnife.bind(this);
        //显示地图
        mMapView.onCreate(savedInstanceState);
        // On recreation the vehicle comes from the bundle written in onSaveInstanceState instead
        // of from the intent.
        if (savedInstanceState != null) {
            bindVeh = savedInstanceState.getParcelable("bindVeh");
        } else {
            initValue();
        }
        // 没有车辆数据时页面已关闭
        if (bindVeh == null) {
            // initValue has already called finish in this case, so the map setup is skipped.
            return;
        }

        init();
    }

    private void init() {
        setTitle("车辆位置");
        initMap();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式 ，有定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Type 1 gives the small icon, types 3, 5, 7 and 9 give the big icon, and any other type
        // keeps the small default.
        int vehType = bindVeh.getVehType();
        if (vehType == 1) {
            iconId = R.mipmap.icon_map_small_green;
        } else if (vehType == 3 || vehType == 5 || vehType == 7 || vehType == 9) {
            iconId = R.mipmap.icon_map_big_green;
        }
    }

    /**
     * 获取传入的参数
     */
    void initValue() {
        List<?> data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            // Only the first element of the transfer list is used, and it must be a BindVeh or the
            // cast throws.
            bindVeh = (JisInfo.BindVeh) data.get(0);
        } else {
            toast("未获取到车辆位置");
            this.finish();
        }
    }

    @Override
    public List<?> getTransferDataBundle(Intent intent) {
        return DataTransfer.getAndRemove(intent);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The AMap object is fetched from the view once and then reused.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    /**
     * 定位车
     */
    private void addMarkerToMap(double lat, double lon, float ang) {
        //GPS坐标转换器，转换结果未使用
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(lat, lon));
        LatLng latLng = new LatLng(lat, lon);

        // The first call builds the marker with the vehicle number as title and the type
        // description as snippet, and opens its info window; later calls reuse the same options
        // and only move and rotate it.
        if (mMarkerVeh == null && markerOptions == null) {
            markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(iconId));
            mMarkerVeh = aMap.addMarker(markerOptions);
            //旋转
            mMarkerVeh.setRotateAngle(-ang);
            mMarkerVeh.setTitle(bindVeh.getVehNo());
            mMarkerVeh.setSnippet(bindVeh.getVehTypeDesc());
            mMarkerVeh.showInfoWindow();
        } else {
            // 更新位置
            markerOptions.position(latLng);
            mMarkerVeh.setMarkerOptions(markerOptions);
            //更新角度
            mMarkerVeh.setRotateAngle(-ang);
        }
        if (isFirst) {
            // Zoom 18 with tilt 0 and bearing 0, centred on the first reported position.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new
                    LatLng(lat, lon), 18, 0, 0)), null);
            isFirst = false;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // A new Timer is made on every resume because the one cancelled in onPause cannot schedule
        // again; the first run is immediate, then one every 15000 ms.
        timer = new Timer();
        myTask = new RefreshTask();
        //立即执行获取车辆位置数据,时间间隔 15秒
        timer.schedule(myTask, 0, 1000 * 15);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not visible.
        timer.cancel();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the vehicle so that onCreate can restore it after recreation.
        outState.putParcelable("bindVeh", bindVeh);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer can still be null if onResume never ran.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    void getVehPosition() {
        QueryRescueVehPosition vehPosition = new QueryRescueVehPosition();
        // Posts an empty QueryRescueVehPosition as JSON to a path ending in the vehicle id, with
        // the app token.
        HttpUtils.post("/oms/jis/vehGpsPosition/" + bindVeh.getVehId(), MyApplication.getInstance().getToken(),
                GsonUtils.toJson(vehPosition), new ObjectResponseHandler<VehPositionResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, VehPositionResp vehPositionResp) {
                        // A retCode of 1 moves the marker; any other code shows the server's
                        // retMsg, and a transport failure shows the generic error text.
                        if (vehPositionResp.getRetCode() == 1) {
                            addMarkerToMap(vehPositionResp.getPosition().getLat(), vehPositionResp.getPosition().getLon(), vehPositionResp.getPosition().getAng());
                        } else {
                            toast(vehPositionResp.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        toast(R.string.unknown_error);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }

    /**
     * 定时器任务
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's background thread and only queues message 0; the request
            // itself starts in the handler.
            handler.sendEmptyMessage(0);
        }
    }
}
