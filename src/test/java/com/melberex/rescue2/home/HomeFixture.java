/*
 * Shared helpers for the home-screen tests. open prepares the Robolectric application with
 * permissions, an enabled GPS provider, a logged-in account and a current location, then builds
 * HomeActivity, so each test that uses it starts from the same state. The fragment lookups, view
 * readers and the toast and dialog checks only read what Robolectric has recorded. breakData is
 * the one helper that changes the data held by the BackendRule.
 */
package com.melberex.rescue2.home;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Opens the technician's home as tech01 on a device with location, GPS and camera allowed and a fresh fix. */
public final class HomeFixture {

    private HomeFixture() {
    }

    public static HomeActivity open(BackendRule server) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so its permission checks during
        // setup already see them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        server.login("tech01");
        // The array holds latitude, longitude and then the current time in milliseconds stored as
        // a double, so the location counts as just taken.
        MyApplication.getInstance().setLastLatLng(new Double[]{32.05, 118.79, (double) System.currentTimeMillis()});
        // setup() takes the activity through create, start, resume and visible; the rule's settle
        // then runs before the activity is returned.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        server.settle();
        return a;
    }

    public static HomeFragment home(HomeActivity a) {
        return page(a, HomeFragment.class);
    }

    static <T extends Fragment> T page(HomeActivity a, Class<T> cls) {
        return find(a.getSupportFragmentManager().getFragments(), cls);
    }

    public static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        return find(parent.getChildFragmentManager().getFragments(), cls);
    }

    /**
     * Returns the first fragment that is an instance of cls, subclasses included; when none
     * matches it throws AssertionError naming the class, so the calling test fails instead of
     * getting null.
     */
    private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if root has no view with that id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A list with its rows laid out as the screen shows them. */
    public static ListView list(View root, int id) {
        ListView list = (ListView) root.findViewById(id);
        // populateItems makes Robolectric measure and lay out the list and create its child views;
        // without it getChildCount stays 0 and row finds nothing.
        shadowOf(list).populateItems();
        return list;
    }

    /** The row showing this case. */
    public static View row(ListView list, String caseId) {
        // Only laid-out children are searched, so a case whose row lies past the rendered area is
        // reported missing even if the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_task_no).equals(caseId)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + caseId);
    }

    static String toast() {
        // Reads tv_msg from the custom view of the most recent toast; no toast, or a toast without
        // that view, ends in NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Whether an alert with this message has been shown. */
    static boolean alerted(String message) {
        // All dialogs shown so far are checked, not only the latest, so an alert still counts
        // after later dialogs; String.valueOf turns a null message into the text "null".
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog
                    && message.equals(String.valueOf(((ShadowAlertDialog) shadowOf(d)).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /** Makes the server fail (HTTP 500) on every path that reads this part of its data. */
    static void breakData(BackendRule server, String key) {
        // JsonObject.add replaces any member already under key, so the data there becomes the
        // number 0 instead of an array; adding the saved array back under the same key restores
        // it.
        server.backend.data.add(key, new JsonPrimitive(0));
    }
}
