/*
 * Lets the user choose a tow destination: the address passed in fills a search box, keyword POI
 * searches fill a list, and the map marks the place near the screen centre by reverse geocoding
 * wherever the camera stops. Typing calls onTextChanged, which starts an asynchronous POI search;
 * onPoiSearched turns its result into SearchEntity rows. Camera stops go through getAddress to
 * onRegeocodeSearched, which stores cityCode for later searches and redraws the marker via
 * setMarket. Tapping a row sends the vehicle's last known position and the row's coordinates to
 * the navigation screen. The map view must receive every lifecycle call forwarded here.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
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
import com.melberex.rescue2.utils.LocationManager;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择拖车目的地 地图
 */
public class SearchDestAddressActivity extends BaseActivity
        implements TextWatcher, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; the view fields are null
     * after that.
     */
    private Unbinder unbinder;
    // map
    private AMap mAMap;
    @BindView(R.id.search_mapView)
    MapView mMapView;
    /**
     * Initial destination text, restored from saved state or read from the intent. It is put into
     * the search box, so it is searched at once.
     */
    String destAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dest_address);
        // On recreation both values come from the keys written in onSaveInstanceState; otherwise
        // they come from the intent, which may finish the activity.
        if (savedInstanceState != null) {
            destAddress = savedInstanceState.getString("destAddress");
            rescueCategory = savedInstanceState.getInt("rescueCategory");
        } else {
            initValue();
        }
        // Views must be bound here, before initMap and initSearchData touch mMapView, the list and
        // the search box.
        unbinder = ButterKnife.bind(this);
        setTitle("请选择拖车目的地位置");

        initMap(savedInstanceState);
        initSearchData();
    }

    /**
     * Category received with the destination and passed unchanged to GPSNaviActivity.
     */
    int rescueCategory;

    /**
     * Expects the transfer list to hold the address at index 0 and an Integer at index 1. An empty
     * address shows a toast and finishes the activity.
     */
    void initValue() {
        List bundleList = getTransferDataBundle(getIntent());
        if (bundleList != null && bundleList.size() > 0) {
            destAddress = String.valueOf(bundleList.get(0));
            rescueCategory = (int) bundleList.get(1);
        }
        if (TextUtils.isEmpty(destAddress)) {
            toast("未获取到目的地地址");
            finish();
        }
    }

    private void initSearchData() {
        // Each row is drawn by the inner ViewHolder from a SearchEntity.
        mAdapter = new SmartAdapter<SearchEntity>() {

            @Override
            public BaseViewHolder<SearchEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListview.setAdapter(mAdapter);
        // The watcher is attached before setText, so filling in destAddress fires onTextChanged
        // and starts the first search with it; cityCode may still be unset at that point.
        edtSearchAddress.addTextChangedListener(this);
        edtSearchAddress.setText(destAddress);
    }

    private void initMap(Bundle bundle) {
        // The MapView must receive the saved bundle in onCreate before its map is used.
        mMapView.onCreate(bundle);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Each finished camera move triggers a reverse geocode of the new centre through
        // onCameraChangeFinish.
        mAMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate.
        outState.putString("destAddress", destAddress);
        outState.putInt("rescueCategory", rescueCategory);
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
        // Releases the ButterKnife bindings, nulling the view fields and removing the list's click
        // listener.
        unbinder.unbind();
    }

    private MarkerOptions markOptions;
    private Marker mGPSMarker;

    /**
     * Removes any previous marker so only one destination marker exists, and records the point and
     * address. It then pins the new marker to a fixed screen pixel so the map moves beneath it.
     */
    private void setMarket(LatLng nowlatLng, String markerTitle, String address) {
        if (mGPSMarker != null) {
            mGPSMarker.remove();
        }
        latLng = nowlatLng;
        addressName = address;

        WindowManager wm = getWindowManager();
        // Horizontal centre and 80 pixels above the vertical centre; on a 1080x1920 display this
        // gives x=540, y=880.
        int x = (wm.getDefaultDisplay().getWidth() / 2);
        int y = (wm.getDefaultDisplay().getHeight() / 2 - 80);

        markOptions = new MarkerOptions();
        markOptions.draggable(true);//是否可拖动
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.dest_address);
        // Anchor 0.5/0.7 places the icon's horizontal middle, at 70% of its height, on the marker
        // position.
        markOptions.icon(BitmapDescriptorFactory.fromBitmap(bMap))
                .anchor(0.5f, 0.7f);

        mGPSMarker = mAMap.addMarker(markOptions);
        mGPSMarker.setPosition(nowlatLng);
        mGPSMarker.setTitle(markerTitle);
        // Breaks a long address once, after the 25th character, for the info window: a
        // 30-character address becomes 25 characters, a newline, and the last 5.
        if (address.length() > 25) {
            address = address.substring(0, 25) + "\n" + address.substring(25, address.length());
        }
        mGPSMarker.setSnippet(address);
        // Pinning to screen pixels keeps the marker at this spot while the map pans.
        mGPSMarker.setPositionByPixels(x, y);
        // The info window opens only when there is address text to show.
        if (!TextUtils.isEmpty(address)) {
            mGPSMarker.showInfoWindow();
        }
        mMapView.invalidate();

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Last centre point reported by the camera; setMarket receives it once the reverse geocode
     * returns.
     */
    private LatLng latLng = null;

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        latLng = cameraPosition.target;
        getAddress(latLng);
    }

    private GeocodeSearch geocoderSearch;

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLng latLng) {
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * Address last shown on the marker, set by setMarket.
     */
    private String addressName;

    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                cityCode = result.getRegeocodeAddress().getCityCode();
                Logger.d("SelectDestAddressActivity", "cityCode" + cityCode);
                setMarket(latLng, "拖车目的地(可拖拽地图改变目的地)", addressName);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入提示监听
     *
     * @param s      输入框的字符
     * @param start  输入文字起始位置
     * @param before 输入之前
     * @param count  输入字数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s.toString())) {
            // 置空输入提示数据
            mAdapter.setData(null);
            rlSearchAddress.setVisibility(View.GONE);
        } else {
            rlSearchAddress.setVisibility(View.VISIBLE);
            String keyword = edtSearchAddress.getText().toString().trim();
            doSearchQuery(this, keyword);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reset to 0 on every new search, so the first page is requested.
     */
    private int currentPage;// 当前页面，从0开始计数
    private PoiResult poiResult; // poi返回的结果
    private String cityCode;
    /**
     * Most recent query; onPoiSearched drops any response whose query does not equal it, so
     * replies to older keystrokes cannot overwrite newer results.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;


    /**
     * 按关键字在当前城市中进行poi搜索
     */
    protected void doSearchQuery(Context context, String addressName) {
        Logger.d("SelectDestAddressActivity", "cityCode" + cityCode);
        currentPage = 0;
        // 第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(addressName, "", cityCode);
        query.setPageSize(10);// 设置每页最多10条POIitem
        query.setPageNum(currentPage);// 设置查第一页
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    private SmartAdapter<SearchEntity> mAdapter;
    @BindView(R.id.search_listview)
    ListView mListview;
    @BindView(R.id.rl_search_address)
    RelativeLayout rlSearchAddress;
    @BindView(R.id.search_address)
    EditText edtSearchAddress;
    /**
     * 输入提示
     *
     * @param poiItemResult
     * @param i
     */
    @Override
    public void onPoiSearched(PoiResult poiItemResult, int i) {
        if (i == 1000) {
            if (poiItemResult != null && poiItemResult.getQuery() != null) {
                if (poiItemResult.getQuery().equals(query)) {// 是否是同一条
                    poiResult = poiItemResult;
                    List<PoiItem> poiList= poiResult.getPois();
                    if (poiList != null && poiList.size() > 0) {
                        List<SearchEntity> data = new ArrayList<>();
                        for (PoiItem item : poiList) {
                            Logger.d(this, item.getTitle()
                                    + "\n" + item.getProvinceName() + item.getCityName() + item.getAdName()
                                    + "\n" + item.getLatLonPoint().getLatitude() + ":"
                                    + item.getLatLonPoint().getLongitude()
                                    + "\n" + item.getAdCode());

                            LatLng llg = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                            SearchEntity searchEntity = new SearchEntity();
                            searchEntity.setAddrName(item.getTitle());
                            searchEntity.setAddress(item.getAdName() + item.getSnippet());
                            searchEntity.setLatLng(llg);
                            data.add(searchEntity);
                        }
                        mAdapter.setData(data);
                    } else {
                        mAdapter.setData(null);
                    }
                }
            } else {
                mAdapter.setData(null);
                textMsg.setText("搜索无结果");
            }
        } else {
            mAdapter.setData(null);
            textMsg.setText("搜索出现错误");
        }

    }
    @BindView(R.id.list_no_msg)
    TextView textMsg;

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @OnItemClick(R.id.search_listview)
    void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The vehicle position comes from MyApplication's last fix; without one the user is told
        // and nothing opens.
        try {
            Double[] doubles = MyApplication.getInstance().getLastLatLng();
            if (doubles == null) {
                Toast.makeText(this, "未获取到本车位置", Toast.LENGTH_SHORT).show();
                return;
            }
            // The fix is converted with LocationManager.WGS2GCJ and the results are written back
            // into the same array before it is used as the start point.
            LatLng wgsPoint = LocationManager.WGS2GCJ(this, new LatLng(doubles[0], doubles[1]));
            doubles[0] = wgsPoint.latitude;
            doubles[1] = wgsPoint.longitude;

            // 确定目的地坐标（通过点击ListView中设定好的）
            LatLng latLng = mAdapter.getItem(i).getLatLng();
            Double[] destLatlng = new Double[2];
            destLatlng[0] = latLng.latitude;
            destLatlng[1] = latLng.longitude;

            // 导航至目的地
            Intent intent = new Intent(this, GPSNaviActivity.class);
            // Both points are passed under the extras start and end as primitive double[2] arrays,
            // latitude first.
            double[] startLatlng = {doubles[0], doubles[1]};
            double[] destLatlngDef = {destLatlng[0], destLatlng[1]};
            intent.putExtra("start", startLatlng);
            intent.putExtra("end", destLatlngDef);
            intent.putExtra("rescueCategory", rescueCategory);

            startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "拖车目的地未获取到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Row view holder for the result list; fillData copies the entity's name and address into the
     * bound text views.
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
