/*
 * Shows a rescue case's key places and a dispatched vehicle's route on an AMap map. onCreate
 * restores the task id, vehicle id, time window and case details from saved state or from the
 * launching intent, then binds the map. Once the map reports it has loaded, drawPoint places the
 * case markers and fetchTrack posts a track query; the query's response is split into point lists
 * and handed to drawTrack. The map view is sent each lifecycle call this activity receives
 * (create, resume, pause, save, destroy). aMap is taken once in initMap and shared by every
 * drawing method, which only add markers and polylines and never clear them.
 */
package com.melberex.rescue2.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.Position;
import com.melberex.rescue2.entities.request.FindPathPoints;
import com.melberex.rescue2.entities.request.QueryCaseRescueVehTrackList;
import com.melberex.rescue2.entities.response.CaseWaterInfoResp;
import com.melberex.rescue2.entities.response.NavigationRouteListResp;
import com.melberex.rescue2.entities.response.TrackListResp;
import com.melberex.rescue2.entities.response.TrackListResp2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CaseInfoInMapActivity extends BaseActivity{

    /**
     * These are filled by the binder from the layout and stay null until ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.shadow)
    ImageView mShadow;
    @BindView(R.id.iv_desc)
    ImageView mIvDesc;
    private Unbinder unbinder;
    /**
     * The map controller is taken from mMapView in initMap; every marker, line and camera move
     * goes through it.
     */
    private AMap aMap;
    private Marker mMarkerDest;

    /**
     * These are the query inputs. taskId identifies the case and is required, since initValue
     * closes the screen when it is empty; the two times become the begin and end of the track
     * request.
     */
    String taskId;
    int dispatchVehId;
    String jisSignTime;
    String jisCompleteTime;

    /**
     * Case details used to place the markers; across recreation they are kept as a JSON string
     * under "caseWaterInfo".
     */
    CaseWaterInfoResp.CaseWaterInfo caseWaterInfo;
    /**
     * Inputs come from the saved bundle when the activity is being recreated and from the intent
     * on a fresh start; after that, init runs in both cases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veh_trace);
        unbinder= ButterKnife.bind(this);

        // This must come after binding, because mMapView is null until then; the bundle is handed
        // to the map so it can restore its own state.
        mMapView.onCreate(savedInstanceState);

        if(savedInstanceState!=null){
            taskId=savedInstanceState.getString("taskId");
            dispatchVehId=savedInstanceState.getInt("dispatchVehId");
            jisSignTime=savedInstanceState.getString("jisSignTime");
            jisCompleteTime=savedInstanceState.getString("jisCompleteTime");

            // Restored from the JSON written by onSaveInstanceState; absent string keys come back
            // as null and an absent dispatchVehId as 0.
            caseWaterInfo=GsonUtils.fromJson(savedInstanceState.getString("caseWaterInfo"),CaseWaterInfoResp.CaseWaterInfo.class);
        }else {
            initValue();
        }

        init();
    }

    private void init(){
        setTitle("车辆轨迹");

        // The legend image is made visible here; its picture is swapped once the track response
        // shows which kind of line was drawn.
        mIvDesc.setVisibility(View.VISIBLE);

        initMap();
    }

    /**
     * Reads the intent payload by position: 0 task id, 1 vehicle id as a decimal string, 2 sign
     * time, 3 complete time, 4 case details object. A non-empty payload with fewer than five
     * entries throws IndexOutOfBoundsException, and a non-numeric vehicle id throws
     * NumberFormatException.
     */
    void initValue(){
        List<Object> bundle = getTransferDataBundle(getIntent());
        if(bundle!=null&&bundle.size()>0){
            taskId=(String) bundle.get(0);
            dispatchVehId=Integer.parseInt((String) bundle.get(1));
            jisSignTime=(String) bundle.get(2);
            jisCompleteTime=(String) bundle.get(3);

            caseWaterInfo=(CaseWaterInfoResp.CaseWaterInfo) bundle.get(4);
        }

        // Without a task id nothing can be queried, so the user sees a message and the activity is
        // finished.
        if(TextUtils.isEmpty(taskId)){
            toast("未获取到案件信息");
            finish();
        }
    }

    /**
     * Drawing waits for the load callback so that markers and camera moves apply to a ready map;
     * the markers are placed first and the track request is sent after them.
     */
    private void initMap(){
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                drawPoint(caseWaterInfo);
                fetchTrack();
            }
        });
    }

    /**
     * Posts the case id, vehicle id and time window as JSON to the track endpoint with the app
     * token, and shows a progress indicator until onFinish. On success the response's five point
     * arrays are copied into four lists: GPS points, sign-to-arrive navigation points,
     * arrive-to-finish navigation points, and both app-position arrays joined in order.
     */
    private void fetchTrack() {
        QueryCaseRescueVehTrackList para = new QueryCaseRescueVehTrackList();

        para.setCaseId(taskId);
        para.setVehId(dispatchVehId);
        para.setBeginTime(jisSignTime);
        para.setEndTime(jisCompleteTime);
        showProgress();
        HttpUtils.post("/oms/getTaskPostrackList/"+taskId,
                MyApplication.getInstance().getToken(), GsonUtils.toJson(para), new ObjectResponseHandler<TrackListResp2>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TrackListResp2 result) {

                // retCode 1 is success; 4098 gets a no-track message and any other code gets a
                // generic no-data message.
                if (result.getRetCode()==1){
                    List<TrackListResp.VehLatLon> trackPoints=new ArrayList<TrackListResp.VehLatLon>();
                    List<TrackListResp.VehLatLon> navigationPoints=new ArrayList<TrackListResp.VehLatLon>();
                    List<TrackListResp.VehLatLon> navigationPoints1=new ArrayList<TrackListResp.VehLatLon>();
                    // Both app-position phases go into this single list, sign-to-arrive points
                    // first, so they are drawn as one continuous line.
                    List<TrackListResp.VehLatLon> appNavigationPoints=new ArrayList<TrackListResp.VehLatLon>();
                    // Any array may be absent; a null array leaves its list empty, and an empty
                    // list is skipped at drawing time.
                    if (result.getGpsPoints()!=null){
                        for (int i=0;i<result.getGpsPoints().size();i++){
                            TrackListResp.VehLatLon entity=new TrackListResp.VehLatLon();
                            entity.setVehLat(result.getGpsPoints().get(i).getLat());
                            entity.setVehLon(result.getGpsPoints().get(i).getLon());
                            trackPoints.add(entity);
                        }
                    }

                    if (result.getFromSignToArriveNavPoints()!=null){
                        for (int i=0;i<result.getFromSignToArriveNavPoints().size();i++){
                            TrackListResp.VehLatLon entity=new TrackListResp.VehLatLon();
                            entity.setVehLat(result.getFromSignToArriveNavPoints().get(i).getLat());
                            entity.setVehLon(result.getFromSignToArriveNavPoints().get(i).getLon());
                            navigationPoints.add(entity);
                        }
                    }

                    if (result.getFromArriveToFinishNavPoints()!=null){
                        for (int i=0;i<result.getFromArriveToFinishNavPoints().size();i++){
                            TrackListResp.VehLatLon entity=new TrackListResp.VehLatLon();
                            entity.setVehLat(result.getFromArriveToFinishNavPoints().get(i).getLat());
                            entity.setVehLon(result.getFromArriveToFinishNavPoints().get(i).getLon());
                            navigationPoints1.add(entity);
                        }
                    }
                    if (result.getFromSignToArriveAppPosPoints()!=null){
                        for (int i=0;i<result.getFromSignToArriveAppPosPoints().size();i++){
                            TrackListResp.VehLatLon entity=new TrackListResp.VehLatLon();
                            entity.setVehLat(result.getFromSignToArriveAppPosPoints().get(i).getLat());
                            entity.setVehLon(result.getFromSignToArriveAppPosPoints().get(i).getLon());
                            appNavigationPoints.add(entity);
                        }
                    }

                    if (result.getFromArriveToFinishAppPosPoints()!=null){
                        for (int i=0;i<result.getFromArriveToFinishAppPosPoints().size();i++){
                            TrackListResp.VehLatLon entity=new TrackListResp.VehLatLon();
                            entity.setVehLat(result.getFromArriveToFinishAppPosPoints().get(i).getLat());
                            entity.setVehLon(result.getFromArriveToFinishAppPosPoints().get(i).getLon());
                            appNavigationPoints.add(entity);
                        }
                    }

                    // GPS points take priority: the light-blue app-position line is drawn only
                    // when there are no GPS points, and the legend image changes to match
                    // whichever line was drawn. With neither kind of point, the legend image is
                    // left unchanged.
                    if (trackPoints.size()>0){
                        drawTrack(trackPoints,"#0F82DC",false);
                        mIvDesc.setImageResource(R.mipmap.trace_instance);
                    }else if (appNavigationPoints.size()>0){
                        drawTrack(appNavigationPoints,"#87CEFA",false);
                        mIvDesc.setImageResource(R.mipmap.trac_app);
                    }
                    // The two navigation phases are drawn separately as dashed green lines, so the
                    // end of one is not joined to the start of the other. Dashed lines leave the
                    // camera where the solid line put it.
                    if (navigationPoints.size()>0){
                        drawTrack(navigationPoints,"#3AB808",true);
                    }

                    if (navigationPoints1.size()>0){
                        drawTrack(navigationPoints1,"#3AB808",true);
                    }
                }else {
                    if (result.getRetCode()==4098){
                        toast("无行驶轨迹");
                    }else {
                        toast("未获取到轨迹数据");
                    }
                }

            }

            // Any HTTP failure shows the generic no-data message. If parsing the error body
            // throws, the unknown-error string is shown instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable t) {
                super.onFailure(statusCode, headers, errorResponse, t);

                try {
                    BaseResp resp=GsonUtils.fromJson(errorResponse,BaseResp.class);
                    toast("未获取到轨迹数据");
                }catch (Exception e){
                    e.printStackTrace();

                    toast(getString(R.string.unknown_error));
                }
            }

            // Runs after either success or failure, so the progress shown before the post is
            // dismissed on both paths.
            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgress();
            }
        });
    }

    /**
     * Posts a path query for the case and rebuilds navigation points from the response text. Each
     * entity's points string holds "lon,lat" pairs separated by semicolons. For example,
     * "116.4,39.9;116.5,40.0" gives two points, with latitudes 39.9 then 40.0. Only the first
     * entity with mileType 1 is used, and then the first with mileType 2 is appended after it.
     */
    void fetchNavigationRoute(String taskId){
        FindPathPoints para=new FindPathPoints();
        para.getParams().setCaseId(taskId);
        HttpUtils.post(GsonUtils.toJson(para), new ObjectResponseHandler<NavigationRouteListResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, NavigationRouteListResp result) {
                if (result.getRetCode()==1){
                    List<TrackListResp.VehLatLon> navigationPoints=new ArrayList<TrackListResp.VehLatLon>();
                    for (NavigationRouteListResp.NavigationEntity item: result.getList()){
                        if (item.getMileType()==1){
                            String[] allPoint=item.getPoints().split(";");
                            for (String rawPoint:allPoint){
                                // A pair without a comma, or with a part that is not a number,
                                // throws here and is skipped on its own, so one bad pair does not
                                // drop the rest.
                                try {
                                    String strs[]=rawPoint.split(",");
                                    TrackListResp.VehLatLon entity=new TrackListResp.VehLatLon();
                                    entity.setVehLat(Double.valueOf(strs[1]));
                                    entity.setVehLon(Double.valueOf(strs[0]));
                                    navigationPoints.add(entity);
                                }catch (Exception e){
                                }
                            }
                            // Stops at the first matching entity, so later entities with the same
                            // mileType are ignored.
                            break;
                        }
                    }

                    for (NavigationRouteListResp.NavigationEntity item: result.getList()){
                        if (item.getMileType()==2){
                            String[] allPoint=item.getPoints().split(";");
                            for (String rawPoint:allPoint){
                                try {
                                    String strs[]=rawPoint.split(",");
                                    TrackListResp.VehLatLon entity=new TrackListResp.VehLatLon();
                                    entity.setVehLat(Double.valueOf(strs[1]));
                                    entity.setVehLon(Double.valueOf(strs[0]));
                                    navigationPoints.add(entity);
                                }catch (Exception e){
                                }
                            }
                            break;
                        }
                    }
                }else {
                    // 4098 gets a no-route message; any other code shows the server's own retMsg.
                    if (result.getRetCode()==4098){
                        toast("无导航轨迹");
                    }else {
                        toast(result.getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable t) {
                super.onFailure(statusCode, headers, errorResponse, t);
                // Shows the server's message from the error body. A body that fails to parse, or
                // parses to null, ends in the catch and shows the unknown-error string.
                try {
                    BaseResp resp=GsonUtils.fromJson(errorResponse,BaseResp.class);
                    toast(resp.getRetMsg());
                }catch (Exception e){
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

    /**
     * Adds up to four markers: the rescue site with a category icon, then the sign, arrive and
     * towed-target positions as red, blue and green dots. It also collects their coordinates to
     * frame the camera. info must be non-null, since its getters are called without a check.
     */
    private void drawPoint(CaseWaterInfoResp.CaseWaterInfo info){
        ImageView iv=null;
        TextView tv=null;
        LatLng latLng=null;
        List<LatLng> allLatLongList=new ArrayList<LatLng>();

        CoordinateConverter converter = new CoordinateConverter(CaseInfoInMapActivity.this);
// CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);

        // The rescue site is marked only when both its latitude and its longitude are above zero;
        // zero or negative values skip it.
        if (info.getRescueLat()>0&&info.getRescueLon()>0){
            latLng=new LatLng(info.getRescueLat(),info.getRescueLon());
            allLatLongList.add(latLng);
            iv=new ImageView(CaseInfoInMapActivity.this);
            // The size is fixed at 60 by 60 pixels so the icon has a definite size when the view
            // is rendered into the marker bitmap.
            iv.setLayoutParams(new ViewGroup.LayoutParams(60,60));
            iv.setImageResource(getIconToOptions(info));
            addMarkerToMap(latLng, BitmapDescriptorFactory.fromView(iv));
        }

        // Each position field is a JSON string parsed into Position, and only its app-reported
        // coordinate is used; the same check repeats for the arrive and towed-target fields.
        if (info.getJisSignPosition()!=null&&!TextUtils.isEmpty(info.getJisSignPosition())){
            Position entity = com.selmeza.library.utils.GsonUtils.fromJson(info.getJisSignPosition(),Position.class);

            if (entity.getAppPos()!=null&&entity.getAppPos().getLat()>0&&entity.getAppPos().getLon()>0){
                // latLng is reset before the try. If the LatLng constructor throws, nothing is
                // added to the framing list; a failure after the point is built still adds it.
                latLng=null;
                try {
                    latLng=new LatLng(entity.getAppPos().getLat(),entity.getAppPos().getLon());

                    tv=new TextView(this);
                    tv.setBackgroundResource(R.drawable.circle_dot_red);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(7);
                    tv.setTextColor(Color.parseColor("#ffffff"));

                    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                    addMarkerToMap(latLng, BitmapDescriptorFactory.fromView(tv));
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (latLng!=null){
                    allLatLongList.add(latLng);
                }
            }
        }

        if (info.getJisArrivePosition()!=null&&!TextUtils.isEmpty(info.getJisArrivePosition())){
            Position entity = com.selmeza.library.utils.GsonUtils.fromJson(info.getJisArrivePosition(),Position.class);

            if (entity.getAppPos()!=null&&entity.getAppPos().getLat()>0&&entity.getAppPos().getLon()>0){
                latLng=null;
                try {
                    latLng=new LatLng(entity.getAppPos().getLat(),entity.getAppPos().getLon());

                    tv=new TextView(this);
                    tv.setBackgroundResource(R.drawable.circle_dot_blue);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(7);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                    addMarkerToMap(latLng, BitmapDescriptorFactory.fromView(tv));
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (latLng!=null){
                    allLatLongList.add(latLng);
                }
            }
        }

        if (info.getTowedTargetPosition()!=null&&!TextUtils.isEmpty(info.getTowedTargetPosition())){
            Position entity = com.selmeza.library.utils.GsonUtils.fromJson(info.getTowedTargetPosition(),Position.class);
            if (entity.getAppPos()!=null&&entity.getAppPos().getLat()>0&&entity.getAppPos().getLon()>0){
                latLng=null;
                try {
                    latLng=new LatLng(entity.getAppPos().getLat(),entity.getAppPos().getLon());

                    tv=new TextView(this);
                    tv.setBackgroundResource(R.drawable.circle_dot_green);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(7);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    addMarkerToMap(latLng, BitmapDescriptorFactory.fromView(tv));
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (latLng!=null){
                    allLatLongList.add(latLng);
                }
            }
        }

        // One point: centre on it at zoom 18 with no tilt or bearing. Two or more points: fit
        // their bounds with 150 pixels of padding; for example, a rescue site plus an arrive
        // position keeps both in view. No points leaves the camera unchanged.
        if (allLatLongList.size()==1){
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(allLatLongList.get(0), 18f, 0f, 0f)), null);
        }else if (allLatLongList.size()>1){
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (LatLng item:allLatLongList){
                builder.include(item);
            }
            final LatLngBounds bounds = builder.build();

            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    /**
     * Anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate, so pin-shaped icons
     * point at the spot.
     */
    private void addMarkerToMap(LatLng latLng, BitmapDescriptor icon){
        MarkerOptions options=new MarkerOptions();
        options.anchor(0.5f,1.0f);
        options.position(latLng);
        options.icon(icon);
        aMap.addMarker(options);
    }

    /**
     * Turns the point list into a polyline of the given hex color, dashed when isDottedLine is
     * true. Solid lines also get a start marker on the first point and an end marker on the last,
     * and they move the camera to fit the line; dashed lines do neither.
     */
    private void drawTrack(List<TrackListResp.VehLatLon> vehLatLonList,
                           String color,
                           boolean isDottedLine){

        CoordinateConverter converter = new CoordinateConverter(CaseInfoInMapActivity.this);
// CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);

        LatLng latLng=null;
        TextView tv=null;
        ImageView iv=null;
        List<LatLng> allLatLongList=new ArrayList<LatLng>();
        int startIndex=0;
        // endIndex counts down once per point, so it reaches 0 only on the last one. With 3 points
        // it goes 2, 1, 0, and the end marker lands on index 2. With one point both markers sit on
        // the same spot; an empty list adds no markers and an empty polyline.
        int endIndex=vehLatLonList.size()-1;

        // If an exception is thrown partway through the loop, the points gathered so far are kept,
        // so a partial line is still drawn.
        try {
            for (int i=0;i<vehLatLonList.size();i++){
                latLng=new LatLng(vehLatLonList.get(i).getVehLat(),vehLatLonList.get(i).getVehLon());

                if(!isDottedLine){
                    if (i==0){
                        tv=new TextView(this);

                        tv.setText("起");
                        tv.setBackgroundResource(R.drawable.circle_dot_blue);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(10);
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        addMarkerToMap(latLng, BitmapDescriptorFactory.fromView(tv));
                    }
                    if (endIndex==0){
                        tv=new TextView(this);

                        tv.setText("终");
                        tv.setBackgroundResource(R.drawable.circle_dot_red);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(10);
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        addMarkerToMap(latLng, BitmapDescriptorFactory.fromView(tv));
                    }
                }

                allLatLongList.add(latLng);

                endIndex--;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Framing follows the same one-point and many-point rules as drawPoint. Because this runs
        // when the track response arrives, it replaces the view drawPoint set.
        if(!isDottedLine){
            if (allLatLongList.size()==1){
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(allLatLongList.get(0), 18f, 0f, 0f)), null);
            }else if (allLatLongList.size()>1){
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (LatLng item:allLatLongList){
                    builder.include(item);
                }
                final LatLngBounds bounds = builder.build();

                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
            }
        }


        PolylineOptions options=new PolylineOptions();

        // Geodesic segments follow the earth's curve, and the width is 10 pixels. color must be a
        // hex string that Color.parseColor accepts, or the call throws.
        options.width(10)
                .setDottedLine(isDottedLine)
                .geodesic(true)
                .color(Color.parseColor(color));

        for (LatLng item:allLatLongList){
            options.add(item);
        }

        aMap.addPolyline(options);
    }

    /**
     * Picks the rescue-site icon. Accident cases are chosen by type name; the rest are chosen by
     * rescueCategory, where 1, 9 and 11 share one set, 6 and 12 share another, and 2, 3 and 4 each
     * have their own. Within a set, a non-empty booked rescue time picks blue; otherwise the
     * integer caseStatus picks red at 20 or below and green above 20. For example, category 2 with
     * no booking and status "30" gives that set's green icon.
     */
    private int getIconToOptions(CaseWaterInfoResp.CaseWaterInfo item){
        int iconId=-1;

        // getRescueTypeName must be non-null, and caseStatus must be numeric, or Integer.valueOf
        // throws NumberFormatException.
        if (item.getRescueTypeName().equals("事故")){
            if (item.getBookRescueTime()!=null&&!TextUtils.isEmpty(item.getBookRescueTime())){//预
                iconId=R.mipmap.icon_map_accident_blue;
            }else {
                if (Integer.valueOf(item.getCaseStatus())<=20){
                    iconId=R.mipmap.icon_map_accident_red;
                }else {
                    iconId=R.mipmap.icon_map_accident_green;
                }
            }
        }else {
            // A category outside the listed cases leaves iconId at -1, and -1 is what gets
            // returned.
            switch (item.getRescueCategory()){
                case 1://拖车
                case 9:
                case 11:
                    if (item.getBookRescueTime()!=null&&!TextUtils.isEmpty(item.getBookRescueTime())){//预
                        iconId=R.mipmap.icon_map_tuoche_blue;
                    }else {
                        if (Integer.valueOf(item.getCaseStatus())<=20){
                            iconId=R.mipmap.icon_map_tuoche_red;
                        }else {
                            iconId=R.mipmap.icon_map_tuoche_green;
                        }
                    }
                    break;
                case 12:
                case 6:
                    if (item.getBookRescueTime()!=null&&!TextUtils.isEmpty(item.getBookRescueTime())){//预
                        iconId=R.mipmap.icon_map_xiaolun_blue;
                    }else {
                        if (Integer.valueOf(item.getCaseStatus())<=20){
                            iconId=R.mipmap.icon_map_xiaolun_red;
                        }else {
                            iconId=R.mipmap.icon_map_xiaolun_green;
                        }
                    }
                    break;
                case 2://换胎
                    if (item.getBookRescueTime()!=null&&!TextUtils.isEmpty(item.getBookRescueTime())){//预
                        iconId=R.mipmap.icon_map_huantai_blue;
                    }else {
                        if (Integer.valueOf(item.getCaseStatus())<=20){
                            iconId=R.mipmap.icon_map_huantai_red;
                        }else {
                            iconId=R.mipmap.icon_map_huantai_green;
                        }
                    }
                    break;
                case 3://搭电
                    if (item.getBookRescueTime()!=null&&!TextUtils.isEmpty(item.getBookRescueTime())){//预
                        iconId=R.mipmap.icon_map_dadian_blue;
                    }else {
                        if (Integer.valueOf(item.getCaseStatus())<=20){
                            iconId=R.mipmap.icon_map_dadian_red;
                        }else {
                            iconId=R.mipmap.icon_map_dadian_green;
                        }
                    }
                    break;
                case 4://困敬
                    if (item.getBookRescueTime()!=null&&!TextUtils.isEmpty(item.getBookRescueTime())){//预
                        iconId=R.mipmap.icon_map_kunjing_blue;
                    }else {
                        if (Integer.valueOf(item.getCaseStatus())<=20){
                            iconId=R.mipmap.icon_map_kunjing_red;
                        }else {
                            iconId=R.mipmap.icon_map_kunjing_green;
                        }
                    }
                    break;
            }
        }

        if (iconId!=-1){
            return iconId;
        }else {
            return -1;
        }
    }

    /**
     * The map view is given the activity's resume, pause and destroy calls here, just as it is
     * given create and save-state in the other callbacks.
     */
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

    /**
     * Saves the query inputs and the case details, as JSON, under the keys onCreate reads back,
     * then lets the map save its own state into the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("taskId",taskId);
        outState.putInt("dispatchVehId",dispatchVehId);
        outState.putString("jisSignTime",jisSignTime);
        outState.putString("jisCompleteTime",jisCompleteTime);
        outState.putString("caseWaterInfo",GsonUtils.toJson(caseWaterInfo));

        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
