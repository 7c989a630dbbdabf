/*
 * Robolectric tests of the dispatcher's order screens. They cover the order list under its status
 * tabs with paging, the row of a transfer order, and the detail screen's pages with their taps to
 * dial, to the map, to photos and to the editor. addCopiesOfC9103 adds cases before the home
 * starts, so the list grows past its first page of 15 rows. detailPage moves the detail's
 * ViewPager, settles the backend and returns the shown fragment's view for reading.
 */
package com.melberex.rescue2.ui.dispatch;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.AddressInMapActivity;
import com.melberex.rescue2.ui.activities.CaseXCPhotoActivity;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.ModifyCaseInfoActivity;
import com.melberex.rescue2.ui.fragments.DispatchListFragment;
import com.melberex.rescue2.ui.fragments.DispatchTabRescueTaskFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskDetailFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskListFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskProgressFragment;

import com.selmeza.library.utils.DataTransfer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
public class DispatchOrdersTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Adds n copies of the undispatched case C9103, numbered prefix + 0, 1, ... */
    private void addCopiesOfC9103(int n, String prefix) {
        // For n = 3 and prefix "C95" this adds C950, C951 and C952. Each is a Gson deep copy, so
        // the seeded C9103 and the other copies stay separate objects.
        for (int i = 0; i < n; i++) {
            JsonObject extra = record(server, "dispatchCases", "caseId", "C9103").deepCopy();
            extra.addProperty("caseId", prefix + i);
            server.backend.list("dispatchCases").add(extra);
        }
    }

    /** Shows a page of the detail screen, lets it load and returns the fragment's view. */
    private View detailPage(DispatchTaskDetailActivity a, int index, Class<? extends Fragment> page) {
        ((ViewPager) a.findViewById(R.id.detail_view_pager)).setCurrentItem(index);
        // Showing a page can make it ask for its data, so the backend is settled before the view
        // is read.
        server.settle();
        return all(a, page).get(0).getView();
    }

    @Test
    public void rescueOrdersOfTheMonthByStatusPagedAndOpened() {
        // Ten extra cases make 19 in all, more than the first page of 15 rows.
        addCopiesOfC9103(10, "C95");
        DispatchHomeActivity a = Screens.startHome(server);
        TabLayout tabs = all(a, DispatchTabRescueTaskFragment.class).get(0).getView().findViewById(R.id.tabs);
        // The all-orders page is the DispatchTaskFragment whose begineCase argument is "0".
        ListView allOrders = list(page(a, DispatchTaskFragment.class, "begineCase", "0").getView());
        assertEquals("全部(19)", tabs.getTabAt(0).getText().toString());
        assertEquals(15, rows(allOrders));
        Screens.scrollToEnd(allOrders);
        server.settle();
        // 15 + 4 = 19 rows. The body of the last request shows that the second page started at row
        // 15.
        assertEquals(19, rows(allOrders));
        List<JsonObject> asked = server.backend.bodies("/order/queryOrderManage");
        assertEquals(15, asked.get(asked.size() - 1).get("startRow").getAsInt());

        // Tab 5 is 救援完成. Its page is the one whose begineCase argument is "36", and its title
        // count is read only after its list has loaded.
        tabs.getTabAt(5).select();
        server.settle();
        assertEquals("救援完成(2)", tabs.getTabAt(5).getText().toString());
        ListView done = list(page(a, DispatchTaskFragment.class, "begineCase", "36").getView());
        assertEquals(2, rows(done));
        assertEquals("C9106", text(row(done, 0), R.id.tv_task_no));
        Screens.clickRow(done, 0);
        DispatchTaskDetailActivity detail = Screens.next(server, a, DispatchTaskDetailActivity.class);

        View info = detailPage(detail, 0, DispatchTaskDetailFragment.class);
        assertEquals("C9106", text(info, R.id.tv_task_no));
        assertEquals("救援完成", text(info, R.id.tv_rescue_status));
        assertEquals("冯女士", text(info, R.id.tv_report_person));
        assertEquals("南京市江宁区双龙大道99号", text(info, R.id.tv_destination));
        // Page 1 of the detail is the task list. Row 0 is the task of the vehicle that did the
        // rescue.
        View task = row(list(detailPage(detail, 1, DispatchTaskListFragment.class)), 0);
        assertEquals("张工", text(task, R.id.tv_name));
        assertEquals("救援完成", text(task, R.id.tv_status));
        assertEquals("苏A90001", text(task, R.id.tv_car_no));
        View progress = detailPage(detail, 2, DispatchTaskProgressFragment.class);
        JsonObject c = record(server, "dispatchCases", "caseId", "C9106");
        // Times are compared with the record's own values, so the test doesn't depend on how the
        // seed writes them.
        assertEquals(c.get("jisSignTime").getAsString(), text(progress, R.id.tv_jis_sign_time));
        assertEquals(c.get("rescueEndTime").getAsString(), text(progress, R.id.tv_end_time));
        assertEquals("张工", text(progress, R.id.tv_jis_name));
        assertEquals("南京市江宁区天元路1号北门", text(progress, R.id.tv_arrived_address));
    }

    @Test
    public void aTransferOrderInTheListShowsItsEndAddress() {
        addCopiesOfC9103(1, "C98");
        JsonObject transfer = record(server, "dispatchCases", "caseId", "C980");
        // The record found for C980 gets a new rescueType and destAddress before the home starts.
        // The row below must then show that destination.
        transfer.addProperty("rescueType", 3);
        transfer.addProperty("destAddress", "南京市江宁区将军大道100号");
        DispatchHomeActivity a = Screens.startHome(server);
        ListView allOrders = list(page(a, DispatchTaskFragment.class, "begineCase", "0").getView());
        // With nine seeded cases plus this one copy, all ten fit on the first page. The added copy
        // is the last row, as the check on its number confirms.
        View last = row(allOrders, rows(allOrders) - 1);
        assertEquals("C980", text(last, R.id.tv_task_no));
        assertEquals("南京市江宁区将军大道100号", text(last, R.id.tv_address_end));
    }

    @Test
    public void transportOrderShowsItsTransportTasksAndDispatchRecords() {
        server.login("disp01");
        // The values are handed to the detail in this order through DataTransfer, as the app's own
        // callers pass them. No home screen is opened in this test.
        DispatchTaskDetailActivity detail = Screens.open(server, DispatchTaskDetailActivity.class,
                "DZY9202", 25, "0", "", "", "转运订单", 1);
        View info = detailPage(detail, 0, DispatchTaskDetailFragment.class);
        assertEquals("转运订单", text(info, R.id.tv_rescue_reason));
        assertEquals("韩经理", text(info, R.id.tv_report_person));
        assertEquals("上海市浦东新区张江路1号", text(info, R.id.tv_address));
        View task = row(list(detailPage(detail, 1, DispatchTaskListFragment.class)), 0);
        assertEquals("转运中", text(task, R.id.tv_name));
        assertEquals("赵师傅", text(task, R.id.tv_phone));
        assertEquals("LSJA24U60N0200002", text(task, R.id.tv_car_no));
        // Page 2 of a transfer order's detail is a DispatchListFragment of dispatch records. A
        // case's detail shows a DispatchTaskProgressFragment at that position instead.
        View record = row(list(detailPage(detail, 2, DispatchListFragment.class)), 0);
        assertEquals("技师车牌：苏A90002", text(record, R.id.tv_car_no));
        assertEquals("城南救援队", text(record, R.id.tv_case_from));
        assertEquals("13800000011", text(record, R.id.tv_phone));
    }

    @Test
    public void tappingTheTechnicianOfATransportTaskDialsHisNumber() {
        server.login("disp01");
        DispatchTaskDetailActivity detail = Screens.open(server, DispatchTaskDetailActivity.class,
                "DZY9202", 25, "0", "", "", "转运订单", 1);
        View task = row(list(detailPage(detail, 1, DispatchTaskListFragment.class)), 0);
        // The expected number is read from the backend's task T92021 rather than written into the
        // test.
        String phone = record(server, "dispatchTasks", "taskId", "T92021").get("dispatchJisPhone").getAsString();
        Screens.click(task.findViewById(R.id.tv_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in. Both the action and the tel: URI
        // are checked.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        // Tapping the name starts the same dial intent as tapping the phone.
        Screens.click(task.findViewById(R.id.tv_name));
        assertEquals("tel:" + phone, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void caseDetailOpensItsPlaceOnTheMapItsPhotosAndItsEditor() {
        server.login("disp01");
        DispatchTaskDetailActivity detail = Screens.open(server, DispatchTaskDetailActivity.class, "C9102", 20, "0", "", "", "订单", 1);
        View info = detailPage(detail, 0, DispatchTaskDetailFragment.class);
        Screens.click(info.findViewById(R.id.iv_address));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddressInMapActivity.class.getName(), map.getComponent().getClassName());
        // The case id travels at position 3 of the values handed to the map screen, but at
        // position 0 for the photo screen below.
        assertEquals("C9102", DataTransfer.get(map).get(3));
        Screens.click(info.findViewById(R.id.btn_see_picture));
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaseXCPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("C9102", DataTransfer.get(photos).get(0));
        Screens.click(info.findViewById(R.id.iv_modify2));
        // Before the editor starts, the tap writes the case as JSON into preferences under the key
        // dispatch_data1002.
        assertTrue(server.prefs().getString("dispatch_data1002").contains("\"caseId\":\"C9102\""));
        ModifyCaseInfoActivity editor = Screens.next(server, detail, ModifyCaseInfoActivity.class);
        assertEquals("江苏省南京市玄武区", text(editor.findViewById(android.R.id.content), R.id.tv_address));
    }

    @Test
    public void reachingTheEndTwiceWhileAPageLoadsShowsEachOrderOnce() {
        // 25 copies make 34 cases: pages of 15, 15 and 4 rows.
        addCopiesOfC9103(25, "C97");
        DispatchHomeActivity a = Screens.startHome(server);
        ListView allOrders = list(page(a, DispatchTaskFragment.class, "begineCase", "0").getView());
        assertEquals(15, rows(allOrders));
        // The end is reached again before the next page's reply is handled.
        Screens.scrollToEnd(allOrders);
        // Both scroll-end events happen before any reply is handled. The second must not send a
        // second request for the same rows.
        Screens.scrollToEnd(allOrders);
        server.settle();
        // One reply was handled, giving 30 rows, so no page was appended twice.
        assertEquals(30, rows(allOrders));
        Screens.scrollToEnd(allOrders);
        server.settle();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rows(allOrders); i++) {
            shown.add(text(row(allOrders, i), R.id.tv_task_no));
        }
        assertEquals(34, rows(allOrders));
        // 34 rows with 34 distinct numbers means no order is shown twice.
        assertEquals(34, shown.size());
        List<Integer> startRows = new ArrayList<>();
        for (JsonObject asked : server.backend.bodies("/order/queryOrderManage")) {
            startRows.add(asked.get("startRow").getAsInt());
        }
        // Exactly three requests, starting at rows 0, 15 and 30, show that the doubled scroll
        // asked for the second page only once.
        assertEquals(Arrays.asList(0, 15, 30), startRows);
    }
}
