/*
 * Robolectric tests of the dispatcher's home screen, each driving a real DispatchHomeActivity
 * against the in-process backend held by the BackendRule field. A test logs in and opens the home,
 * acts as a user would through tabs, search, row taps and a broadcast, and calls server.settle()
 * after steps that send requests. It then reads texts and row counts back through the Screens
 * helpers. Results of screens started from the home are handed back by hand with receiveResult.
 */
package com.melberex.rescue2.ui.dispatch;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.fragments.DispatchHomeTaskFragment;
import com.melberex.rescue2.ui.fragments.DispatchTabHomeFragment;
import com.melberex.rescue2.ui.fragments.DispatchTaskDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.melberex.rescue2.ui.dispatch.Screens.all;
import static com.melberex.rescue2.ui.dispatch.Screens.list;
import static com.melberex.rescue2.ui.dispatch.Screens.page;
import static com.melberex.rescue2.ui.dispatch.Screens.row;
import static com.melberex.rescue2.ui.dispatch.Screens.rows;
import static com.melberex.rescue2.ui.dispatch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatchHomeActivityTest {

    /**
     * JUnit builds a new test object per test, so each test gets its own rule, and cases a test
     * adds to the backend don't reach the next test.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void homeShowsTodaysCountsAndTheListOfEachCategory() {
        DispatchHomeActivity a = Screens.startHome(server);
        View home = all(a, DispatchTabHomeFragment.class).get(0).getView();
        // The counts come from the backend's seeded cases. The four labelled counts below are
        // compared with their label text, so changing a label breaks these asserts too.
        assertEquals("12", text(home, R.id.tv_total_num));
        assertEquals("救援中 3", text(home, R.id.tv_rescuing));
        assertEquals("空驶 1", text(home, R.id.tv_empty_driving));
        assertEquals("已完成 2", text(home, R.id.tv_complete));
        assertEquals("已取消 1", text(home, R.id.tv_canceled));
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Each tab title carries its category's count in brackets. Titles are checked by position,
        // so the tab order is part of what is tested.
        String[] titles = {"待签收(1)", "未调度(3)", "预派单(1)", "预约(1)", "救援中(3)", "转运订单(2)"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The home opens on position 1, the 未调度 category, not on the first tab.
        assertEquals(1, tabs.getSelectedTabPosition());
        // The page is found by its "cmd" argument rather than by its pager position.
        ListView undispatched = list(page(a, DispatchHomeTaskFragment.class, "cmd", "undispatched").getView());
        assertEquals(3, rows(undispatched));
        assertEquals("C9102", text(row(undispatched, 0), R.id.tv_task_no));
        assertEquals("事故", text(row(undispatched, 0), R.id.tv_rescue_reason));
        // Rows 0 and 2 of the same list show different reasons, so each row takes its own case's
        // value.
        assertEquals("转运", text(row(undispatched, 2), R.id.tv_rescue_reason));

        // A new case arrives: the push message shows the first category, whose list reloads and retitles the tabs.
        JsonObject fresh = Screens.record(server, "dispatchCases", "caseId", "C9101").deepCopy();
        // The copy of C9101 gets a new id, which adds a second case of the same kind to the
        // backend. Gson's deepCopy leaves the seeded C9101 itself unchanged.
        fresh.addProperty("caseId", "C9111");
        server.backend.list("dispatchCases").add(fresh);
        a.sendBroadcast(new Intent(DispatchTabHomeFragment.DISPATCH_MESSAGE_RECEIVED_ACTION).putExtra("msgType", 1));
        server.settle();
        // The first settle handles the replies that the broadcast triggers. idleFor then runs
        // main-thread work posted up to two seconds ahead. The second settle handles the requests
        // that this work sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.settle();
        assertEquals(0, tabs.getSelectedTabPosition());
        // 待签收 rises from 1 to 2 and the total from 12 to 13, one more for the added case.
        assertEquals("待签收(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("13", text(home, R.id.tv_total_num));
        assertEquals(2, rows(list(page(a, DispatchHomeTaskFragment.class, "cmd", "unsigned").getView())));
    }

    @Test
    public void searchingAnOrderNumberOpensItsDetail() {
        DispatchHomeActivity a = Screens.startHome(server);
        Toolbar toolbar = a.findViewById(R.id.lib_toolbar);
        // The search field is the action view of a toolbar menu item, so it is reached through the
        // menu rather than by id on the activity.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        SearchView.SearchAutoComplete edit = search.findViewById(R.id.search_src_text);
        edit.setText("DZY9201");
        // Firing the IME search action submits the query the way the keyboard would. The detail
        // screen that the home starts is then built by next() from the last started intent.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.settle();
        DispatchTaskDetailActivity detail = Screens.next(server, a, DispatchTaskDetailActivity.class);
        View info = all(detail, DispatchTaskDetailFragment.class).get(0).getView();
        assertEquals("DZY9201", text(info, R.id.tv_task_no));
        assertEquals("转运起点：", text(info, R.id.tv_address_label));
        assertEquals("南京市秦淮区中山南路1号", text(info, R.id.tv_address));
    }

    @Test
    public void aDispatchFromTheHomeReloadsItsOtherPages() {
        DispatchHomeActivity a = Screens.startHome(server);
        TabLayout tabs = all(a, DispatchTabHomeFragment.class).get(0).getView().findViewById(R.id.tabs);
        // Tab 4 is 救援中. It is opened first so that its list exists and can be read again after the
        // dispatch.
        tabs.getTabAt(4).select();
        server.settle();
        ListView rescuing = list(page(a, DispatchHomeTaskFragment.class, "cmd", "rescuing").getView());
        assertEquals(3, rows(rescuing));
        tabs.getTabAt(1).select();
        server.settle();
        ListView undispatched = list(page(a, DispatchHomeTaskFragment.class, "cmd", "undispatched").getView());
        Screens.clickRow(undispatched, 0);
        DispatchTaskDetailActivity detail = Screens.next(server, a, DispatchTaskDetailActivity.class);
        assertEquals("C9102", text(all(detail, DispatchTaskDetailFragment.class).get(0).getView(), R.id.tv_task_no));
        // The dispatch button of task row 0 opens the vehicle picker. pickVehicle confirms vehicle
        // row 0 and passes the picker's result back to the detail.
        Screens.click(row(Screens.taskList(server, detail), 0).findViewById(R.id.btn_dispatch));
        Screens.pickVehicle(server, detail, 0);

        // Hands the detail's result to the home as if the user had come back; this is what leads
        // the home to reload its other pages.
        shadowOf(a).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        server.settle();
        tabs.getTabAt(4).select();
        server.settle();
        List<String> cases = new ArrayList<>();
        for (int i = 0; i < rows(rescuing); i++) {
            cases.add(text(row(rescuing, i), R.id.tv_task_no));
        }
        // The failure message lists the cases shown, so a failing run says which ones were there.
        assertTrue(cases.toString(), cases.contains("C9102"));
        // 救援中 goes from 3 to 4 now that C9102 is in it.
        assertEquals("救援中(4)", tabs.getTabAt(4).getText().toString());
    }

    @Test
    public void leavingTheHomeBeforeACategoryListArrivesIsQuiet() {
        server.login("disp01");
        ActivityController<DispatchHomeActivity> home = Robolectric.buildActivity(DispatchHomeActivity.class).setup();
        server.settle();
        // The 救援中 page asks for its list; the home is left before the reply is handled.
        TabLayout tabs = all(home.get(), DispatchTabHomeFragment.class).get(0).getView().findViewById(R.id.tabs);
        // Counts the category-list requests sent before the tab is picked, so the check below
        // counts only the one the tab adds.
        int asked = server.backend.bodies("/dashboard/order/categoryList").size();
        tabs.getTabAt(4).select();
        home.get().finish();
        // The home is finished and destroyed before settle, so the reply is handled only after the
        // home is gone. The test passes as long as nothing is thrown.
        home.pause().stop().destroy();
        server.settle();
        assertEquals(asked + 1, server.backend.bodies("/dashboard/order/categoryList").size());
    }
}
