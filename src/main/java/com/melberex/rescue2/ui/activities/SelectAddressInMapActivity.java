/*
 * Shows a map on which a marker held at a fixed screen pixel reports, after each camera move, the
 * reverse-geocoded address of the point beneath it. Once the map loads, addMarkerToMap creates
 * that marker plus a fixed second marker and animates the camera. From then on, every finished
 * camera move labels the marker as querying and calls getAddress, whose asynchronous answer in
 * onRegeocodeSearched becomes the marker title. ButterKnife binding must come before the map
 * calls, and the MapView receives each lifecycle call forwarded here.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;

import butterknife.BindView;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melberex.rescue2.R;

public class SelectAddressInMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_in_map);
        unbinder = ButterKnife.bind(this);

        mMapView.onCreate(savedInstanceState);

        initView();
        initMap();
    }

    private void initView() {
        setTitle("选择地址");
    }

    @BindView(R.id.mapView)
    MapView mMapView;
    private AMap aMap;

    // 地图所在位置的地址
    private Marker mMarkerAddress;
    // 目的地址
    private Marker mMarkerDest;

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Markers are created only after the map has loaded; until then mMarkerAddress stays null.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerToMap();
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Camera moves that finish before the markers exist are ignored.
                if (mMarkerAddress == null) {
                    return;
                }
                // The marker is pinned to a screen pixel, so its position here is the map point
                // under that pixel after the move.
                LatLng position = mMarkerAddress.getPosition();
                mMarkerAddress.setTitle("正在查询...");
                mMarkerAddress.showInfoWindow();
                getAddress(new LatLonPoint(position.latitude, position.longitude));
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
        });
        try {
            // The privacy flags are set before the GeocodeSearch is constructed.
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        //设置逆地理编码监听。
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 添加图标至地图。
     */
    private void addMarkerToMap() {
        mMarkerAddress = aMap.addMarker(new MarkerOptions()
                .title("当前地址")
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                .draggable(true));
        // Pins the marker to screen pixel (400, 400) so it stays there while the map pans.
        mMarkerAddress.setPositionByPixels(400, 400);
        mMarkerAddress.showInfoWindow();

        mMarkerDest = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(34.7466, 113.625367))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher)));

        // Zoom 18 with no tilt or bearing, centred on the second marker's coordinates; the camera
        // stop that follows triggers the first address lookup.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(34.7466, 113.625367),
                18, 0, 0)), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private GeocodeSearch geocoderSearch;

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // Searches within 200 metres in the AMap coordinate system; the answer arrives in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 with a formatted address updates the title; otherwise the marker keeps
        // its querying text.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                mMarkerAddress.setTitle(addressName);
                mMarkerAddress.showInfoWindow();
            }
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
