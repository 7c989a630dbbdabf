/*
 * Base fixture for task screen tests. Before each test it signs in a technician through
 * BackendRule, grants location and call log permissions, enables GPS, and supplies a current
 * position both to the LocationManager shadow and to the application's cached last position.
 * open() writes the task's backend JSON to preferences under the key the screen reads, then builds
 * the activity. The helpers click bottom buttons, press dialog buttons, read toasts and switch the
 * network, and each one settles the backend after acting, so assertions see finished replies.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * A technician (tech01) signed in, with location permission, GPS on and a fresh position fix, who
 * opens a seeded task as the signed list does: the task's JSON cached under "data" + account id,
 * then the task screen.
 */
public abstract class TaskFixture {

    /**
     * The rule supplies the fake backend, the preferences, and the settle and await calls that
     * every subclass relies on.
     */
    @Rule
    public BackendRule server = new BackendRule();
    protected Application app;
    protected ActivityController<TaskDetailActivity> controller;
    /**
     * Captured at setup and restored by online(true) after online(false) has cleared the active
     * network.
     */
    private NetworkInfo network;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        server.login("tech01");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CALL_LOG);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.027);
        fix.setLongitude(118.78);
        // The fix is stamped with the current time so it counts as fresh. The application's cached
        // position repeats the same coordinates, with the time as the third element.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MyApplication.getInstance().setLastLatLng(new Double[]{32.027, 118.78, (double) System.currentTimeMillis()});
        // Read before any test changes the network, so it holds the default active network.
        network = connectivity().getActiveNetworkInfo();
    }

    protected JsonObject task(String taskId) {
        return server.backend.find("tasks", "taskId", taskId);
    }

    protected TaskDetailActivity open(String taskId) {
        // The key is "data" followed by account id 1001. The stored JSON is the backend's own
        // record, so changes a test makes to the task before calling open are what the screen
        // shows.
        server.prefs().putString("data1001", task(taskId).toString());
        // setup() runs create, start and resume. The settle that follows lets the screen's first
        // requests complete before the activity is returned.
        controller = Robolectric.buildActivity(TaskDetailActivity.class).setup();
        server.settle();
        return controller.get();
    }

    protected Button bottom(TaskDetailActivity a, int id) {
        // The lookup is limited to the bottom bar, so a view with the same id elsewhere in the
        // layout is not matched.
        return (Button) a.findViewById(R.id.rl_bottom).findViewById(id);
    }

    protected String text(TaskDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected void click(TaskDetailActivity a, int id) {
        bottom(a, id).performClick();
        server.settle();
    }

    /** Presses a button of the dialog shown last. */
    protected AlertDialog press(int which) {
        // Throws a NullPointerException if no dialog has been shown yet.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        server.settle();
        return d;
    }

    protected void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The text of the last toast; the task screens show theirs in a custom view. */
    protected String toast() {
        // Fails with a NullPointerException if no toast was shown, or if the toast's view has no
        // tv_msg child.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    protected void online(boolean on) {
        // A null active network makes the device look offline to the screen.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
