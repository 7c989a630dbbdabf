/*
 * Robolectric tests for the case history list reached from settings: searching by date range,
 * opening a case's photos, and loading the next page on scroll. Rows are read through rows, which
 * unwraps a header-wrapped adapter so positions count data items only; caseId reads one row's
 * entity. Search runs in its own activity, whose result the test hands back to the history screen
 * before settling the backend so it answers the filtered query.
 */
package com.melberex.rescue2.settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.HistoryListResp;
import com.melberex.rescue2.ui.activities.CaseHistoryActivity;
import com.melberex.rescue2.ui.activities.CaseHistoryPhotoActivity;
import com.melberex.rescue2.ui.activities.HistorySearchActivity;
import com.melberex.rescue2.ui.activities.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.follow;
import static com.melberex.rescue2.settings.SettingsFixture.open;
import static com.melberex.rescue2.settings.SettingsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsCaseHistoryTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * ListView wraps its adapter in HeaderViewListAdapter when headers or footers are added;
     * unwrapping keeps getCount and getItem on data rows.
     */
    private static ListAdapter rows(Activity a, int listId) {
        ListAdapter ad = ((ListView) a.findViewById(listId)).getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    private static String caseId(ListAdapter rows, int i) {
        return ((HistoryListResp.HistoryEntity) rows.getItem(i)).getCaseId();
    }

    /**
     * month is zero-based, as DatePicker counts months, so passing 2024, 4, 1 selects May 1 and
     * the button then reads 2024-5-1.
     */
    private static void pickDate(Activity a, int button, int year, int month, int day) {
        click(a, button);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void searchFiltersByDatesAndACaseOpensItsPhotos() {
        // The identities 6 then 5 make 6, the technician role, current, and that role has the
        // history row.
        SettingActivity s = open(server, "tech01", "6", "5");
        click(s, R.id.ll_history);
        CaseHistoryActivity h = follow(server, s, CaseHistoryActivity.class);
        // Unfiltered, the seeded history has three cases, newest first.
        assertEquals(3, rows(h, R.id.listView).getCount());
        assertEquals("C20240602003", caseId(rows(h, R.id.listView), 0));

        // Menu.FIRST is the menu item that starts the search screen.
        shadowOf(h).clickMenuItem(Menu.FIRST);
        HistorySearchActivity search = follow(server, h, HistorySearchActivity.class);
        pickDate(search, R.id.start_time, 2024, 4, 1);
        pickDate(search, R.id.finish_time, 2024, 4, 31);
        assertEquals("2024-5-1", text(search, R.id.start_time));
        click(search, R.id.btn_search);
        // Separately built activities are not linked, so the search result intent is passed to the
        // history screen by hand; only after that does the history screen query the backend.
        shadowOf(h).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        server.settle();
        ListAdapter may = rows(h, R.id.listView);
        assertEquals(2, may.getCount());
        assertEquals("C20240510002", caseId(may, 0));
        assertEquals("C20240503001", caseId(may, 1));

        // The view for row 1, case C20240503001, is built and its photo button tapped; the photo
        // screen this starts must list two photos.
        click(may.getView(1, null, (ListView) h.findViewById(R.id.listView)).findViewById(R.id.btn_see_picture));
        CaseHistoryPhotoActivity photos = follow(server, h, CaseHistoryPhotoActivity.class);
        assertEquals(2, rows(photos, R.id.lv_photos).getCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Sixteen copies of the second seeded case are appended, C20240410 to C20240425, with
        // April completion times. With the three seeded cases that makes 19; the first page shows
        // 15, and the next page adds the last 4.
        for (int i = 10; i < 26; i++) {
            JsonObject c = server.backend.list("historyCases").get(1).getAsJsonObject().deepCopy();
            c.addProperty("caseId", "C202404" + i);
            c.addProperty("jisCompleteTime", "2024-04-" + i + " 10:00:00");
            server.backend.list("historyCases").add(c);
        }
        server.login("tech01");
        CaseHistoryActivity h = Robolectric.buildActivity(CaseHistoryActivity.class).setup().get();
        server.settle();
        ListView list = (ListView) h.findViewById(R.id.listView);
        assertEquals(15, rows(h, R.id.listView).getCount());
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // A first visible item of 0 and a visible count equal to the total count tell the listener
        // the last row is on screen. The idle state change that follows is what must load the next
        // page; the oldest case, C20240410, then sits at index 18.
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        server.settle();
        assertEquals(19, rows(h, R.id.listView).getCount());
        assertEquals("C20240410", caseId(rows(h, R.id.listView), 18));
    }
}
