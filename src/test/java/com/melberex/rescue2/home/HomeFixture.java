package com.melberex.rescue2.home;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Opens the technician's home as tech01 on a device with location, GPS and camera allowed and a fresh fix. */
final class HomeFixture {

    private HomeFixture() {
    }

    static HomeActivity open(BackendRule server) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        server.login("tech01");
        MyApplication.getInstance().setLastLatLng(new Double[]{32.05, 118.79, (double) System.currentTimeMillis()});
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        server.settle();
        return a;
    }

    static HomeFragment home(HomeActivity a) {
        return (HomeFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static <T extends Fragment> T page(HomeActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's row views, laid out as the list would show them. */
    static ListView list(Fragment f, int id) {
        ListView list = (ListView) f.getView().findViewById(id);
        shadowOf(list).populateItems();
        return list;
    }
}
