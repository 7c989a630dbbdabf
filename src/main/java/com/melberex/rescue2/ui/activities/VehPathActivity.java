/*
 * Shows a vehicle's route for one rescue task on an AMap map. Once the map has loaded, drawPoint
 * places markers for each task location with positive coordinates and moves the camera to fit
 * them. Separately, a Timer started in onResume fires every 15 seconds and hands off to the
 * main-thread handler, and fetchTrack then asks the server for the vehicle's GPS points from
 * startTime to now. drawTrack appends only the points not yet drawn, using currentNum and
 * lastPoint as state kept across calls. The task fields come from the intent on first start and
 * from the saved Bundle after recreation.
 */
package com.melberex.rescue2.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.melberex.rescue2.entities.request.QueryVehicleTrack;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TrackListResp2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车辆轨迹
 */
public class VehPathActivity extends BaseActivity {
    MapView mMapView;

    private AMap aMap;

    /**
     * The timer is recreated in every onResume, because a Timer cannot be scheduled again after
     * onPause cancels it.
     */
    Timer timer;
    String startTime;

    TaskEntity taskEntity;
    String caseId;
    String taskId;
    /**
     * Last point of the previously drawn segment; it is put first in the next batch so that
     * consecutive polylines join.
     */
    LatLng lastPoint;
    private Marker mMarkerDest;
    private Unbinder unbinder;
    boolean isFirst = true;


    /**
     * 获取当前坐标点，刷新轨迹数据
     */
    Handler handler = new Handler() {
        // The handler is created with no looper argument while the activity is constructed on the
        // main thread, so its messages arrive on the main looper. The timer thread only posts
        // here, and the network call, toasts and map drawing all start on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                // Exceptions from building or sending the request are printed and swallowed, so
                // one failed tick does not crash the screen and the timer keeps firing.
                fetchTrack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Count of points from the latest server list that are already drawn. It is reset only when
     * the activity is recreated, so after recreation the whole track is drawn again on the fresh
     * map.
     */
    int currentNum = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veh_trace);
        unbinder = ButterKnife.bind(this);
        // MapView needs each activity lifecycle call forwarded to it, starting with onCreate and
        // the saved state.
        mMapView.onCreate(savedInstanceState);
        // After recreation these fields come from onSaveInstanceState, where taskEntity was stored
        // as JSON; on first launch they are read from the intent instead.
        if (savedInstanceState != null) {
            startTime = savedInstanceState.getString("startTime");
            caseId = savedInstanceState.getString("caseId");
            taskId = savedInstanceState.getString("taskId");
            taskEntity = GsonUtils.fromJson(savedInstanceState.getString("taskEntity"), TaskEntity.class);
        } else {
            initValue();
        }
        init();
    }

    private void init() {
        setTitle("车辆轨迹");
        initMap();
    }

    void initValue() {
        // Entries are read by position and cast: indexes 0 to 2 as Strings and index 3 as a
        // TaskEntity. An empty list leaves every field null.
        List<Object> list = getTransferDataBundle(getIntent());
        if (list != null && list.size() > 0) {
            caseId = (String) list.get(0);
            taskId = (String) list.get(1);
            startTime = (String) list.get(2);
            taskEntity = (TaskEntity) list.get(3);
        }
    }


    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // taskEntity must already be set when this callback fires, because drawPoint reads it
        // directly.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

                drawPoint(taskEntity);
            }
        });
    }


    private void fetchTrack() {
        String vehId = MyApplication.getInstance().getVehId();
        // A missing vehicle id stops this tick with a toast. The timer tries again 15 seconds
        // later, so the toast repeats until an id is set.
        if (TextUtils.isEmpty(vehId)) {
            toast("未获取到车辆信息");
            return;
        }
        QueryVehicleTrack vehTrack = new QueryVehicleTrack();
        vehTrack.setVehId(vehId);
        //设置开始时间
        vehTrack.setBeginTime(startTime);
        // The window always starts at the fixed startTime, so every reply holds the whole track so
        // far. drawTrack relies on this to skip the first currentNum points.
        vehTrack.setEndTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
        HttpUtils.post("/oms/getTaskPostrackList/" + taskId, MyApplication.getInstance().getToken(), GsonUtils.toJson(vehTrack), new ObjectResponseHandler<TrackListResp2>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, TrackListResp2 result) {
                // Code 1 carries points, which are drawn as a solid line in #0F82DC. Code 4098
                // gets a fixed no-track toast, and any other code shows the server's own message.
                if (result.getRetCode() == 1) {
                    drawTrack(result.getGpsPoints(), "#0F82DC", false);
                } else if (result.getRetCode() == 4098) {
                    toast("无行驶轨迹");
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                // This tries to read a server message from the error body. If parsing or reading
                // that message throws, a generic unknown-error string is shown instead.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(response, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * Each of the four locations is used only when both its latitude and longitude are above zero.
     * The rescue address gets the task's category icon in a 60 by 60 view. The other three get a
     * small white label on a red, blue or green circle for start, arrival and end. Every placed
     * point is collected in latLngs for the camera step.
     */
    private void drawPoint(TaskEntity taskEntity) {
        List<LatLng> latLngs = new ArrayList<>();
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);

        LatLng sourceLatLng = null;
        if (taskEntity.getRescueAddrLat() > 0 && taskEntity.getRescueAddrLon() > 0) {
            //事故地点
            sourceLatLng = new LatLng(taskEntity.getRescueAddrLat(), taskEntity.getRescueAddrLon());
            latLngs.add(sourceLatLng);
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(60, 60);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(getIconToOptions(taskEntity));
            BitmapDescriptor currentIcon = BitmapDescriptorFactory
                    .fromView(imageView);
            addMarkerToMap(sourceLatLng, currentIcon);
        }

        if (taskEntity.getJisSignAddressLat() > 0 && taskEntity.getJisSignAddressLon() > 0) {
            LatLng startLatLng = null;
            //出车点
            try {
                startLatLng = new LatLng(taskEntity.getJisSignAddressLat(), taskEntity.getJisSignAddressLon());
                TextView textView = new TextView(this);
                textView.setText("起");
                textView.setBackgroundResource(R.drawable.circle_dot_red);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(10.0f);
                textView.setTextColor(Color.parseColor("#ffffff"));
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams1);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(textView);
                addMarkerToMap(startLatLng, descriptor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (startLatLng != null) {
                latLngs.add(startLatLng);
            }
        }
        if (taskEntity.getRescueRealAddressLat() > 0 && taskEntity.getRescueRealAddressLon() > 0) {
            LatLng realLatLng = null;
            //到达地点
            try {
                realLatLng = new LatLng(taskEntity.getRescueRealAddressLat(), taskEntity.getRescueRealAddressLon());
                TextView textView = new TextView(this);
                textView.setText("到");
                textView.setBackgroundResource(R.drawable.circle_dot_blue);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(10.0f);
                textView.setTextColor(Color.parseColor("#ffffff"));
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams1);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(textView);
                addMarkerToMap(realLatLng, descriptor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (realLatLng != null) {
                latLngs.add(realLatLng);
            }
        }
        if (taskEntity.getRescueTargetAddressLat() > 0 && taskEntity.getRescueTargetAddressLon() > 0) {
            //终点
            LatLng endLatLng = null;

            try {
                endLatLng = new LatLng(taskEntity.getRescueTargetAddressLat(), taskEntity.getRescueTargetAddressLon());
                TextView textView = new TextView(this);
                textView.setText("终");
                textView.setBackgroundResource(R.drawable.circle_dot_green);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(10.0f);
                textView.setTextColor(Color.parseColor("#ffffff"));
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams1);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(textView);
                addMarkerToMap(endLatLng, descriptor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (endLatLng != null) {
                latLngs.add(endLatLng);
            }
        }

        // With one point, the camera centres on it at zoom 18. With two or more, it fits their
        // bounding box with 150 padding; for example, start and end alone give a box around just
        // those two. With no points, the camera is left unchanged.
        if (latLngs.size() == 1) {
            //如果只有一个点，以第一个点为中心点
            CameraPosition position = new CameraPosition(latLngs.get(0), 18, 0, 0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), null);
        } else if (latLngs.size() > 1) {
            //自适应地图
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
        }
    }

    private void addMarkerToMap(LatLng latLng, BitmapDescriptor descriptor) {
        MarkerOptions markerOptions = new MarkerOptions();
        // Anchors the marker at its horizontal centre and bottom edge, so the icon's bottom middle
        // sits on the coordinate.
        markerOptions.anchor(0.5f, 1);
        markerOptions.position(latLng);
        markerOptions.icon(descriptor);
        aMap.addMarker(markerOptions);
    }


    /**
     * 绘制轨迹，只追加上次绘制之后的新点
     *
     * @param latlons 点集合
     * @param color   绘制颜色
     */
    private void drawTrack(List<TrackListResp2.GpsPoints> latlons, String color, boolean isDottedLine) {
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);
        List<LatLng> mFTCoursePoints = new ArrayList<>();
        // The server resends the full list each time, so a list no longer than currentNum has
        // nothing new. Example: a first reply of 5 points draws points 0 to 4 and sets currentNum
        // to 5 and lastPoint to point 4. A later reply of 8 points then draws lastPoint plus
        // points 5 to 7, so the line stays continuous.
        if (currentNum >= latlons.size()) {
            return;
        }
        if (lastPoint != null) {
            mFTCoursePoints.add(lastPoint);
        }
        for (int i = currentNum; i < latlons.size(); i++) {
            try {
                LatLng dest = new LatLng(latlons.get(i).getLat(), latlons.get(i).getLon());

                mFTCoursePoints.add(dest);
                // Keep the final point of this reply as the joint for the next call.
                if (i == latlons.size() - 1) {
                    lastPoint = dest;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // A polyline needs at least two points. A first reply with a single point draws nothing
        // yet but still sets lastPoint, so the next batch starts from it.
        if (mFTCoursePoints.size() > 1) {
            PolylineOptions options = new PolylineOptions();
            options.addAll(mFTCoursePoints).width(10).setDottedLine(isDottedLine).geodesic(true).color(Color.parseColor(color));
            aMap.addPolyline(options);
        }
        currentNum = latlons.size();
    }


    //获取地图图标
    private int getIconToOptions(TaskEntity taskEntity) {
        // rescueType 0 uses the accident icons, and other types pick an icon set by
        // realRescueCategory. Within a set, bookFlag 1 gives the blue icon; otherwise caseStatus,
        // which must parse as an integer, picks red up to 20 and green above 20. A category
        // outside the listed cases leaves -1.
        int bitmap = -1;
        if (taskEntity.getRescueType() == 0) {
            //预订单
            if (taskEntity.getBookFlag() == 1) {
                bitmap = R.mipmap.icon_map_accident_blue;
            } else {
                //待调度
                if (Integer.valueOf(taskEntity.getCaseStatus()) <= 20) {
                    bitmap = R.mipmap.icon_map_accident_red;
                } else {
                    bitmap = R.mipmap.icon_map_accident_green;
                }
            }
        } else {
            switch (taskEntity.getRealRescueCategory()) {
                case 2://换胎
                    if (taskEntity.getBookFlag() == 1) {
                        bitmap = R.mipmap.icon_map_huantai_blue;
                    } else {
                        if (Integer.valueOf(taskEntity.getCaseStatus()) <= 20) {
                            bitmap = R.mipmap.icon_map_huantai_red;
                        } else {
                            bitmap = R.mipmap.icon_map_huantai_green;
                        }
                    }
                    break;
                case 1:
                case 11:
                    //拖车
                    if (taskEntity.getBookFlag() == 1) {
                        bitmap = R.mipmap.icon_map_tuoche_blue;
                    } else {
                        if (Integer.valueOf(taskEntity.getCaseStatus()) <= 20) {
                            bitmap = R.mipmap.icon_map_tuoche_red;
                        } else {
                            bitmap = R.mipmap.icon_map_tuoche_green;
                        }
                    }
                    break;
                case 3:
                    //大电
                    if (taskEntity.getBookFlag() == 1) {
                        bitmap = R.mipmap.icon_map_dadian_blue;
                    } else {
                        if (Integer.valueOf(taskEntity.getCaseStatus()) <= 20) {
                            bitmap = R.mipmap.icon_map_dadian_red;
                        } else {
                            bitmap = R.mipmap.icon_map_dadian_green;
                        }
                    }

                    break;
                case 4:
                    //脱困
                    if (taskEntity.getBookFlag() == 1) {
                        bitmap = R.mipmap.icon_map_kunjing_blue;
                    } else {
                        if (Integer.valueOf(taskEntity.getCaseStatus()) <= 20) {
                            bitmap = R.mipmap.icon_map_kunjing_red;
                        } else {
                            bitmap = R.mipmap.icon_map_kunjing_green;
                        }
                    }
                    break;
                case 6:
                case 12:
                    //下锚拖车
                    if (taskEntity.getBookFlag() == 1) {
                        bitmap = R.mipmap.icon_map_xiaolun_blue;
                    } else {
                        if (Integer.valueOf(taskEntity.getCaseStatus()) <= 20) {
                            bitmap = R.mipmap.icon_map_xiaolun_red;
                        } else {
                            bitmap = R.mipmap.icon_map_xiaolun_green;
                        }
                    }
                    break;
            }
        }
        if (bitmap == -1) {
            return -1;
        } else {
            return bitmap;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // A delay of 0 runs the first fetch immediately, then again every 15 seconds while the
        // activity is in the foreground.
        timer = new Timer();
        myTask = new RefreshTask();
        timer.schedule(myTask, 0, 15 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic fetches while paused, so no requests or map updates are issued in the
        // background.
        timer.cancel();
        mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("caseId", caseId);
        outState.putString("taskId", taskId);
        outState.putString("startTime", startTime);
        // taskEntity is stored as a JSON string and parsed back with GsonUtils in onCreate.
        // currentNum and lastPoint are not saved.
        outState.putString("taskEntity", GsonUtils.toJson(taskEntity));
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
        mMapView.onDestroy();
    }

    RefreshTask myTask;

    /**
     * Runs on the Timer's own thread, so it only sends an empty message and leaves the fetch and
     * the drawing to the handler.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            //轨迹
            handler.sendEmptyMessage(0);
        }
    }
}
