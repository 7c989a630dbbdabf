/*
 * Robolectric tests for the technician side of dispatch. They cover the home screen's technician
 * tab with monthly counts per technician, one technician's task list split by status, paged
 * technician search, binding and unbinding an on-duty technician to a vehicle and then disabling
 * it, and leaving the task screen while a request is pending. Screens.startHome and showTab open
 * DispatchHomeActivity on a tab. Clicks start further activities that Screens.next builds, and
 * server.settle lets the fake backend's queued replies be handled. The assertions check both the
 * screen's text and the backend's stored records and recorded request bodies.
 */
package com.melberex.rescue2.ui.dispatch;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.SelectTechnicianActivity;
import com.melberex.rescue2.ui.activities.TechnicianSearchActivity;
import com.melberex.rescue2.ui.activities.TechnicianSearchResultActivity;
import com.melberex.rescue2.ui.activities.TechnicianTaskActivity;
import com.melberex.rescue2.ui.activities.VehDetailActivity;
import com.melberex.rescue2.ui.fragments.DispatchTabMonitoringFragment;
import com.melberex.rescue2.ui.fragments.DispatchTabTechnicianFragment;
import com.melberex.rescue2.ui.fragments.DispatchTechnicianTaskFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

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
public class TechniciansTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void monthlyCountsPerTechnicianAndOneTechniciansTasks() {
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 3);
        ListView technicians = list(all(a, DispatchTabTechnicianFragment.class).get(0).getView());
        // The fixture data yields four technician rows. The counts asserted below come from that
        // data.
        assertEquals(4, rows(technicians));
        View zhang = row(technicians, 0);
        assertEquals("张工", text(zhang, R.id.tv_name));
        assertEquals("3", text(zhang, R.id.tv_receive_order));
        assertEquals("1", text(zhang, R.id.tv_complete));
        assertEquals("1", text(zhang, R.id.tv_empty_driving));
        assertEquals("1", text(row(technicians, 1), R.id.tv_send_back));
        Screens.clickRow(technicians, 0);
        TechnicianTaskActivity tasks = Screens.next(server, a, TechnicianTaskActivity.class);
        TabLayout tabs = tasks.findViewById(R.id.tabs);
        // The first tab's count is read right after the screen opens. The second tab's count is
        // read only after that tab is selected and settled.
        assertEquals("接单(3)", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(1).select();
        server.settle();
        assertEquals("完成(1)", tabs.getTabAt(1).getText().toString());
        // The finished-tasks page is found by its taskStatus value "2".
        ListView done = list(page(tasks, DispatchTechnicianTaskFragment.class, "taskStatus", "2").getView());
        assertEquals(1, rows(done));
        assertEquals("C9106", text(row(done, 0), R.id.tv_task_no));
    }

    @Test
    public void aTechniciansTaskRowsShowTheirStartAddressAndATransfersEndAddress() {
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 3);
        ListView technicians = list(all(a, DispatchTabTechnicianFragment.class).get(0).getView());
        assertEquals("赵师傅", text(row(technicians, 1), R.id.tv_name));
        Screens.clickRow(technicians, 1);
        TechnicianTaskActivity tasks = Screens.next(server, a, TechnicianTaskActivity.class);
        ListView accepted = list(page(tasks, DispatchTechnicianTaskFragment.class, "taskStatus", "1").getView());
        // Row 0 is an ordinary task showing its start address. Row 2 is the transport order
        // DZY9202, which fills tv_address_end instead.
        assertEquals("C9104", text(row(accepted, 0), R.id.tv_task_no));
        assertEquals("南京市鼓楼区湖南路10号", text(row(accepted, 0), R.id.tv_address_start));
        assertEquals("DZY9202", text(row(accepted, 2), R.id.tv_task_no));
        assertEquals("南京市江宁区将军大道100号", text(row(accepted, 2), R.id.tv_address_end));
    }

    @Test
    public void searchResultsArePagedByNextStartRow() {
        // This adds eleven copies of technician 1011 with acctIds 200 to 2010, and every copy's
        // name starts with the search text. With the original that makes 12 matches: a first page
        // of 10, then 2 more.
        for (int i = 0; i < 11; i++) {
            JsonObject jis = record(server, "dispatchJis", "acctId", "1011").deepCopy();
            jis.addProperty("acctId", "20" + i);
            jis.addProperty("realName", "赵师傅" + i);
            server.backend.list("dispatchJis").add(jis);
        }
        server.login("disp01");
        TechnicianSearchActivity form = Robolectric.buildActivity(TechnicianSearchActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("赵");
        Screens.click(form.findViewById(R.id.btn_search));
        TechnicianSearchResultActivity result = Screens.next(server, form, TechnicianSearchResultActivity.class);
        ListView found = list(result.findViewById(android.R.id.content));
        assertEquals(10, rows(found));
        Screens.scrollToEnd(found);
        server.settle();
        assertEquals(12, rows(found));
        List<JsonObject> asked = server.backend.bodies("/oms/taskJisManage/queryTaskJisManageList");
        // The second request, asked.get(1), starts at row 10, the number of rows already shown,
        // and repeats the typed name as jisName.
        assertEquals(10, asked.get(1).get("startRow").getAsInt());
        assertEquals("赵", asked.get(1).get("jisName").getAsString());
    }

    @Test
    public void aTechnicianOnDutyIsBoundAsTheVehiclesDriver() {
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 1);
        ListView vehicles = list(all(a, DispatchTabMonitoringFragment.class).get(0).getView());
        assertEquals("苏A90003", text(row(vehicles, 2), R.id.tv_car_no));
        Screens.click(row(vehicles, 2).findViewById(R.id.iv_arrow_right));
        VehDetailActivity detail = Screens.next(server, a, VehDetailActivity.class);
        // Without a bound driver, btn2 is labelled for binding. After binding, the same button
        // unbinds.
        assertEquals("绑    定", text(detail.findViewById(android.R.id.content), R.id.btn2));
        Screens.click(detail.findViewById(R.id.btn2));
        SelectTechnicianActivity select = Screens.next(server, detail, SelectTechnicianActivity.class);
        ListView onDuty = list(select.findViewById(android.R.id.content));
        // Three technicians are listed as on duty, and the third one is picked.
        assertEquals(3, rows(onDuty));
        assertEquals("钱师傅", text(row(onDuty, 2), R.id.tv_name));
        Screens.clickRow(onDuty, 2);
        // The selector's result is handed to the detail screen by hand through receiveResult, with
        // the selector's own intent, result code and result data.
        shadowOf(detail).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        server.settle();
        // Binding writes technician 1012 into the vehicle's backend record and shows the
        // technician's name on the detail screen.
        assertEquals("1012", record(server, "dispatchVehicles", "vehNo", "苏A90003").get("jisId").getAsString());
        assertEquals("钱师傅", text(detail.findViewById(android.R.id.content), R.id.tv_name));
        assertEquals("解    绑", text(detail.findViewById(android.R.id.content), R.id.btn2));

        Screens.click(detail.findViewById(R.id.btn2));
        server.settle();
        // Unbinding stores an empty jisId and shows tv_unbind.
        assertEquals("", record(server, "dispatchVehicles", "vehNo", "苏A90003").get("jisId").getAsString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_unbind).getVisibility());
        // btn1 sets the vehicle's vehStatus to 0, shows the disabled label and sets RESULT_OK on
        // the detail screen.
        Screens.click(detail.findViewById(R.id.btn1));
        server.settle();
        assertEquals(0, record(server, "dispatchVehicles", "vehNo", "苏A90003").get("vehStatus").getAsInt());
        assertEquals("已禁用", text(detail.findViewById(android.R.id.content), R.id.tv_vehStatusDesc));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void leavingATechniciansTasksBeforeTheListArrivesIsQuiet() {
        DispatchHomeActivity a = Screens.startHome(server);
        Screens.showTab(server, a, 3);
        Screens.clickRow(list(all(a, DispatchTabTechnicianFragment.class).get(0).getView()), 0);
        // The task screen is built from the intent the home screen started, so the test holds its
        // controller and can drive the lifecycle itself.
        ActivityController<TechnicianTaskActivity> tasks = Robolectric.buildActivity(TechnicianTaskActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        server.settle();
        // The 完成 tab asks for its list; the screen is left before the reply is handled.
        ((TabLayout) tasks.get().findViewById(R.id.tabs)).getTabAt(1).select();
        tasks.get().finish();
        // The screen is destroyed before the settle below, so the reply is handled only after
        // teardown. The test passes only if that raises nothing.
        tasks.pause().stop().destroy();
        server.settle();
        List<JsonObject> asked = server.backend.bodies("/oms/taskJisManage/queryTaskDetailList");
        // The last recorded request has taskStatus 2, which shows the finished-tasks request went
        // out before the screen was left.
        assertEquals(2, asked.get(asked.size() - 1).get("taskStatus").getAsInt());
    }
}
