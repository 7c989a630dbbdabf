/*
 * Robolectric tests of the messages tab and of the events page nested in the helps tab of the home
 * screen. Each test fills, empties or breaks a backend list through the BackendRule, opens the
 * home screen, switches tabs with tab, and then checks the list adapters, the request bodies the
 * backend recorded, or the views for the empty and failed states.
 */
package com.melberex.rescue2.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.EventsDetailActivity;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.fragments.EventsFragment;
import com.melberex.rescue2.ui.fragments.HelpsFragment;
import com.melberex.rescue2.ui.fragments.MessagesFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melberex.rescue2.home.HomeFixture.breakData;
import static com.melberex.rescue2.home.HomeFixture.child;
import static com.melberex.rescue2.home.HomeFixture.open;
import static com.melberex.rescue2.home.HomeFixture.page;
import static com.melberex.rescue2.home.HomeFixture.text;
import static com.melberex.rescue2.home.HomeFixture.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesEventsTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Selecting a tab and settling lets its page load; index 1 returns the messages page and any
     * other index the events fragment inside the helps page, so the tests pass only 1 and 2.
     */
    private View tab(HomeActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.homeActivity_tabs)).getTabAt(index).select();
        server.settle();
        return index == 1 ? page(a, MessagesFragment.class).getView() : child(page(a, HelpsFragment.class), EventsFragment.class).getView();
    }

    /**
     * Unlike HomeFixture.list this does not lay the list out; callers read it through its adapter.
     */
    private static ListView list(View page) {
        return (ListView) page.findViewById(R.id.listView);
    }

    private static int rows(ListView list) {
        // When footers are added the ListView's adapter is a wrapper that counts them too, so they
        // are subtracted to leave data rows, for example 16 - 1 = 15.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String rowText(ListView list, int position, int id) {
        // getView with a null convertView builds the row for any position, including ones past the
        // laid-out area such as position 20.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void messagesArePagedNewestFirst() {
        JsonArray all = server.backend.list("rewardMessages");
        // Twenty messages for account 1001, on days 10 to 29 of one month with matching texts, so
        // the newest is 消息29.
        for (int i = 10; i < 30; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("acctId", "1001");
            m.addProperty("createTime", "2024-07-" + i + " 08:00:00");
            m.addProperty("messageInfo", "消息" + i);
            all.add(m);
        }
        HomeActivity a = open(server);
        ListView list = list(tab(a, 1));
        assertEquals(15, rows(list));
        assertEquals("消息29", rowText(list, 0, R.id.messages_content));
        // Page 2 is requested directly on the fragment; 22 rows afterwards means the twenty added
        // plus two the account already had, and the second msglist request starts at row 15, right
        // after page one.
        page(a, MessagesFragment.class).fetchData(2);
        server.settle();
        assertEquals(22, rows(list));
        assertEquals(15, server.backend.bodies("/oms/reward/message/msglist").get(1).get("startRow").getAsInt());
        // Positions 0 to 19 are the added messages, 29 down to 10, so position 20 is one the data
        // already held.
        assertEquals("好评奖励：10元", rowText(list, 20, R.id.messages_content));
    }

    @Test
    public void eventsOfTheCompanyArePagedAndATapOpensTheDetailPage() {
        // Fourteen events, days 10 to 23, are added to the company's events.
        for (int i = 10; i < 24; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("createTimeStr", "2024-04-" + i);
            e.addProperty("activitiesTitle", "活动" + i);
            server.backend.list("rescueActivities").add(e);
        }
        HomeActivity a = open(server);
        View events = tab(a, 2);
        ListView list = list(events);
        assertEquals(15, rows(list));
        assertEquals("服务之星评选", rowText(list, 0, R.id.events_title));
        child(page(a, HelpsFragment.class), EventsFragment.class).fetchData(2);
        server.settle();
        // 16 rows: the 14 added and two already there, which come first, leaving 活动10, the oldest
        // added, last at position 15.
        assertEquals(16, rows(list));
        assertEquals("活动10", rowText(list, 15, R.id.events_title));
        shadowOf(list).performItemClick(0);
        // The started intent is used to build EventsDetailActivity so the URL its WebView loaded
        // can be checked.
        Intent next = shadowOf(a).getNextStartedActivity();
        EventsDetailActivity detail = Robolectric.buildActivity(EventsDetailActivity.class, next).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.events_webview);
        assertEquals("http://127.0.0.1/activities/star.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAccountWithoutMessagesSeesTheEmptyState() {
        JsonArray all = server.backend.list("rewardMessages");
        // Walking backwards keeps the indexes still to visit valid after each remove.
        for (int i = all.size() - 1; i >= 0; i--) {
            if ("1001".equals(all.get(i).getAsJsonObject().get("acctId").getAsString())) {
                all.remove(i);
            }
        }
        View messages = tab(open(server), 1);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.fragment_messages_tv_no_task).getVisibility());
        assertEquals(0, rows(list(messages)));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetryReloads() {
        // The original array is kept before breakData replaces it, so it can be put back for the
        // retry.
        JsonArray saved = server.backend.list("rescueActivities");
        breakData(server, "rescueActivities");
        HomeActivity a = open(server);
        View events = tab(a, 2);
        assertEquals("网络异常，请稍后重试", toast());
        View retry = events.findViewById(R.id.iv_load_err);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Restoring the array before tapping retry lets the reload succeed, hide the error view
        // and show the two events the data held.
        server.backend.data.add("rescueActivities", saved);
        retry.performClick();
        server.settle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(2, rows(list(events)));
    }
}
