package com.melberex.rescue2.ui.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.VehForDispatchActivity;
import com.melberex.rescue2.ui.fragments.DispatchTaskListFragment;
import com.melberex.rescue2.ui.fragments.VehForDispatchFragment;
import com.selmeza.library.utils.DataTransfer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaching into the dispatcher's screens the way a user sees them: pages, list rows, texts. */
final class Screens {

    private Screens() {
    }

    /** The fragments of a class anywhere in the activity, in the order their pagers made them. */
    static <F extends Fragment> List<F> all(FragmentActivity a, Class<F> c) {
        List<F> out = new ArrayList<>();
        collect(a.getSupportFragmentManager(), c, out);
        return out;
    }

    private static <F extends Fragment> void collect(FragmentManager fm, Class<F> c, List<F> out) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) {
                out.add(c.cast(f));
            }
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), c, out);
            }
        }
    }

    /** The fragment of the class whose argument key holds value. */
    static <F extends Fragment> F page(FragmentActivity a, Class<F> c, String key, String value) {
        for (F f : all(a, c)) {
            if (value.equals(String.valueOf(f.getArguments().get(key)))) {
                return f;
            }
        }
        throw new AssertionError("no " + c.getSimpleName() + " with " + key + "=" + value);
    }

    static ListView list(View root) {
        return (ListView) root.findViewById(R.id.cust_listView).findViewById(R.id.listView);
    }

    static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    static void clickRow(ListView lv, int i) {
        lv.performItemClick(row(lv, i), i, i);
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    static void scrollToEnd(ListView lv) {
        AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
        l.onScroll(lv, 0, lv.getAdapter().getCount(), lv.getAdapter().getCount());
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the main thread run what the tap posted (ButterKnife re-enables clicks so). */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen with the values a caller hands over through showActivity. */
    static <A extends Activity> A open(BackendRule server, Class<A> c, Object... values) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
        DataTransfer.put(intent, Arrays.asList(values));
        A a = Robolectric.buildActivity(c, intent).setup().get();
        server.settle();
        return a;
    }

    /** Starts the screen that the activity started last. */
    static <A extends Activity> A next(BackendRule server, Activity from, Class<A> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !c.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + c.getSimpleName() + " but started " + intent);
        }
        A a = Robolectric.buildActivity(c, intent).setup().get();
        server.settle();
        return a;
    }

    static JsonObject record(BackendRule server, String key, String field, String value) {
        return server.backend.find(key, field, value);
    }

    /** Logs the dispatcher in and opens the dispatcher's home. */
    static DispatchHomeActivity startHome(BackendRule server) {
        server.login("disp01");
        DispatchHomeActivity a = Robolectric.buildActivity(DispatchHomeActivity.class).setup().get();
        server.settle();
        return a;
    }

    /** Taps a tab of the bottom bar (0 home, 1 monitoring, 2 orders, 3 technicians, 4 settings). */
    static void showTab(BackendRule server, DispatchHomeActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.mainActivity_tabs)).getTabAt(index).select();
        server.settle();
    }

    /** Opens a case's detail on its task list and returns that list. */
    static ListView taskList(BackendRule server, DispatchTaskDetailActivity detail) {
        ((ViewPager) detail.findViewById(R.id.detail_view_pager)).setCurrentItem(1);
        server.settle();
        return list(all(detail, DispatchTaskListFragment.class).get(0).getView());
    }

    /** In the vehicle picker, taps the vehicle row and confirms the dispatch form; returns the picker. */
    static VehForDispatchActivity pickVehicle(BackendRule server, Activity detail, int vehicleRow) {
        VehForDispatchActivity picker = Screens.next(server, detail, VehForDispatchActivity.class);
        Screens.clickRow(list(all(picker, VehForDispatchFragment.class).get(0).getView()), vehicleRow);
        server.settle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        server.settle();
        Screens.click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(picker.isFinishing());
        shadowOf(detail).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        server.settle();
        return picker;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }
}
