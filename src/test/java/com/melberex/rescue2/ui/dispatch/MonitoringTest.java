/*
 * Robolectric tests of the dispatcher's vehicle monitor, which Screens.showTab opens as tab 1 of
 * the home's bottom bar. They check the vehicle list, its keyword filter and the map markers. They
 * also check disabling a vehicle and binding a technician from list rows, and the per-vehicle task
 * lists on VehDetailActivity. The last test checks that returning from a vehicle's detail reloads
 * the monitor without doubling its markers. Each change made on screen is checked both in the
 * backend record and in the redrawn row.
 */
package com.melberex.rescue2.ui.dispatch;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.amap.api.maps.MapView;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.VehDetailActivity;
import com.melberex.rescue2.ui.fragments.DispatchTabMonitoringFragment;
import com.melberex.rescue2.ui.fragments.MonitoringVehTaskListFragment;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.melberex.rescue2.ui.dispatch.Screens.all;
import static com.melberex.rescue2.ui.dispatch.Screens.list;
import static com.melberex.rescue2.ui.dispatch.Screens.page;
import static com.melberex.rescue2.ui.dispatch.Screens.record;
import static com.melberex.rescue2.ui.dispatch.Screens.row;
import static com.melberex.rescue2.ui.dispatch.Screens.rows;
import static com.melberex.rescue2.ui.dispatch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void vehiclesAreListedFilteredAndMarkedWithTheCasesOnTheMap() {
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 1);
        View monitor = all(a, DispatchTabMonitoringFragment.class).get(0).getView();
        ListView vehicles = list(monitor);
        // Three vehicles are listed. The first row shows a task count of 1.
        assertEquals(3, rows(vehicles));
        assertEquals("张工", text(row(vehicles, 0), R.id.tv_name));
        assertEquals("1", text(row(vehicles, 0), R.id.tv_task_num));
        ((EditText) monitor.findViewById(R.id.et_keyword)).setText("a90002");
        // The keyword filters at once, without a settle, so matching runs on the list already
        // loaded. The lowercase keyword still leaves one row.
        assertEquals(1, rows(vehicles));
        assertEquals("赵师傅", text(row(vehicles, 0), R.id.tv_name));
        // Five open cases have a position, and all three vehicles report theirs.
        MapView map = monitor.findViewById(R.id.mapView);
        // 8 markers = the 5 open cases with a position + the 3 vehicles.
        assertEquals(8, map.getMap().getMapScreenMarkers().size());
        Screens.click(monitor.findViewById(R.id.rb_show_jishi));
        // Checking rb_show_jishi leaves 7 markers, one fewer than before.
        assertEquals(7, map.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void vehicleIsDisabledAndAnUnboundTechnicianBoundFromTheList() {
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 1);
        ListView vehicles = list(all(a, DispatchTabMonitoringFragment.class).get(0).getView());
        Screens.click(row(vehicles, 0).findViewById(R.id.btn_use));
        server.settle();
        // btn_use on row 0 sets the vehicle's vehStatus to 0 in the backend. The row then reads
        // 已禁用 and its button offers 启用.
        assertEquals(0, record(server, "dispatchVehicles", "vehNo", "苏A90001").get("vehStatus").getAsInt());
        assertEquals("已禁用", text(row(vehicles, 0), R.id.tv_vehStatusDesc));
        assertEquals("启用", text(row(vehicles, 0), R.id.btn_use));

        // Row 2 is the vehicle 苏A90003. Tapping bind asks the backend for candidates and shows
        // them in a spinner inside a dialog.
        Screens.click(row(vehicles, 2).findViewById(R.id.btn_bind));
        server.settle();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        Spinner options = choose.findViewById(R.id.spr_rescue_category);
        // There are two candidates. The positive button binds the spinner's selection, which is
        // left at position 0, and its id 1012 ends up in the vehicle record.
        assertEquals(2, options.getCount());
        assertEquals("钱师傅(13800000012)", options.getItemAtPosition(0));
        Screens.click(choose.getButton(AlertDialog.BUTTON_POSITIVE));
        server.settle();
        assertEquals("1012", record(server, "dispatchVehicles", "vehNo", "苏A90003").get("jisId").getAsString());
        assertEquals("钱师傅", text(row(vehicles, 2), R.id.tv_name));
        // The row then shows the bound technician and offers 解绑.
        assertEquals("解绑", text(row(vehicles, 2), R.id.btn_bind));
    }

    /** Opens the monitor's vehicle in the given row and returns its detail screen. */
    private VehDetailActivity vehicleDetail(int index) {
        // Each call builds a fresh home, so a test opens one vehicle detail per call.
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 1);
        // The arrow of a row starts that vehicle's detail, which next() builds from the started
        // intent.
        Screens.click(row(list(all(a, DispatchTabMonitoringFragment.class).get(0).getView()), index).findViewById(R.id.iv_arrow_right));
        return Screens.next(server, a, VehDetailActivity.class);
    }

    @Test
    public void oneVehiclesTasksByState() {
        VehDetailActivity detail = vehicleDetail(0);
        assertEquals("苏A90001", text(detail.findViewById(android.R.id.content), R.id.tv_car_no));
        // The open-task page is found by its statusBegin argument "22", and the second tab's page
        // by "36".
        ListView open = list(page(detail, MonitoringVehTaskListFragment.class, "statusBegin", "22").getView());
        assertEquals(1, rows(open));
        assertEquals("C9105", text(row(open, 0), R.id.tv_task_no));
        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1 loads that page's list before it is looked up.
        server.settle();
        ListView done = list(page(detail, MonitoringVehTaskListFragment.class, "statusBegin", "36").getView());
        assertEquals(2, rows(done));
        assertEquals("C9106", text(row(done, 0), R.id.tv_task_no));
    }

    @Test
    public void aVehiclesTransferTaskShowsItsEndAddress() {
        VehDetailActivity detail = vehicleDetail(1);
        assertEquals("苏A90002", text(detail.findViewById(android.R.id.content), R.id.tv_car_no));
        ListView open = list(page(detail, MonitoringVehTaskListFragment.class, "statusBegin", "22").getView());
        // Row 1 of the second vehicle's open tasks is DZY9202, whose row shows its end address.
        assertEquals("DZY9202", text(row(open, 1), R.id.tv_task_no));
        assertEquals("南京市江宁区将军大道100号", text(row(open, 1), R.id.tv_address_end));
    }

    @Test
    public void monitorReloadedAfterAVehicleIsDisabledOnItsDetailKeepsOneMarkerEach() {
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 1);
        View monitor = all(a, DispatchTabMonitoringFragment.class).get(0).getView();
        MapView map = monitor.findViewById(R.id.mapView);
        assertEquals(8, map.getMap().getMapScreenMarkers().size());
        Screens.click(row(list(monitor), 0).findViewById(R.id.iv_arrow_right));
        VehDetailActivity detail = Screens.next(server, a, VehDetailActivity.class);
        // btn1 on the detail sets vehicle 苏A90001's vehStatus to 0 in the backend.
        Screens.click(detail.findViewById(R.id.btn1));
        server.settle();
        assertEquals(0, record(server, "dispatchVehicles", "vehNo", "苏A90001").get("vehStatus").getAsInt());
        // Back on the monitor, the list and the map are fetched again.
        shadowOf(a).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The result is handed to the home the way returning from the detail would deliver it.
        server.settle();
        // Two monitor requests: the first load and the reload after the result came back.
        assertEquals(2, server.backend.bodies("/oms/monitorCenter/supplier").size());
        // There are still 8 markers after the reload, so the old ones were replaced, not added to.
        assertEquals(8, map.getMap().getMapScreenMarkers().size());
    }
}
