/*
 * Tests of transport orders. One covers the home screen's transport tab, whose four pages each
 * load the orders for one begineCase value and show a count in the tab title. The other covers the
 * transport search form, which sends the chosen state and a province, city and district picked
 * through three dialogs in a row.
 */
package com.melberex.rescue2.ui.dispatch;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.TransTaskSearchActivity;
import com.melberex.rescue2.ui.activities.TransTaskSearchResultActivity;
import com.melberex.rescue2.ui.fragments.DispatchTabTransTaskFragment;
import com.melberex.rescue2.ui.fragments.DispatchTransTaskFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.melberex.rescue2.ui.dispatch.Screens.all;
import static com.melberex.rescue2.ui.dispatch.Screens.list;
import static com.melberex.rescue2.ui.dispatch.Screens.page;
import static com.melberex.rescue2.ui.dispatch.Screens.row;
import static com.melberex.rescue2.ui.dispatch.Screens.rows;
import static com.melberex.rescue2.ui.dispatch.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransportOrdersTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void transportOrdersInFourStates() {
        DispatchHomeActivity a = Screens.startHome(server);
        TabLayout tabs = all(a, DispatchTabTransTaskFragment.class).get(0).getView().findViewById(R.id.tabs);
        // The three arrays run in parallel by tab index: the page's begineCase value, the expected
        // tab title and the task number expected in the first row.
        String[] begins = {"0", "20", "25", "36"};
        // The counts add up: the all-orders tab's 3 equals the 1 + 1 + 1 of the other three tabs.
        String[] titles = {"全部(3)", "未调度(1)", "进行中(1)", "已完成(1)"};
        String[] first = {"DZY9201", "DZY9201", "DZY9202", "DZY9203"};
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // Each page loads its orders when its tab is selected, so the test settles before
            // reading the title and first row.
            server.settle();
            ListView orders = list(page(a, DispatchTransTaskFragment.class, "begineCase", begins[i]).getView());
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(first[i], text(row(orders, 0), R.id.tv_task_no));
        }
        // The begineCase "25" page fills tv_address_start in its first row.
        assertEquals("上海市浦东新区张江路1号", text(row(list(page(a, DispatchTransTaskFragment.class, "begineCase", "25").getView()), 0), R.id.tv_address_start));
    }

    @Test
    public void searchByStateAndStartDistrict() {
        server.login("disp01");
        TransTaskSearchActivity form = Robolectric.buildActivity(TransTaskSearchActivity.class).setup().get();
        ((Spinner) form.findViewById(R.id.spr_trans_task_type)).setSelection(1);
        Screens.click(form.findViewById(R.id.btn_trans_city));
        for (int pick : new int[]{1, 0, 1}) {   // 江苏省, 南京市, 秦淮区
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
            // Each pick opens the next level's dialog, and idling lets that dialog show before
            // getLatestAlertDialog reads it.
            Screens.idle();
        }
        // The three picked names are joined with "-" on the button.
        assertEquals("江苏省-南京市-秦淮区", text(form.findViewById(android.R.id.content), R.id.btn_trans_city));
        Screens.click(form.findViewById(R.id.btn_search));
        TransTaskSearchResultActivity result = Screens.next(server, form, TransTaskSearchResultActivity.class);
        ListView orders = list(result.findViewById(android.R.id.content));
        assertEquals(1, rows(orders));
        assertEquals("DZY9201", text(row(orders, 0), R.id.tv_task_no));
        assertEquals("沈经理", text(row(orders, 0), R.id.tv_name));
        List<JsonObject> asked = server.backend.bodies("/order/transport/queryTransportBaseInfo/transportUndispatchOrders");
        // The first recorded request to the undispatched-orders endpoint carries the picked
        // district as startCountyCode "320104".
        assertEquals("320104", asked.get(0).get("startCountyCode").getAsString());
    }
}
