/*
 * Shows one vehicle's last known position on a map as a single rotated marker, whose icon reflects
 * the vehicle's type and state, and centres the camera on it. The eight vehicle values come from
 * the saved instance state when there is one, otherwise from a list handed over through
 * DataTransfer. onSaveInstanceState writes the same eight values back. onCreate binds the views,
 * starts the map view, loads the data and then registers a map-loaded callback that draws the
 * marker. The activity's resume, pause, save and destroy callbacks are forwarded to the map view.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.MonitorCentorResp;
import com.selmeza.library.utils.DataTransfer;

import java.util.List;

public class DispatchVehAddressInMapActivity extends BaseActivity {
    MapView mMapView;
    private AMap aMap;
    MonitorCentorResp.Position vehPosition;
    String vehNo;
    int taskNum;
    String jisName;
    int vehType;
    String jisOnDuty;
    int vehStatus;
    int vehGpsStatus;

    private Unbinder unbinder;
    private Marker mMarkerDest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_in_map2);
        unbinder = ButterKnife.bind(this);
        // mMapView is only set by ButterKnife.bind, so this must come after the bind call above.
        mMapView.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            vehPosition = savedInstanceState.getParcelable("vehPosition");
            vehNo = savedInstanceState.getString("vehNo");
            taskNum = savedInstanceState.getInt("taskNum");
            jisName = savedInstanceState.getString("jisName");
            vehType = savedInstanceState.getInt("vehType");
            jisOnDuty = savedInstanceState.getString("jisOnDuty");
            vehStatus = savedInstanceState.getInt("vehStatus");
            vehGpsStatus = savedInstanceState.getInt("vehGpsStatus");
        } else {
            initValue();
        }

        init();
    }

    private void init() {
        setTitle("车辆位置");
        initMap();
    }

    /**
     * Expects the list in a fixed order: 0 position, 1 vehNo, 2 taskNum, 3 jisName, 4 vehType, 5
     * jisOnDuty, 6 vehStatus, 7 vehGpsStatus. String slots go through String.valueOf unless they
     * are null, while int slots are unboxed by a direct cast.
     */
    void initValue() {
        List result = getTransferDataBundle(getIntent());
        if (result != null) {
            vehPosition = (MonitorCentorResp.Position) result.get(0);
            vehNo = result.get(1) == null ? null : String.valueOf(result.get(1));
            taskNum = (int) result.get(2);
            jisName = result.get(3) == null ? null : String.valueOf(result.get(3));
            vehType = (int) result.get(4);
            jisOnDuty = result.get(5) == null ? null : String.valueOf(result.get(5));
            vehStatus = (int) result.get(6);
            vehGpsStatus = (int) result.get(7);
        }
        // A null list also ends up here, because vehPosition is then never assigned and the screen
        // is closed.
        if (vehPosition == null) {
            toast("未获取到位置信息");
            finish();
        }
    }

    @Override
    public List<?> getTransferDataBundle(Intent intent) {
        return DataTransfer.getAndRemove(intent);
    }

    private void initMap() {
        // The map object is fetched once and reused on later calls.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The marker is only added after the map reports it has loaded.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerToMap();
            }
        });
    }

    private void addMarkerToMap() {
        // Gray unless jisOnDuty is non-empty and not "已下班", jisName is non-empty, and vehStatus
        // and vehGpsStatus are both 1. When all of that holds, the icon is orange if taskNum > 0
        // and green otherwise. Example: taskNum 2 with vehType 5 gives icon_map_pbtc_orange.
        // vehType 1 uses the xxjyc icons, and 3, 5, 7 or 9 use the pbtc icons.
        if (!TextUtils.isEmpty(jisOnDuty) && !jisOnDuty.equals("已下班")
                && !TextUtils.isEmpty(jisName) && vehStatus == 1
                && vehGpsStatus == 1) {
            if (taskNum > 0) {
                if (vehType == 1) {
                    mMarkerDest = aMap.addMarker((new MarkerOptions()).position
                            (new LatLng(vehPosition.getLat(), vehPosition.getLon()))
                            .icon(BitmapDescriptorFactory.fromResource(
                                    R.mipmap.icon_map_xxjyc_orange)));
                } else if (vehType == 3 || vehType == 5
                        || vehType == 7 || vehType == 9) {
                    mMarkerDest = aMap.addMarker((new MarkerOptions()).position
                            (new LatLng(vehPosition.getLat(), vehPosition.getLon()))
                            .icon(BitmapDescriptorFactory.fromResource(
                                    R.mipmap.icon_map_pbtc_orange)));
                }
            } else {
                if (vehType == 1) {
                    mMarkerDest = aMap.addMarker((new MarkerOptions()).position
                            (new LatLng(vehPosition.getLat(), vehPosition.getLon()))
                            .icon(BitmapDescriptorFactory.fromResource(
                                    R.mipmap.icon_map_xxjyc_green)));
                } else if (vehType == 3 || vehType == 5
                        || vehType == 7 || vehType == 9) {
                    mMarkerDest = aMap.addMarker((new MarkerOptions()).position
                            (new LatLng(vehPosition.getLat(), vehPosition.getLon()))
                            .icon(BitmapDescriptorFactory.fromResource(
                                    R.mipmap.icon_map_pbtc_green)));
                }
            }
        } else {
            if (vehType == 1) {
                mMarkerDest = aMap.addMarker((new MarkerOptions()).position
                        (new LatLng(vehPosition.getLat(), vehPosition.getLon()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_xxjyc_gray)));
            } else if (vehType == 3 || vehType == 5
                    || vehType == 7 || vehType == 9) {
                mMarkerDest = aMap.addMarker((new MarkerOptions()).position
                        (new LatLng(vehPosition.getLat(), vehPosition.getLon()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_pbtc_gray)));
            }
        }
        // Any other vehType adds no marker, so nothing is titled, shown or centred.
        if (mMarkerDest == null) {
            return;
        }
        // The heading from getAng is negated before it is used as the marker's rotate angle.
        mMarkerDest.setRotateAngle(-(float) vehPosition.getAng());
        // Example: vehNo "A1" with taskNum 3 gives the title "A1(3)".
        mMarkerDest.setTitle(vehNo + "(" + taskNum + ")");
        // Skips a null, empty or literal "null" jisName, so in those cases the info window shows
        // only the title.
        if (jisName != null && !TextUtils.isEmpty(jisName) && !jisName.equals("null")) {
            mMarkerDest.setSnippet(jisName);
        }
        mMarkerDest.showInfoWindow();
        // Moves to the vehicle at zoom 18 with tilt 0 and bearing 0, without a completion
        // callback.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(vehPosition.getLat(), vehPosition.getLon()),
                        18, 0, 0)), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate.
        outState.putParcelable("vehPosition", vehPosition);
        outState.putString("vehNo", vehNo);
        outState.putInt("taskNum", taskNum);
        outState.putString("jisName", jisName);
        outState.putInt("vehType", vehType);
        outState.putString("jisOnDuty", jisOnDuty);
        outState.putInt("vehStatus", vehStatus);
        outState.putInt("vehGpsStatus", vehGpsStatus);
        // The map view saves its own state into the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }
}
