/*
 * Helpers for the map tests. The launch helper packs any values into the intent through
 * DataTransfer, runs the activity through setup, and settles the backend, so a test starts with
 * the screen's opening requests already answered. The other helpers reach a MapView's map, lay out
 * a list so its rows exist before one is clicked, and format the current date.
 */
package com.melberex.rescue2.ui.maps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.melberex.rescue2.BackendRule;
import com.selmeza.library.utils.DataTransfer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** Starts the map screens as their callers do (values through DataTransfer) and reads the map. */
final class MapFixture {
    private MapFixture() {
    }

    static <T extends Activity> ActivityController<T> start(BackendRule server, Class<T> cls, Object... values) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // With no values, DataTransfer.put is skipped and the intent carries no payload.
        if (values.length > 0) {
            DataTransfer.put(intent, Arrays.asList(values));
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        server.settle();
        return c;
    }

    static AMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    static void clickRow(BackendRule server, ListView list, int position) {
        // Measures and lays out the list at a fixed 480 × 800 first. A ListView that was never
        // laid out has no child views, so getChildAt would return null. A row lying below the 800
        // px still has no child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Settles afterwards, so any request the click started has answered before the caller
        // asserts.
        server.settle();
    }

    static String today() {
        // Formats in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }
}
