/*
 * Drives the address-picking screens under Robolectric against the fake backend of BackendRule,
 * and checks what each screen shows, starts or saves. Each test opens a screen through
 * MapFixture.start, which packs its values the way callers do and lets pending backend work
 * finish. It then clicks rows with clickRow, or sets text, and calls server.settle after each step
 * whose answer arrives later. Results are read from map markers, started intents, activity results
 * and the records the backend holds.
 */
package com.melberex.rescue2.ui.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.CitiesActivity;
import com.melberex.rescue2.ui.activities.GPSNaviActivity;
import com.melberex.rescue2.ui.activities.ModifyCaseInfoActivity;
import com.melberex.rescue2.ui.activities.SearchDestAddressActivity;
import com.melberex.rescue2.ui.activities.SelectAddressInMapActivity;
import com.melberex.rescue2.ui.activities.SelectDestAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melberex.rescue2.ui.maps.MapFixture.clickRow;
import static com.melberex.rescue2.ui.maps.MapFixture.map;
import static com.melberex.rescue2.ui.maps.MapFixture.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressPickTest {

    /**
     * JUnit builds a new test instance for each test method, and so a new rule for each test.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Casts the found view to TextView. An id missing from the layout gives a
     * NullPointerException, and a view that is not a TextView gives a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pinnedMarkerNamesTheAddressUnderItWheneverTheCameraStops() {
        // start has settled the backend before returning, so any lookup the screen fired on
        // opening has already answered before the first title check.
        SelectAddressInMapActivity a = start(server, SelectAddressInMapActivity.class).get();
        Marker pin = map(a, R.id.mapView).getMapScreenMarkers().get(0);
        assertEquals("河南省郑州市中原区中原西路233号郑州市人民政府附近", pin.getTitle());
        View mapView = a.findViewById(R.id.mapView);
        // Both events share the down time t. The up event is 300 ms later and 1200 px to the
        // right, a horizontal drag that moves the camera and sets the pin's title to the
        // in-progress text.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 1300, 100, 0));
        assertEquals("正在查询...", pin.getTitle());
        // Until settle runs, the lookup's answer is not delivered, which is why the in-progress
        // title can be seen just above.
        server.settle();
        // Dragged some 500 m off any listed place: only the district is known.
        assertEquals("河南省郑州市中原区附近", pin.getTitle());
    }

    @Test
    public void destinationFoundByKeywordIsNavigatedToFromTheVehicle() {
        // Sets the vehicle's last known position before the screen opens, because it becomes the
        // navigation start. It is given in raw GPS coordinates.
        MyApplication.getInstance().setLastLatLng(new Double[]{32.03, 118.78});
        SearchDestAddressActivity a = start(server, SearchDestAddressActivity.class, "南京南站", 1).get();
        ListView list = a.findViewById(R.id.search_listview);
        assertEquals(1, list.getAdapter().getCount());
        // Picking the only result starts navigation directly instead of returning to a caller.
        clickRow(server, list, 0);
        Intent navi = shadowOf(a).getNextStartedActivity();
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        double[] from = navi.getDoubleArrayExtra("start");
        // The vehicle's GPS fix is moved to the map datum; the place is already in it.
        assertEquals(32.03 - 0.0022, from[0], 5e-4);
        assertEquals(118.78 + 0.0052, from[1], 5e-4);
        // The end latitude is compared to 1e-9, so the searched place's coordinate must reach
        // navigation unshifted.
        assertEquals(31.968789, navi.getDoubleArrayExtra("end")[0], 1e-9);
        assertEquals(1, navi.getIntExtra("rescueCategory", -1));
    }

    @Test
    public void towDestinationPickedFromTheSearchIsSavedWithItsCost() {
        server.login("tech01");
        SelectDestAddressActivity a = start(server, SelectDestAddressActivity.class,
                32.027, 118.78, "江苏省南京市秦淮区中华路88号", "C5001", "T5001").get();
        Marker pin = map(a, R.id.search_mapView).getMapScreenMarkers().get(0);
        assertEquals("江苏省南京市秦淮区", pin.getSnippet());
        ((EditText) a.findViewById(R.id.search_address)).setText("南京南");
        server.settle();
        ListView list = a.findViewById(R.id.search_listview);
        assertEquals(1, list.getAdapter().getCount());
        clickRow(server, list, 0);
        // Choosing a row hides the search panel and leaves the map showing the chosen place.
        assertEquals(View.GONE, a.findViewById(R.id.rl_search_address).getVisibility());
        // Menu item 1 saves. The save request is asynchronous, hence the settle before the backend
        // record is read.
        shadowOf(a).clickMenuItem(1);
        server.settle();
        JsonObject task = server.backend.find("tasks", "taskId", "T5001");
        assertEquals("江苏省南京市雨花台区玉兰路98号南京南站", task.get("expectedDestination").getAsString());
        assertEquals("31.968789", task.get("expectedDestinationLat").getAsString());
        // City code, address and latitude in the task record all come from the chosen search row,
        // not from the values the screen was started with.
        assertEquals("025", task.get("destCityCode").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // About 6.6 km: the 200 start price covers 5 km, then 8 for each further km.
        assertEquals("216.0", shadowOf(a).getResultIntent().getStringExtra("realCost"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void caseBaseInfoIsSavedWithTheChosenRegionAndSearchedPlace() {
        server.login("disp01");
        // The screen reads the case to edit as JSON from this preference key. Its region codes and
        // names are what the address row shows on opening.
        server.prefs().putString("dispatch_data1002", "{\"caseId\":\"C9101\",\"rescueType\":1,\"userName\":\"王先生\","
                + "\"userPhone\":\"13900000001\",\"rescueProvinceCode\":\"320000\",\"rescueProvinceName\":\"江苏省\","
                + "\"rescueCityCode\":\"320100\",\"rescueCityName\":\"南京市\",\"rescueCountyCode\":\"320104\","
                + "\"rescueCountyName\":\"秦淮区\",\"rescueAddress\":\"南京市秦淮区中华路88号\"}");
        ModifyCaseInfoActivity a = start(server, ModifyCaseInfoActivity.class).get();
        assertEquals("江苏省南京市秦淮区", text(a, R.id.tv_address));

        a.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Robolectric only records started activities, so the picker is built by hand from the
        // captured intent, and its result is later handed back with receiveResult.
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, pick).setup().get();
        server.settle();
        ListView regions = cities.findViewById(R.id.lv_regions);
        // Two taps on row 0 choose a province and then one of its cities. The county list that
        // follows puts the whole-area option in row 0, so row 1 is the first actual county.
        clickRow(server, regions, 0);
        clickRow(server, regions, 0);
        assertEquals("全部范围", regions.getAdapter().getItem(0));
        clickRow(server, regions, 1);
        // Hands the picker's result intent back to the editing screen, as the system does when the
        // picker finishes.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("河南省郑州市中原区", text(a, R.id.tv_address));

        // Tapping the detail address opens the search panel. Setting the search text starts the
        // query that settle completes.
        a.findViewById(R.id.tv_detail_address).performClick();
        ((EditText) a.findViewById(R.id.et_search)).setText("人民政府");
        server.settle();
        clickRow(server, (ListView) a.findViewById(R.id.listView), 0);
        assertEquals("郑州市人民政府", text(a, R.id.tv_detail_address));
        assertEquals(View.GONE, a.findViewById(R.id.rl_search).getVisibility());
        ((EditText) a.findViewById(R.id.et_rept_person)).setText("李先生");
        // The saved case combines the contact name typed here, the region codes from the picker,
        // and the searched place's name and latitude.
        a.findViewById(R.id.btn_save).performClick();
        server.settle();

        JsonObject c = server.backend.find("dispatchCases", "caseId", "C9101");
        assertEquals("李先生", c.get("userName").getAsString());
        assertEquals("410000", c.get("rescueProvinceCode").getAsString());
        assertEquals("410100", c.get("rescueCityCode").getAsString());
        assertEquals("410102", c.get("rescueCountyCode").getAsString());
        assertEquals("郑州市人民政府", c.get("rescueAddress").getAsString());
        assertEquals(34.7466, c.get("rescueLat").getAsDouble(), 2e-6);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void provinceTappedTwiceWhileItsCitiesLoadIsInTheChosenAddressOnce() {
        server.login("disp01");
        // Only the case id and type are stored, so the screen opens with no preset region.
        server.prefs().putString("dispatch_data1002", "{\"caseId\":\"C9101\",\"rescueType\":1}");
        ModifyCaseInfoActivity a = start(server, ModifyCaseInfoActivity.class).get();
        a.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, pick).setup().get();
        server.settle();
        ListView regions = cities.findViewById(R.id.lv_regions);
        // Two quick taps on the province: the second comes before its cities have arrived.
        regions.performItemClick(null, 0, 0);
        regions.performItemClick(null, 0, 0);
        server.settle();
        // After settle, row 0 of the city list and then row 1 of the county list complete the
        // choice.
        clickRow(server, regions, 0);
        clickRow(server, regions, 1);
        // The address extra is a comma-separated list of code:name pairs from province to county.
        // Exactly three pairs are expected, so the double tap must leave the province in it once.
        assertEquals("410000:河南省,410100:郑州市,410102:中原区", shadowOf(cities).getResultIntent().getStringExtra("address"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("河南省郑州市中原区", text(a, R.id.tv_address));
    }
}
