/*
 * Robolectric tests of the dispatcher's order search. Each test logs in through BackendRule,
 * builds TaskSearchActivity, sets its spinners, plate field or month picker, taps search and
 * follows the TaskSearchResultActivity that Screens.next returns. The assertions read both the
 * rows the result list shows and the JSON bodies the fake backend recorded for
 * /order/queryOrderManage, so they check what the form sends as well as what comes back. Where
 * server.settle() is called decides whether the form's dictionary replies have been handled before
 * search is tapped.
 */
package com.melberex.rescue2.ui.dispatch;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.TaskSearchActivity;
import com.melberex.rescue2.ui.activities.TaskSearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.melberex.rescue2.ui.dispatch.Screens.list;
import static com.melberex.rescue2.ui.dispatch.Screens.record;
import static com.melberex.rescue2.ui.dispatch.Screens.row;
import static com.melberex.rescue2.ui.dispatch.Screens.rows;
import static com.melberex.rescue2.ui.dispatch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TaskSearchTest {

    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own BackendRule,
     * and rows added to server.backend lists do not carry into other tests.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void searchTappedBeforeTheRescueTypesArriveSearchesAllTypes() {
        // Login comes before the activity is built because setup already sends the rescue-type
        // dictionary request.
        server.login("disp01");
        TaskSearchActivity form = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        // No settle: the rescue-type dictionary is asked for but its reply is not handled yet.
        Screens.click(form.findViewById(R.id.btn_search));
        Screens.next(server, form, TaskSearchResultActivity.class);
        List<JsonObject> asked = server.backend.bodies("/order/queryOrderManage");
        // Exactly one query is sent. It carries no rescueCategory, and beginCaseStatus is 0 from
        // the task-type spinner's default position, so the search covers all types.
        assertEquals(1, asked.size());
        assertFalse(asked.get(0).has("rescueCategory"));
        assertEquals(0, asked.get(0).get("beginCaseStatus").getAsInt());
    }

    @Test
    public void aTransferOrderFoundShowsItsEndAddress() {
        // deepCopy keeps fixture C9103 unchanged while the copy gets its own id and fields.
        JsonObject transfer = record(server, "dispatchCases", "caseId", "C9103").deepCopy();
        transfer.addProperty("caseId", "C980");
        // The test relies on rescueType 3 to make this row a transfer, which is the case where the
        // row must fill tv_address_end.
        transfer.addProperty("rescueType", 3);
        transfer.addProperty("destAddress", "南京市江宁区将军大道100号");
        // The copy is appended to the backend list, so the check reads it from the last row,
        // rows(found) - 1.
        server.backend.list("dispatchCases").add(transfer);
        server.login("disp01");
        TaskSearchActivity form = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        server.settle();
        Screens.click(form.findViewById(R.id.btn_search));
        ListView found = list(Screens.next(server, form, TaskSearchResultActivity.class).findViewById(android.R.id.content));
        assertEquals("C980", text(row(found, rows(found) - 1), R.id.tv_task_no));
        assertEquals("南京市江宁区将军大道100号", text(row(found, rows(found) - 1), R.id.tv_address_end));
    }

    @Test
    public void searchFormFiltersOrdersAndPagesTheResults() {
        // This adds sixteen copies of C9103 with ids C960 to C9615. Together with C9103 that is 17
        // matching orders, which is enough to need a second page.
        for (int i = 0; i < 16; i++) {
            JsonObject extra = record(server, "dispatchCases", "caseId", "C9103").deepCopy();
            extra.addProperty("caseId", "C96" + i);
            server.backend.list("dispatchCases").add(extra);
        }
        server.login("disp01");
        TaskSearchActivity form = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        server.settle();
        ((Spinner) form.findViewById(R.id.spr_task_type)).setSelection(2);         // 未调度
        ((Spinner) form.findViewById(R.id.spr_rescue_reason)).setSelection(1);     // 故障
        // Settling after the reason is picked lets the category list for that reason arrive, so
        // position 2 can be checked and selected.
        server.settle();
        Spinner category = form.findViewById(R.id.spr_rescue_type);
        assertEquals("换胎", category.getItemAtPosition(2));
        category.setSelection(2);
        // Screens.idle lets the spinner's selection callbacks run before search is tapped.
        Screens.idle();
        Screens.click(form.findViewById(R.id.btn_search));
        TaskSearchResultActivity result = Screens.next(server, form, TaskSearchResultActivity.class);
        ListView found = list(result.findViewById(android.R.id.content));
        // The first page holds 15 rows, and C9103 comes first.
        assertEquals(15, rows(found));
        assertEquals("C9103", text(row(found, 0), R.id.tv_task_no));
        Screens.scrollToEnd(found);
        server.settle();
        // The second page adds the remaining 2 of the 17 matches: 15 + 2 = 17.
        assertEquals(17, rows(found));
        List<JsonObject> asked = server.backend.bodies("/order/queryOrderManage");
        JsonObject last = asked.get(asked.size() - 1);
        // The paging request starts at row 15, the number of rows already shown. It keeps the
        // form's filters: task-type position 2 is sent as beginCaseStatus 20 and the picked
        // category as rescueCategory 2.
        assertEquals(15, last.get("startRow").getAsInt());
        assertEquals(20, last.get("beginCaseStatus").getAsInt());
        assertEquals(2, last.get("rescueCategory").getAsInt());

        ((EditText) form.findViewById(R.id.et_veh_no)).setText("苏A10002");
        ((Spinner) form.findViewById(R.id.spr_rescue_reason)).setSelection(0);
        // Setting the reason back to position 0 may reload the category list, so the form is
        // settled before the new search.
        server.settle();
        Screens.click(form.findViewById(R.id.btn_search));
        result = Screens.next(server, form, TaskSearchResultActivity.class);
        found = list(result.findViewById(android.R.id.content));
        // With the plate filter set, exactly one order matches, and tapping it opens the dispatch
        // detail screen.
        assertEquals(1, rows(found));
        Screens.clickRow(found, 0);
        Screens.next(server, result, DispatchTaskDetailActivity.class);

        // An order of an earlier month is found once that month is picked.
        String month = record(server, "dispatchCases", "caseId", "C9109").get("caseReptTime").getAsString().substring(0, 7);
        String shown = text(form.findViewById(android.R.id.content), R.id.btn_time);
        Screens.click(form.findViewById(R.id.btn_time));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // When the month to pick lies in a different year from the one shown, the picker first
        // steps back one year.
        if (!month.startsWith(shown.substring(0, 4))) {
            Screens.click(picker.findViewById(R.id.iv_month_min));
        }
        // Month cells have ids named "m" plus the month number without a leading zero. For
        // example, "07" parses to 7 and gives the id "m7".
        Screens.click(picker.findViewById(form.getResources().getIdentifier("m" + Integer.parseInt(month.substring(5)), "id", form.getPackageName())));
        assertEquals(month, text(form.findViewById(android.R.id.content), R.id.btn_time));
        ((Spinner) form.findViewById(R.id.spr_task_type)).setSelection(5);          // 救援完成
        ((EditText) form.findViewById(R.id.et_veh_no)).setText("");
        Screens.idle();
        Screens.click(form.findViewById(R.id.btn_search));
        found = list(Screens.next(server, form, TaskSearchResultActivity.class).findViewById(android.R.id.content));
        // With that month, task-type position 5 and an empty plate field, only C9109 matches.
        assertEquals(1, rows(found));
        assertEquals("C9109", text(row(found, 0), R.id.tv_task_no));
    }
}
