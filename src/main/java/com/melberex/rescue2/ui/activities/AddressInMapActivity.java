/*
 * Shows one rescue location on a map and offers navigation to it. onCreate takes the coordinates,
 * vehicle number, task number, category and address from the saved state or from data passed with
 * the launching Intent. It then sets the task number as the title and waits for the map to load
 * before placing a marker and zooming to it. The activity forwards its lifecycle calls to the map
 * view. The menu's navigate item sends the last known device position and this location to
 * GPSNaviActivity.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.utils.LocationManager;
import com.selmeza.library.utils.DataTransfer;

import java.util.List;

public class AddressInMapActivity extends BaseActivity {
    MapView mMapView;
    int rescueCategory;
    String vehNo, taskNo;
    /**
     * These are boxed, so a missing value stays null. initValue treats a null or 0 latitude as no
     * location.
     */
    Double lat, lng;
    private String localAddress;
    private AMap aMap;

    private Marker mMarkerDest;
    private static final int MENU_NAV = 1;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_in_map);
        unbinder = ButterKnife.bind(this);
        // The map view must receive this onCreate and each later lifecycle call that this activity
        // forwards.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // Restored state is read with the keys written in onSaveInstanceState. The validation in
        // initValue is not repeated on this path.
        if (savedInstanceState != null) {
            lat = savedInstanceState.getDouble("lat");
            lng = savedInstanceState.getDouble("lng");
            vehNo = savedInstanceState.getString("vehNo");
            taskNo = savedInstanceState.getString("taskNo");
            rescueCategory = savedInstanceState.getInt("rescueCategory");
            localAddress = savedInstanceState.getString("rescueAddress");
        } else {
            initValue();//初始化值
        }
        //初始化参数
        init();
    }

    private void init() {
        setTitle(taskNo);
        initMap();
    }

    void initValue() {// 初始化值
        //获取地址 等参数
        List<?> values = getTransferDataBundle(getIntent());
        // The data must be a list of exactly six entries in a fixed order: latitude, longitude,
        // vehicle number, task number, rescue category, address. Any other size leaves every field
        // unset. Numbers are parsed from their string form, so each may arrive as a number or a
        // string.
        if (values != null && values.size() == 6) {
            lat = Double.valueOf(String.valueOf(values.get(0)));
            lng = Double.valueOf(String.valueOf(values.get(1)));
            vehNo = values.get(2) == null ? null : String.valueOf(values.get(2));
            taskNo = values.get(3) == null ? null : String.valueOf(values.get(3));
            rescueCategory = Integer.parseInt(String.valueOf(values.get(4)));
            localAddress = values.get(5) == null ? null : String.valueOf(values.get(5));
        }
        // A latitude of null or exactly 0 counts as no location. Either that or an empty task
        // number shows a toast and finishes the screen.
        if (lat == null || lat == 0) {
            toast("未获取到位置信息");
            finish();
        } else if (TextUtils.isEmpty(taskNo)) {
            toast("未获取到案件号");
            finish();
        }
    }

    @Override
    public List<?> getTransferDataBundle(Intent intent) {
        return DataTransfer.getAndRemove(intent);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The map object is fetched once and reused on later calls.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The marker is added only after the map reports that it has loaded.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerToMap();// 往地图上添加marker;
            }
        });
    }

    private void addMarkerToMap() {
        mMarkerDest = aMap.addMarker(new MarkerOptions().position(
                new LatLng(lat, lng)).icon(
                BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_case)));
        // The title is the vehicle number when one is present. Otherwise category 95 gets a fixed
        // label, and any other category leaves the marker untitled. The address is always set as
        // the snippet.
        if (vehNo != null && !TextUtils.isEmpty(vehNo)) {
            mMarkerDest.setTitle(vehNo);
        } else if (rescueCategory == 95) {
            mMarkerDest.setTitle("转运起点");
        }
        mMarkerDest.setSnippet(localAddress);
        mMarkerDest.showInfoWindow();
        // The camera centres on the marker at zoom 18 with zero tilt and bearing, and no
        // completion callback is passed.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(lat, lng), 18, 0, 0)), null);
    }

    public void onClick(View v) {
        // The location button recentres with the same camera position used when the marker was
        // added.
        if (v.getId() == R.id.btn_location) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(lat, lng), 18, 0, 0)), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();//重写
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();//重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here must match the ones read back in onCreate.
        outState.putDouble("lat", lat);
        outState.putDouble("lng", lng);
        outState.putString("vehNo", vehNo);
        outState.putString("taskNo", taskNo);
        outState.putInt("rescueCategory", rescueCategory);
        outState.putString("rescueAddress", localAddress);
        mMapView.onSaveInstanceState(outState);//重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-visible action item with the id MENU_NAV.
        menu.add(0, MENU_NAV, 0, "导航").setVisible(true).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NAV) {
            Double[] latlng = MyApplication.getInstance().getLastLatLng();
            // Navigation cannot start without a last known position, so the tap is consumed with a
            // toast.
            if (latlng == null) {
                toast("未获取到当前位置");
                return true;
            }
            // The last position is converted by LocationManager.WGS2GCJ, and the result is written
            // back into the returned array before use.
            LatLng latLng = LocationManager.WGS2GCJ(this, new LatLng(latlng[0], latlng[1]));
            latlng[0] = latLng.latitude;
            latlng[1] = latLng.longitude;

            Double[] latlngDes = new Double[]{lat, lng};
            Intent intent = new Intent(this, GPSNaviActivity.class);
            try {
                //进行转换
                double start[] = new double[]{Double.valueOf(latlng[0]), Double.valueOf(latlng[1])};
                double end[] = new double[]{Double.valueOf(latlngDes[0]), Double.valueOf(latlngDes[1])};
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                intent.putExtra("rescueCategory", rescueCategory);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                toast("未获取到位置信息");
            }
        }
        // This is also reached after MENU_NAV is handled, so the base class sees every item.
        return super.onOptionsItemSelected(item);
    }
}
