/*
 * Robolectric tests for the dispatcher's case detail screen, built on the Screens helpers. Each
 * test opens a case, then dispatches or changes the dispatch of its task through the vehicle
 * picker, either to a listed vehicle and its technician or to an offline resource typed into a
 * form. The picker's result is fed back into the detail screen by hand. Assertions then read the
 * backend records, the task list rows and the case flow page. One test switches to the
 * technician's home to sign the dispatched task, then reopens the case to see the signing in the
 * flow.
 */
package com.melberex.rescue2.ui.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.home.HomeFixture;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.VehForDispatchActivity;
import com.melberex.rescue2.ui.fragments.CaseWaterInfoFragment;
import com.melberex.rescue2.ui.fragments.DispatchHomeTaskFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskDetailFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskListFragment;
import com.melberex.rescue2.ui.fragments.UnSignTaskListFragment;
import com.melberex.rescue2.ui.fragments.UnlineForDispatchFragment;
import com.melberex.rescue2.ui.fragments.VehForDispatchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melberex.rescue2.ui.dispatch.Screens.all;
import static com.melberex.rescue2.ui.dispatch.Screens.list;
import static com.melberex.rescue2.ui.dispatch.Screens.page;
import static com.melberex.rescue2.ui.dispatch.Screens.record;
import static com.melberex.rescue2.ui.dispatch.Screens.row;
import static com.melberex.rescue2.ui.dispatch.Screens.rows;
import static com.melberex.rescue2.ui.dispatch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatchCaseTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Shows the case's flow records page (案件流水) and returns what each record says. */
    private List<String> flows(DispatchTaskDetailActivity detail) {
        ((ViewPager) detail.findViewById(R.id.detail_view_pager)).setCurrentItem(3);
        server.settle();
        ListView flows = list(all(detail, CaseWaterInfoFragment.class).get(0).getView());
        List<String> out = new ArrayList<>();
        // The descriptions are kept in row order, so callers compare the exact sequence of flow
        // records.
        for (int i = 0; i < rows(flows); i++) {
            out.add(text(row(flows, i), R.id.tv_desc));
        }
        return out;
    }

    /**
     * Only the case id, status, origin label and own-expense value vary. The own-expense value is
     * an Object, so tests can pass either the int 1 or the string "0".
     */
    private DispatchTaskDetailActivity detail(String caseId, int status, String from, Object ownExpense) {
        return Screens.open(server, DispatchTaskDetailActivity.class, caseId, status, "0", "", "", from, ownExpense);
    }

    @Test
    public void undispatchedTaskIsDispatchedToAVehicleAndItsTechnicianWhoSignsIt() {
        server.login("disp01");
        // Case C9102 at status 20 has one task that has not been dispatched yet.
        DispatchTaskDetailActivity detail = detail("C9102", 20, "订单", 1);
        ListView tasks = Screens.taskList(server, detail);
        assertEquals("未调度", text(row(tasks, 0), R.id.tv_status));
        Screens.click(row(tasks, 0).findViewById(R.id.btn_dispatch));
        VehForDispatchActivity picker = Screens.next(server, detail, VehForDispatchActivity.class);
        ListView vehicles = list(all(picker, VehForDispatchFragment.class).get(0).getView());
        // The picker lists two vehicles; row 0 is the one dispatched below.
        assertEquals(2, rows(vehicles));
        assertEquals("苏A90001", text(row(vehicles, 0), R.id.tv_car_no));
        assertEquals("张工", text(row(vehicles, 0), R.id.tv_name));
        Screens.clickRow(vehicles, 0);
        server.settle();
        // The form's spinners are filled by a later reply, so a second settle runs before their
        // default selections are read.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        server.settle();
        assertEquals("拖车", ((Spinner) form.findViewById(R.id.spr_rescue_category)).getSelectedItem());
        assertEquals("平板拖车", ((Spinner) form.findViewById(R.id.spr_rescue_norms)).getSelectedItem());
        Screens.click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered by hand, keyed by the picker's launching intent.
        shadowOf(detail).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        server.settle();

        JsonObject task = record(server, "dispatchTasks", "taskId", "T91021");
        // Dispatching moves both the task and its case to status 22, and records the technician
        // id, the vehicle and the project code.
        assertEquals(22, task.get("taskStatus").getAsInt());
        assertEquals("1001", task.get("dispatchJisId").getAsString());
        assertEquals("苏A90001", task.get("dispatchVehNo").getAsString());
        assertEquals("TC01", task.get("projectUnit").getAsString());
        assertEquals(22, record(server, "dispatchCases", "caseId", "C9102").get("caseStatus").getAsInt());
        assertEquals("调度成功", Screens.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The same row views are read again after the result, and are expected to show the
        // dispatched status and the change label.
        assertEquals("已调度", text(row(tasks, 0), R.id.tv_status));
        assertEquals("改调", text(row(tasks, 0), R.id.btn_dispatch));
        assertEquals(Arrays.asList("派单：张工 苏A90001"), flows(detail));

        // tech01 (张工) finds it waiting and signs it after the departure photo; the dispatcher sees the signing.
        HomeActivity home = HomeFixture.open(server);
        ListView waiting = HomeFixture.list(HomeFixture.child(HomeFixture.home(home), UnSignTaskListFragment.class).getView(), R.id.listview);
        Screens.click(HomeFixture.row(waiting, "C9102").findViewById(R.id.btn_sign));
        server.settle();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        server.settle();
        // Signing back in as the dispatcher and opening the case at status 25 shows the signing
        // after the dispatch record.
        server.login("disp01");
        assertEquals(Arrays.asList("派单：张工 苏A90001", "签收"), flows(detail("C9102", 25, "订单", 1)));
    }

    @Test
    public void dispatchIsChangedThenTheTaskCancelled() {
        server.login("disp01");
        // C9104 at status 22 is already dispatched to another technician, so this dispatch is a
        // change.
        DispatchTaskDetailActivity detail = detail("C9104", 22, "订单", 1);
        ListView tasks = Screens.taskList(server, detail);
        assertEquals("赵师傅", text(row(tasks, 0), R.id.tv_name));
        Screens.click(row(tasks, 0).findViewById(R.id.btn_dispatch));
        // pickVehicle chooses vehicle row 0. The task afterwards carries technician 1001 and
        // vehicle 3001.
        Screens.pickVehicle(server, detail, 0);
        JsonObject task = record(server, "dispatchTasks", "taskId", "T91041");
        assertEquals("1001", task.get("dispatchJisId").getAsString());
        assertEquals(3001, task.get("dispatchVehId").getAsInt());
        assertEquals("张工", text(row(tasks, 0), R.id.tv_name));
        assertEquals(Arrays.asList("报案", "派单：赵师傅 苏A90002", "改派：张工 苏A90001"), flows(detail));

        // The task list is fetched again after the change, before cancel is pressed.
        tasks = Screens.taskList(server, detail);
        Screens.click(row(tasks, 0).findViewById(R.id.btn_cancel));
        server.settle();
        // task still refers to the backend's own record, read before the cancel, so it reflects
        // the status 40 the cancel set.
        assertEquals(40, task.get("taskStatus").getAsInt());
        assertEquals("取消成功", Screens.toast());
        assertEquals("已取消", text(row(tasks, 0), R.id.tv_status));
        // A cancelled row no longer offers the cancel button.
        assertEquals(View.GONE, row(tasks, 0).findViewById(R.id.btn_cancel).getVisibility());
        // The flow page, shown before, loads again after the cancel on the same screen.
        assertEquals(Arrays.asList("报案", "派单：赵师傅 苏A90002", "改派：张工 苏A90001", "取消任务：拖车"), flows(detail));
    }

    @Test
    public void typeTwoDispatcherDispatchesACaseFromHomeOffline() {
        DispatchHomeActivity home = Screens.startHome(server);
        // The home page whose cmd is undispatched lists the cases that are waiting.
        ListView undispatched = list(page(home, DispatchHomeTaskFragment.class, "cmd", "undispatched").getView());
        int at = 0;
        // The loop has no bound of its own; it relies on C9102 appearing in the list.
        while (!"C9102".equals(text(row(undispatched, at), R.id.tv_task_no))) {
            at++;
        }
        Screens.clickRow(undispatched, at);
        DispatchTaskDetailActivity detail = Screens.next(server, home, DispatchTaskDetailActivity.class);
        Screens.click(row(Screens.taskList(server, detail), 0).findViewById(R.id.btn_dispatch));
        VehForDispatchActivity picker = Screens.next(server, detail, VehForDispatchActivity.class);
        TabLayout tabs = picker.findViewById(R.id.veh_tabs);
        // The picker has two tabs, and the second one is the offline resource form.
        assertEquals(2, tabs.getTabCount());
        assertEquals("线下资源调度", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        server.settle();
        View form = all(picker, UnlineForDispatchFragment.class).get(0).getView();
        assertEquals("拖车", ((Spinner) form.findViewById(R.id.unline_spr_task_type)).getSelectedItem());
        // An empty form is refused with the name prompt, and nothing is submitted.
        Screens.click(form.findViewById(R.id.unline_ok_btn));
        assertEquals("请输入技师姓名", Screens.toast());
        ((EditText) form.findViewById(R.id.unline_jishi_name)).setText("线下资源");
        ((EditText) form.findViewById(R.id.unline_jishi_phone)).setText("02588880000");
        ((EditText) form.findViewById(R.id.unline_vehno)).setText("苏A88888");
        Screens.click(form.findViewById(R.id.unline_ok_btn));
        server.settle();
        // A successful offline dispatch closes the picker with a result, which is then delivered
        // to the detail screen.
        assertTrue(picker.isFinishing());
        shadowOf(detail).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        server.settle();

        JsonObject task = record(server, "dispatchTasks", "taskId", "T91021");
        // Offline dispatches are marked with offline set to 1, and the typed vehicle number is
        // kept.
        assertEquals(1, task.get("offline").getAsInt());
        assertEquals("苏A88888", task.get("dispatchVehNo").getAsString());
        assertEquals("TC01", task.get("projectUnit").getAsString());
        assertEquals(22, record(server, "dispatchCases", "caseId", "C9102").get("caseStatus").getAsInt());
        assertEquals("线下资源", text(row(list(all(detail, DispatchTaskListFragment.class).get(0).getView()), 0), R.id.tv_name));
        assertEquals(Arrays.asList("线下派单：线下资源 苏A88888"), flows(detail));
    }

    @Test
    public void dispatchIsChangedToAnOfflineTechnician() {
        server.login("disp01");
        // This case is opened from the home label, with own-expense given as the string "0".
        DispatchTaskDetailActivity detail = detail("C9104", 22, "首页", "0");
        ListView tasks = Screens.taskList(server, detail);
        Screens.click(row(tasks, 0).findViewById(R.id.btn_dispatch));
        VehForDispatchActivity picker = Screens.next(server, detail, VehForDispatchActivity.class);
        ((ViewPager) picker.findViewById(R.id.veh_viewpager)).setCurrentItem(1);
        server.settle();
        View form = all(picker, UnlineForDispatchFragment.class).get(0).getView();
        ((EditText) form.findViewById(R.id.unline_jishi_name)).setText("周师傅");
        ((EditText) form.findViewById(R.id.unline_jishi_phone)).setText("13600000000");
        ((EditText) form.findViewById(R.id.unline_vehno)).setText("苏A77777");
        Screens.click(form.findViewById(R.id.unline_ok_btn));
        server.settle();
        shadowOf(detail).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        server.settle();
        JsonObject task = record(server, "dispatchTasks", "taskId", "T91041");
        assertEquals(1, task.get("offline").getAsInt());
        assertEquals("周师傅", task.get("dispatchJisName").getAsString());
        // The change to an offline resource is sent to orgDispatchUpdate exactly once.
        assertEquals(1, server.backend.bodies("/rms/offline/orgDispatchUpdate").size());
        assertEquals("周师傅", text(row(tasks, 0), R.id.tv_name));
        assertEquals(Arrays.asList("报案", "派单：赵师傅 苏A90002", "线下改派：周师傅 苏A77777"), flows(detail));
    }

    @Test
    public void additionalProjectOfACaseIsDispatchedFromItsDetail() {
        server.login("disp01");
        DispatchTaskDetailActivity detail = detail("C9104", 22, "订单", 1);
        // The first child of the rescue category area is the entry for the additional project,
        // numbered 1.
        View extra = ((android.view.ViewGroup) all(detail, DispatchTaskDetailFragment.class).get(0).getView()
                .findViewById(R.id.ll_rescue_category)).getChildAt(0);
        assertEquals("1、换胎", text(extra, R.id.tv_add_extendinfo_label));
        Screens.click(extra.findViewById(R.id.add_extendinfo_btn));
        server.settle();
        Screens.pickVehicle(server, detail, 0);
        // Dispatching the added project creates a separate task, TC9104-2, with category 2. The
        // original task keeps status 22.
        JsonObject added = record(server, "dispatchTasks", "taskId", "TC9104-2");
        assertEquals(2, added.get("realRescueCategory").getAsInt());
        assertEquals("1001", added.get("dispatchJisId").getAsString());
        assertEquals(22, record(server, "dispatchTasks", "taskId", "T91041").get("taskStatus").getAsInt());
        assertEquals("调度成功", Screens.toast());
    }
}
