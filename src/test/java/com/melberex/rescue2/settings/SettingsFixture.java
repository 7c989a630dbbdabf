package com.melberex.rescue2.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the settings screen for a logged-in account and follows the screens it starts. */
final class SettingsFixture {

    private SettingsFixture() {
    }

    /** Logs the account in with these identities (the first is its current role) and opens settings. */
    static SettingActivity open(BackendRule server, String loginName, String... identities) {
        if (identities.length > 0) {
            JsonArray ids = new JsonArray();
            for (String id : identities) {
                ids.add(id);
            }
            server.backend.find("accounts", "loginName", loginName).add("identityList", ids);
        }
        server.login(loginName);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        server.settle();
        return a;
    }

    /**
     * A tap, as a user makes it: in a frame of its own (the bound views drop a second tap within
     * one frame), then the main looper runs what it posted.
     */
    static void click(View v) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The latest toast's text; the app's screens show it in their own toast layout. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent the last click started, checked against the expected screen. */
    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the last click asked for, with the intent it asked with. */
    static <T extends Activity> T follow(BackendRule server, Activity from, Class<T> cls) {
        T a = Robolectric.buildActivity(cls, next(from, cls)).setup().get();
        server.settle();
        return a;
    }
}
