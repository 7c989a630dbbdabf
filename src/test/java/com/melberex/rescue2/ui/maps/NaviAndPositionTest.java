/*
 * Checks navigation and position reporting. A case map opens navigation from the vehicle to the
 * case. The navigation screen keeps its start and end under a locale with a decimal comma. The
 * location alarm starts a service that records the device's fix in MyApplication. Stored positions
 * are uploaded per case and task and then deleted. Screens are opened through MapFixture.start,
 * and services are driven by hand through Robolectric controllers; the main looper is idled, or
 * the backend settled, wherever an answer arrives later.
 */
package com.melberex.rescue2.ui.maps;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.ui.activities.AddressInMapActivity;
import com.melberex.rescue2.ui.activities.GPSNaviActivity;
import com.melberex.rescue2.ui.location.RemoteLocationService;
import com.melberex.rescue2.ui.services.AlarmReceive;
import com.melberex.rescue2.ui.services.SavePositionService;
import com.melberex.rescue2.ui.services.UploadPositionService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.melberex.rescue2.ui.maps.MapFixture.map;
import static com.melberex.rescue2.ui.maps.MapFixture.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NaviAndPositionTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void caseAddressIsNavigatedToFromTheVehicle() {
        // The vehicle's position set here is what the case map sends as the navigation start.
        MyApplication.getInstance().setLastLatLng(new Double[]{32.05, 118.76});
        AddressInMapActivity a = start(server, AddressInMapActivity.class,
                32.027, 118.78, "苏A90001", "C5001", 1, "江苏省南京市秦淮区中华路88号").get();
        // The first marker is the case: the plate value becomes its title and the address value
        // its snippet.
        Marker m = map(a, R.id.mapView).getMapScreenMarkers().get(0);
        assertEquals("苏A90001", m.getTitle());
        assertEquals("江苏省南京市秦淮区中华路88号", m.getSnippet());
        assertEquals(R.mipmap.icon_case, m.getOptions().getIcon().getResId());

        // Menu item 1 starts navigation, passing start and end as double-array extras.
        shadowOf(a).clickMenuItem(1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        double[] from = intent.getDoubleArrayExtra("start");
        GPSNaviActivity navi = Robolectric.buildActivity(GPSNaviActivity.class, intent).setup().get();
        // Route calculation reports back through the main looper, so it is idled before the path
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AMapNavi engine = AMapNavi.getInstance(navi);
        AMapNaviPath path = engine.getNaviPath();
        // The path start is expected at the start latitude rounded to six decimals, for example
        // 32.0478123 becomes 32.047812.
        assertEquals(Math.round(from[0] * 1e6) / 1e6, path.getStartPoint().getLatitude(), 1e-9);
        assertEquals(32.027, path.getEndPoint().getLatitude(), 1e-9);
        assertEquals(118.78, path.getEndPoint().getLongitude(), 1e-9);
        assertEquals(0, path.getWayPoint().size());
        assertEquals(1, engine.getNaviType());

        // Pressing back finishes the screen and also changes the engine's navigation type from 1
        // to -1.
        navi.onBackPressed();
        assertTrue(navi.isFinishing());
        assertEquals(-1, engine.getNaviType());
    }

    @Test
    public void navigationOpensInALocaleWithADecimalComma() {
        Locale before = Locale.getDefault();
        // Under this locale decimals are written with a comma, as in 32,05. The test passes only
        // if the extras still reach the route as the same numbers.
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPSNaviActivity.class)
                    .putExtra("start", new double[]{32.05, 118.76}).putExtra("end", new double[]{32.027, 118.78});
            GPSNaviActivity navi = Robolectric.buildActivity(GPSNaviActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            AMapNaviPath path = AMapNavi.getInstance(navi).getNaviPath();
            assertEquals(32.05, path.getStartPoint().getLatitude(), 1e-9);
            assertEquals(32.027, path.getEndPoint().getLatitude(), 1e-9);
            assertEquals(118.78, path.getEndPoint().getLongitude(), 1e-9);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void locationAlarmReportsTheDevicePosition() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission and injects a GPS fix before the alarm, so the service it starts
        // has a fix to record.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        fix.setSpeed(5f);
        fix.setBearing(30f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // The receiver is called directly with the alarm's action string, and it answers by
        // starting the location service.
        new AlarmReceive().onReceive(app, new Intent("com.melberex.rescue.LOCATION_CLOCK"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RemoteLocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started service, so it is created and started here from the
        // captured intent.
        Robolectric.buildService(RemoteLocationService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Double[] here = MyApplication.getInstance().getLastLatLng(false);
        // Position is compared within 2e-5 degrees; speed and bearing must match exactly.
        assertEquals(34.7466, here[0], 2e-5);
        assertEquals(113.6253, here[1], 2e-5);
        assertEquals(5f, MyApplication.getInstance().getSpeed(), 0);
        assertEquals(30f, MyApplication.getInstance().getAng(), 0);
    }

    /**
     * Reads the stored positions: PicEntity rows whose status is 1 or 2, the two status extras the
     * saving service is started with in these tests.
     */
    private static List<PicEntity> stored() {
        return new Select().from(PicEntity.class).where("status=? or status=?", "1", "2").execute();
    }

    /**
     * The service saves off the test thread, so this polls through server.await until at least n
     * rows exist instead of reading at once.
     */
    private void waitForStored(int n) {
        server.await(() -> stored().size() >= n);
    }

    @Test
    public void positionsStoredWhileATaskRunsAreUploadedPerCaseAndDeleted() throws Exception {
        server.login("tech01");
        server.prefs().putInt("login_time", 1);
        // The position recorded at each save comes from MyApplication, so it is changed between
        // the two start commands to give each row its own latitude.
        MyApplication.getInstance().setLocation(32.04, 118.785, 20f, 180f);
        Intent leg = new Intent().putExtra("caseId", "C5001").putExtra("taskId", "T5001");
        ServiceController<SavePositionService> save = Robolectric.buildService(SavePositionService.class,
                new Intent(leg).putExtra("status", "1")).create().startCommand(0, 1);
        waitForStored(1);
        MyApplication.getInstance().setLocation(32.03, 118.781, 10f, 190f);
        // The same service instance is given a second command with status 2, adding a second row.
        save.withIntent(new Intent(leg).putExtra("status", "2")).startCommand(0, 2);
        waitForStored(2);
        save.destroy();
        List<PicEntity> rows = stored();
        assertEquals(2, rows.size());
        assertEquals("1", rows.get(0).getStatus());
        assertEquals("2", rows.get(1).getStatus());

        // Upload sends each stored row and takes its leg from the row's status: status 1 becomes
        // leg 1 and status 2 becomes leg 2.
        Robolectric.buildService(UploadPositionService.class).create().startCommand(0, 1);
        server.settle();
        List<JsonObject> sent = new ArrayList<>();
        for (JsonElement e : server.backend.list("appPosPoints")) {
            if (e.getAsJsonObject().get("caseId").getAsString().equals("C5001")) {
                sent.add(e.getAsJsonObject());
            }
        }
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(0).get("leg").getAsInt());
        assertEquals(32.04, sent.get(0).get("lat").getAsDouble(), 1e-9);
        assertEquals(2, sent.get(1).get("leg").getAsInt());
        // Every uploaded row is removed from the local table.
        assertEquals(0, stored().size());
    }

    @Test
    public void positionsOfTwoTasksOfOneCaseAreUploadedEachUnderItsOwnTask() throws Exception {
        server.login("tech01");
        server.prefs().putInt("login_time", 3600);
        MyApplication.getInstance().setLocation(32.04, 118.785, 20f, 180f);
        ServiceController<SavePositionService> save = Robolectric.buildService(SavePositionService.class,
                new Intent().putExtra("caseId", "C3003").putExtra("taskId", "T3003").putExtra("status", "1")).create().startCommand(0, 1);
        waitForStored(1);
        MyApplication.getInstance().setLocation(32.03, 118.781, 10f, 190f);
        // Same case, different task id. The second row must be sent under its own task, not under
        // the first.
        save.withIntent(new Intent().putExtra("caseId", "C3003").putExtra("taskId", "T3004").putExtra("status", "1")).startCommand(0, 2);
        waitForStored(2);
        save.destroy();

        Robolectric.buildService(UploadPositionService.class).create().startCommand(0, 1);
        server.settle();
        List<String> sent = new ArrayList<>();
        for (JsonElement e : server.backend.list("appPosPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("caseId").getAsString().equals("C3003")) {
                sent.add(p.get("taskId").getAsString() + "@" + p.get("lat").getAsDouble());
            }
        }
        // Checks task and latitude together and in order: the first fix under the first task, the
        // second under the second.
        assertEquals(Arrays.asList("T3003@32.04", "T3004@32.03"), sent);
        assertEquals(0, stored().size());
    }
}
