/*
 * Robolectric test that each information row in settings opens its page. About shows the version,
 * help loads the URL held in preferences, and privacy is only checked to have been started. The
 * permissions page lists each permission with its current state. The test logs in as a dispatcher
 * because the settings tab tests show the help row to that role and hide it from technicians.
 */
package com.melberex.rescue2.settings;

import android.webkit.WebView;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.AboutSosActivity;
import com.melberex.rescue2.ui.activities.HelpActivity;
import com.melberex.rescue2.ui.activities.PermissonsActivity;
import com.melberex.rescue2.ui.activities.PrivacyActivity;
import com.melberex.rescue2.ui.activities.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.follow;
import static com.melberex.rescue2.settings.SettingsFixture.next;
import static com.melberex.rescue2.settings.SettingsFixture.open;
import static com.melberex.rescue2.settings.SettingsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void aboutHelpPrivacyAndPermissionPagesOpen() {
        // The help URL is stored before settings opens and points at the fake backend, so the
        // loaded URL can be compared exactly.
        server.prefs().putString("help_url", server.backend.url() + "/help/index.html");
        SettingActivity s = open(server, "disp01", "5", "6");
        click(s, R.id.ll_about);
        assertEquals("V3.8.1", text(follow(server, s, AboutSosActivity.class), R.id.tv_app_version));

        click(s, R.id.ll_help);
        HelpActivity help = follow(server, s, HelpActivity.class);
        assertEquals(server.backend.url() + "/help/index.html",
                shadowOf((WebView) help.findViewById(R.id.web_help)).getLastLoadedUrl());

        click(s, R.id.ll_privacy);
        // The privacy screen is never built; only its start intent is checked.
        next(s, PrivacyActivity.class);

        click(s, R.id.ll_permissions);
        String permissions = text(follow(server, s, PermissonsActivity.class), R.id.tv_permissions);
        // Location comes first and, in this run, is reported as not enabled.
        assertTrue(permissions.startsWith("定位：接取系统派发的救援订单，记录行驶轨迹（未开启）"));
    }
}
