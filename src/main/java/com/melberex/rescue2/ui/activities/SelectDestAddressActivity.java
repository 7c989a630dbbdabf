/*
 * Lets the user choose a new tow-truck destination on an AMap map and submit it to the server.
 * onCreate restores the start point, address, case id and task id from saved state or from the
 * intent, then binds the views and sets up the map and the search list. Once the map loads, the
 * marker and a zoom-19 camera go to the start point. Each finished camera move is
 * reverse-geocoded, and the reply sets the marker, addressName, latLng and cityCode. Typing runs a
 * POI search that fills the list. Tapping a row moves the marker there. Submitting posts the
 * choice and returns it in the result intent.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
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
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.SearchEntity;
import com.melberex.rescue2.entities.request.UpdateRescueBaseDestAddress;
import com.melberex.rescue2.entities.response.UpdateDestAddressResp;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择目的地地址
 */
public class SelectDestAddressActivity extends BaseActivity implements TextWatcher,
        PoiSearch.OnPoiSearchListener,GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener{

    /**
     * Rebuilt on every setMarket call; only the marker created from it is kept.
     */
    private MarkerOptions markOptions;
    /**
     * Only setMarket adds markers, and it removes the previous one first, so at most one
     * destination marker exists.
     */
    private Marker mGPSMarker;//定位的图标
    private GeocodeSearch geocoderSearch;
    /**
     * Address text of the current destination, sent as destAddress on submit and returned in the
     * result intent.
     */
    private String addressName;

    /**
     * Item id of the submit menu entry, matched in onOptionsItemSelected.
     */
    private static final int MENU_NAV=1;
    private Unbinder unbinder;

    private AMap mAMap;

    @BindView(R.id.search_mapView)
    MapView mMapView;
    @BindView(R.id.search_address)
    EditText edtSearchAddress;

    @BindView(R.id.rl_search_address)
    RelativeLayout rlSearchAddress;

    @BindView(R.id.search_listview)
    ListView mListview;

    @BindView(R.id.list_no_msg)
    TextView textMsg;

    private SmartAdapter<SearchEntity> mAdapter;
    /**
     * Most recent POI reply whose query matched the current one.
     */
    private PoiResult poiResult; // poi返回的结果
    /**
     * Each search resets this to 0 and nothing else assigns it, so only the first page is ever
     * requested.
     */
    private int currentPage;// 当前页面，从0开始计数
    /**
     * Query of the newest search; onPoiSearched drops replies whose query differs from it.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    /**
     * City code of the last reverse-geocoded point. It stays null until the first reverse geocode
     * returns, and it scopes POI searches and goes into the submit request.
     */
    private String cityCode;
    /**
     * Set by setMarket, which the reverse geocode result also calls, and read by changeDestAddress
     * when it builds the request.
     */
    private LatLng latLng = null;

    /**
     * Start coordinates, address and the case and task ids. They come from saved state or from
     * initValue and are written back in onSaveInstanceState.
     */
    Double lat;
    Double lng;
    String destAddress;
    String caseId;
    String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dest_address);

        // On recreation the values come from the bundle keys written by onSaveInstanceState, not
        // from the intent.
        if (savedInstanceState != null) {
            lat = savedInstanceState.getDouble("lat");
            lng = savedInstanceState.getDouble("lng");
            destAddress = savedInstanceState.getString("destAddress");
            caseId = savedInstanceState.getString("caseId");
            taskId = savedInstanceState.getString("taskId");
        } else {
            initValue();
        }
        // Binding comes after the values are set and before initMap, which needs mMapView.
        unbinder = ButterKnife.bind(this);
        setTitle("修改拖车目的地");
        initMap(savedInstanceState);
        initSearchData();
    }

    void initValue() {
        // The transferred list is positional: 0 latitude, 1 longitude, 2 address, 3 case id, 4
        // task id. Each value is turned to text before parsing, so a stored number 39.9 and a
        // string "39.9" both give 39.9.
        List dataList = getTransferDataBundle(getIntent());
        if (dataList != null && dataList.size() > 0) {
            lat = Double.valueOf(String.valueOf(dataList.get(0)));
            lng = Double.valueOf(String.valueOf(dataList.get(1)));
            destAddress = String.valueOf(dataList.get(2));
            caseId = String.valueOf(dataList.get(3));
            taskId = String.valueOf(dataList.get(4));
        }
        // Also reached when the list is null or empty, because destAddress then stays null.
        if (TextUtils.isEmpty(destAddress)) {
            toast("未获取到目的地地址");
            finish();
        }
    }


    private void initSearchData() {
        // Each list row uses the inner ViewHolder, which shows the entry's name and address.
        mAdapter = new SmartAdapter<SearchEntity>() {
            @Override
            public BaseViewHolder<SearchEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListview.setAdapter(mAdapter);
        // The activity is the text watcher, so each edit of the search box reaches onTextChanged.
        edtSearchAddress.addTextChangedListener(this);
    }

    private void initMap(Bundle bundle) {
        // The MapView gets onCreate with the saved bundle before getMap is used. The lifecycle
        // methods below forward resume, pause, destroy and save in the same way.
        mMapView.onCreate(bundle);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The start point is drawn only after the map reports that it has loaded, so lat
                // and lng must be set by then.
                LatLng latLng = new LatLng(lat, lng);
                setMarket(latLng, "拖车目的地(可拖拽地图改变目的地)", destAddress);
                // 参数依次是：视角调整区域的中心点坐标、放大级别、俯仰角0°~45°（垂直与地图时为0）、偏航角 0~360° (正北方为0)
                CameraPosition cameraPosition = new CameraPosition(latLng, 19,
                        0, 0);
                mAMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPosition),
                        null);
            }
        });

        // 地图范围搜索监听
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Registered after geocoderSearch is created, because finished camera moves call
        // getAddress, which uses it.
        mAMap.setOnCameraChangeListener(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        // These keys are read back in onCreate when the activity is recreated.
        outState.putDouble("lat", lat);
        outState.putDouble("lng", lng);
        outState.putString("destAddress", destAddress);
        outState.putString("caseId", caseId);
        outState.putString("taskId", taskId);
        // *** 此方法必须重载
        mMapView.onSaveInstanceState(outState);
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
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Unbinding clears the bound view fields and the list's click listener.
        unbinder.unbind();
    }

    /**
     * Replaces the destination marker and records latLng and address as the current destination,
     * which changeDestAddress later submits.
     */
    private void setMarket(LatLng latLng, String title, String address) {
        if (mGPSMarker != null) {
            mGPSMarker.remove();
        }
        this.latLng = latLng;
        this.addressName = address;
        WindowManager wm = this.getWindowManager();

        // Half the screen size, with y raised by 80 pixels. On a 1080 by 1920 display this gives
        // 540 and 880.
        int width = wm.getDefaultDisplay().getWidth() / 2;
        int heigth = wm.getDefaultDisplay().getHeight() / 2 - 80;

        markOptions = new MarkerOptions();
        markOptions.draggable(true);
        markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.dest_address))).anchor(0.5f, 0.7f);

        mGPSMarker = mAMap.addMarker(markOptions);
        mGPSMarker.setPosition(latLng);
        mGPSMarker.setTitle(title);

        // Long addresses are split after 25 characters for the info window only. A 30-character
        // address shows 25 characters, a line break, then the last 5. addressName keeps the
        // unsplit text.
        if (address.length() > 25) {
            address = address.substring(0, 25) + "\n" + address.substring(25, address.length());
        }
        mGPSMarker.setSnippet(address);
        // Places the marker at fixed screen pixels near the centre, after its LatLng position was
        // set.
        mGPSMarker.setPositionByPixels(width, heigth);
        // The info window opens only when there is address text.
        if (!TextUtils.isEmpty(address)) {
            mGPSMarker.showInfoWindow();
        }
        mMapView.invalidate();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box clears the list and hides the results panel; any other text starts a new
        // search with the trimmed text.
        if (TextUtils.isEmpty(s.toString())) {
            mAdapter.setData(null);
            rlSearchAddress.setVisibility(View.GONE);
        } else {
            rlSearchAddress.setVisibility(View.VISIBLE);
            doSearchQuery(this, edtSearchAddress.getText().toString().trim());
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(Context context, String keyWord) {
        Logger.d("SelectDestAddressActivity", "cityCode" + cityCode);
        // Each search starts again at page 0, with up to 10 results per page.
        currentPage = 0;
        // cityCode is still null if no reverse geocode has returned yet.
        query = new PoiSearch.Query(keyWord, "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        // Replies arrive later in onPoiSearched.
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only code 1000 counts as a usable reply; any other code clears the list and shows an
        // error text.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply for an older query, such as one from an earlier keystroke, is ignored so
                // that it cannot overwrite newer results.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // An empty page clears the list but leaves textMsg unchanged.
                    if (poiItems == null || poiItems.size() <= 0) {
                        mAdapter.setData(null);
                        return;
                    }
                    List<SearchEntity> searchEntities = new ArrayList<>();
                    for (PoiItem item : poiItems) {
                        Logger.d(this, item.getTitle() + "\n"
                                + item.getProvinceName() + item.getCityName()
                                + item.getAdName() + "\n"
                                + item.getLatLonPoint().getLatitude() + ":" + item.getLatLonPoint().getLongitude() + "\n" + item.getAdCode());
                        LatLng latLng = new LatLng(item.getLatLonPoint()
                                .getLatitude(), item.getLatLonPoint()
                                .getLongitude());
                        SearchEntity searchEntity = new SearchEntity();
                        searchEntity.setAddrName(item.getTitle());
                        // The row's address line joins the district name and the POI snippet with
                        // no separator.
                        searchEntity.setAddress(item.getAdName()
                                + item.getSnippet());
                        searchEntity.setLatLng(latLng);
                        searchEntities.add(searchEntity);
                    }
                    mAdapter.setData(searchEntities);
                }
            } else {
                // A null result or query clears the list and shows a no-results text.
                mAdapter.setData(null);
                textMsg.setText("搜索无结果");
            }
        } else {
            mAdapter.setData(null);
            textMsg.setText("搜索出现错误");
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The centre becomes the destination coordinates together with its address text, when the
        // reverse geocode returns.
        this.getAddress(cameraPosition.target);
    }

    /**
     * Sends an asynchronous reverse geocode for the point, and the reply comes to
     * onRegeocodeSearched.
     */
    public void getAddress(final LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,
                latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,
                "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPs原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A reply with any other code, or without a formatted address, leaves the marker, cityCode
        // and addressName as they were.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress()
                        .getFormatAddress(); // 逆转地里编码不是每次都可以得到对应地图上的opi
                // Stored so that later POI searches and the submit request use the city of the
                // point the map last settled on.
                cityCode = result.getRegeocodeAddress().getCityCode();
                Logger.d("SelectDestAddressActivity", "cityCode" + cityCode);
                // Uses the point that was reverse-geocoded, so coordinates and address match.
                LatLonPoint point = result.getRegeocodeQuery().getPoint();
                setMarket(new LatLng(point.getLatitude(), point.getLongitude()),
                        "拖车目的地(可拖拽地图改变目的地)", addressName);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Makes the tapped search result the destination. It fills the box with the result's name,
     * places the marker with its address and coordinates, zooms there and hides the panel.
     */
    @OnItemClick(R.id.search_listview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String addrName = mAdapter.getItem(position).getAddrName();
        String address = mAdapter.getItem(position).getAddress();
        LatLng latLng = mAdapter.getItem(position).getLatLng();
        // setText also fires onTextChanged, which shows the panel and starts a search for the
        // chosen name before the panel is hidden below.
        edtSearchAddress.setText(addrName);
        setMarket(latLng, "拖车目的地 (可通过拖拽地图改变)", address);
        // Zoom 19 with no tilt or rotation, the same view the start point gets.
        CameraPosition cameraPosition = new CameraPosition(latLng, 19, 0, 0);
        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
        rlSearchAddress.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single always-visible action item whose id MENU_NAV leads to changeDestAddress.
        menu.add(Menu.NONE, MENU_NAV, 0, "提交").
                setVisible(true).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NAV) {
            changeDestAddress();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the update from caseId, taskId and the current destination. It relies on setMarket
     * having run at least once, so that latLng and addressName are set. Coordinates are sent as
     * text, so 39.9 becomes "39.9".
     */
    private void changeDestAddress() {
        UpdateRescueBaseDestAddress request = new UpdateRescueBaseDestAddress();
        request.setCaseId(caseId);
        request.setTaskId(taskId);
        request.setDestAddress(addressName);
        request.setDestLat(latLng.latitude + "");
        request.setDestLon(latLng.longitude + "");
        request.setDestCityCode(cityCode);

        // The request body is the JSON form of the request object, sent with the app's token.
        HttpUtils.post("/rms/updateRescueBaseDestAddressForApp",
                MyApplication.getInstance().getToken(), GsonUtils.toJson(request), new
                        ObjectResponseHandler<UpdateDestAddressResp>(getApplicationContext()) {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, UpdateDestAddressResp updateDestAddressResp) {
                                // retCode 1 means accepted: the caller gets realCost, destAddress,
                                // lat and lon as string extras with RESULT_OK, and the screen
                                // closes. Any other code keeps the screen open and shows a toast.
                                if (updateDestAddressResp.getRetCode() == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("realCost", updateDestAddressResp.getRealCost() + "");
                                    intent.putExtra("destAddress", addressName);
                                    intent.putExtra("lat", latLng.latitude + "");
                                    intent.putExtra("lon", latLng.longitude + "");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }else{
                                    toast("获取字典信息失败");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                                // The parent handler runs first, then the toast is shown.
                                super.onFailure(statusCode, headers, responseString, error);
                                toast("网络异常，获取字典信息失败");
                            }


                        });

    }


    /**
     * Row holder for the search list; its two text views are bound by
     * SelectDestAddressActivity$ViewHolder$$ViewBinder.
     */
    public class ViewHolder extends BaseViewHolder<SearchEntity> {
        @BindView(R.id.addr_name)
        TextView addrName;
        @BindView(R.id.addr)
        TextView address;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_search_address;
        }

        @Override
        public void fillData(final SearchEntity data, int position) {
            addrName.setText(data.getAddrName());
            address.setText(data.getAddress());
        }
    }

}
