/*
 * Checks the vehicle map screens: a case with its points, planned lines and driven track; a case
 * with no track; a vehicle path from the sign time; a bound vehicle's latest position; and a
 * dispatched vehicle's icon and title. Screens are opened either by clicking through the dispatch
 * detail pages or through MapFixture.start, with entity objects parsed from JSON by GsonUtils.
 * Screens that query the backend from their own timer are awaited on the recorded request body,
 * then paused, stopped and destroyed at the end.
 */
package com.melberex.rescue2.ui.maps;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.JsonElement;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.CaseWaterInfoResp;
import com.melberex.rescue2.entities.response.JisInfo;
import com.melberex.rescue2.entities.response.MonitorCentorResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.ui.activities.CaseInfoInMapActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.DispatchVehAddressInMapActivity;
import com.melberex.rescue2.ui.activities.VehAddressInMapActivity;
import com.melberex.rescue2.ui.activities.VehPathActivity;
import com.melberex.rescue2.ui.fragments.DispatchTaskListFragment;
import com.selmeza.library.utils.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static com.melberex.rescue2.ui.maps.MapFixture.map;
import static com.melberex.rescue2.ui.maps.MapFixture.start;
import static com.melberex.rescue2.ui.maps.MapFixture.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleMapTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Both coordinates are compared within 1e-6 degrees, about a tenth of a metre in latitude.
     */
    private static void assertAt(double lat, double lon, LatLng p) {
        assertEquals(lat, p.latitude, 1e-6);
        assertEquals(lon, p.longitude, 1e-6);
    }

    @Test
    public void caseShowsItsPointsThenTheVehicleTrackInItsTimes() {
        server.login("disp01");
        DispatchTaskDetailActivity detail = start(server, DispatchTaskDetailActivity.class, "C9106", 36, "0", "", "", "订单", 1).get();
        ((ViewPager) detail.findViewById(R.id.detail_view_pager)).setCurrentItem(1);
        // The task list sits on the second pager page and loads when that page is selected, hence
        // the settle.
        server.settle();
        DispatchTaskListFragment page = null;
        // Keeps the last DispatchTaskListFragment among the attached fragments. If there is none,
        // page stays null and the next line throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            page = f instanceof DispatchTaskListFragment ? (DispatchTaskListFragment) f : page;
        }
        ListView tasks = (ListView) page.getView().findViewById(R.id.cust_listView).findViewById(R.id.listView);
        // The row is built straight from the adapter rather than taken from the list's children,
        // so no layout pass is needed before its track button is clicked.
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.btn_orbit).performClick();
        CaseInfoInMapActivity a = Robolectric.buildActivity(CaseInfoInMapActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        server.settle();
        AMap map = map(a, R.id.mapView);
        List<Marker> markers = map.getMapScreenMarkers();
        // The case and its sign position, then the start and end of the driven track.
        assertEquals(4, markers.size());
        assertAt(32.03, 118.78, markers.get(0).getPosition());
        assertAt(32.042, 118.786, markers.get(1).getPosition());
        assertAt(32.042, 118.786, markers.get(2).getPosition());
        assertAt(32.025, 118.79, markers.get(3).getPosition());
        List<Polyline> lines = map.getPolylines();
        assertEquals(3, lines.size());
        assertEquals(4, lines.get(0).getPoints().size());
        assertFalse(lines.get(0).isDottedLine());
        assertEquals(0xff0f82dc, lines.get(0).getColor());
        assertTrue(lines.get(1).isDottedLine());
        assertEquals(3, lines.get(1).getPoints().size());
        assertEquals(2, lines.get(2).getPoints().size());
        // The camera centres between the southmost and northmost markers: (32.025 + 32.042) / 2 =
        // 32.0335, checked within 1e-3.
        assertEquals(32.0335, map.getCameraPosition().target.latitude, 1e-3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_desc).getVisibility());
    }

    @Test
    public void caseWithoutAnyTrackSaysSo() {
        server.login("disp01");
        CaseWaterInfoResp.CaseWaterInfo info = GsonUtils.fromJson("{\"rescueLat\":32.03,\"rescueLon\":118.78,"
                + "\"rescueTypeName\":\"事故\",\"caseStatus\":20}", CaseWaterInfoResp.CaseWaterInfo.class);
        // The case entity is passed as an object value through DataTransfer.
        CaseInfoInMapActivity a = start(server, CaseInfoInMapActivity.class, "T91021", "3003",
                today() + " 05:00:00", "", info).get();
        assertEquals("无行驶轨迹", BackendRule.toastText());
        // With no track, only the case marker is drawn, and no lines.
        assertEquals(1, map(a, R.id.mapView).getMapScreenMarkers().size());
        assertEquals(0, map(a, R.id.mapView).getPolylines().size());
    }

    @Test
    public void vehiclePathFromTheSignTimeJoinsTheTaskPlaces() {
        server.login("tech01");
        MyApplication.getInstance().setVehId("3001");
        TaskEntity task = GsonUtils.fromJson("{\"rescueAddrLat\":32.03,\"rescueAddrLon\":118.78,\"jisSignAddressLat\":32.042,"
                + "\"jisSignAddressLon\":118.786,\"rescueType\":1,\"realRescueCategory\":1,\"caseStatus\":30}", TaskEntity.class);
        // The vehicle's track moved back a day, so that each point lies before now at any hour.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String day = "";
        // Shifts each time in the backend's own records back one day. day ends as the date of the
        // last record, and stays empty if there are none.
        for (JsonElement e : server.backend.list("mapVehGps")) {
            String time = LocalDateTime.parse(e.getAsJsonObject().get("time").getAsString(), format).minusDays(1).format(format);
            e.getAsJsonObject().addProperty("time", time);
            day = time.substring(0, 10);
        }
        // The begin time is sent to the backend unchanged, as the beginTime checked below.
        String from = day + " 05:30:00";
        ActivityController<VehPathActivity> c = start(server, VehPathActivity.class, "C9106", "T91061", from, task);
        // The track is asked for by the screen's own timer thread.
        server.await(() -> !server.backend.bodies("/oms/getTaskPostrackList/T91061").isEmpty());
        AMap map = map(c.get(), R.id.mapView);
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(from, server.backend.bodies("/oms/getTaskPostrackList/T91061").get(0).get("beginTime").getAsString());
        // The points since 05:30: 05:38, 06:20 and 07:30.
        assertEquals(1, map.getPolylines().size());
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        assertEquals(3, points.size());
        // The last of the three points lies at the task's rescue coordinates.
        assertAt(32.03, 118.78, points.get(2));
        c.pause().stop().destroy();
    }

    @Test
    public void boundVehicleIsShownAtItsLatestPosition() {
        server.login("tech01");
        JisInfo.BindVeh veh = GsonUtils.fromJson("{\"vehId\":\"3001\",\"vehNo\":\"苏A90001\",\"vehType\":3,"
                + "\"vehTypeDesc\":\"平板拖车\"}", JisInfo.BindVeh.class);
        ActivityController<VehAddressInMapActivity> c = start(server, VehAddressInMapActivity.class, veh);
        // The position is fetched from the screen's own timer, so the test waits until the backend
        // has recorded that request.
        server.await(() -> !server.backend.bodies("/oms/jis/vehGpsPosition/3001").isEmpty());
        AMap map = map(c.get(), R.id.mapView);
        Marker m = map.getMapScreenMarkers().get(0);
        assertAt(32.03, 118.78, m.getPosition());
        // The marker rotation is the negative of the vehicle's heading.
        assertEquals(-45f, m.getRotateAngle(), 0);
        assertEquals("苏A90001", m.getTitle());
        assertEquals("平板拖车", m.getSnippet());
        assertEquals(R.mipmap.icon_map_big_green, m.getOptions().getIcon().getResId());
        assertAt(32.03, 118.78, map.getCameraPosition().target);
        c.pause().stop().destroy();
    }

    @Test
    public void dispatchedVehicleIconFollowsTypeTasksAndDuty() {
        MonitorCentorResp.Position pos = GsonUtils.fromJson("{\"lat\":32.066,\"lon\":118.774,\"ang\":30}",
                MonitorCentorResp.Position.class);
        DispatchVehAddressInMapActivity busy = start(server, DispatchVehAddressInMapActivity.class,
                pos, "苏A90002", 2, "赵师傅", 3, "上班中", 1, 1).get();
        Marker m = map(busy, R.id.mapView).getMapScreenMarkers().get(0);
        assertEquals(R.mipmap.icon_map_pbtc_orange, m.getOptions().getIcon().getResId());
        assertEquals("苏A90002(2)", m.getTitle());
        assertEquals("赵师傅", m.getSnippet());
        // Heading 30 from the position JSON becomes a rotation of -30.
        assertEquals(-30f, m.getRotateAngle(), 0);
        // The info window is already open on start, without a tap on the marker.
        assertTrue(m.isInfoWindowShown());

        DispatchVehAddressInMapActivity off = start(server, DispatchVehAddressInMapActivity.class,
                pos, "苏A90001", 0, "张工", 1, "已下班", 1, 1).get();
        m = map(off, R.id.mapView).getMapScreenMarkers().get(0);
        assertEquals(R.mipmap.icon_map_xxjyc_gray, m.getOptions().getIcon().getResId());
        assertEquals("苏A90001(0)", m.getTitle());
    }
}
