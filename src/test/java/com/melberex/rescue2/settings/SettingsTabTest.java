/*
 * Robolectric tests for what settings shows each role and how its controls behave: visible rows,
 * switches stored in preferences, a two-role login followed by a role switch, the location consent
 * dialog, and logout. Most tests open SettingActivity through SettingsFixture.open. The
 * role-switch test instead logs in through LoginActivity and inspects the SettingsFragment inside
 * each home screen, found by settingsTab. Preferences are read through pref, which adds the app's
 * key prefix and returns -1 for a key never written.
 */
package com.melberex.rescue2.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.HelpActivity;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.LoginActivity;
import com.melberex.rescue2.ui.activities.PinganCodeActivity;
import com.melberex.rescue2.ui.activities.SettingActivity;
import com.melberex.rescue2.ui.fragments.SettingsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.follow;
import static com.melberex.rescue2.settings.SettingsFixture.open;
import static com.melberex.rescue2.settings.SettingsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Rule
    public BackendRule server = new BackendRule();

    private int pref(String key) {
        return server.prefs().getInt("com.melberex.rescue." + key, -1);
    }

    @Test
    public void technicianRowsShowAndEachSwitchIsStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With 6 as the current role the screen is in technician mode: it offers a switch to
        // dispatcher, shows wallet and history, and hides help.
        SettingActivity a = open(server, "tech01", "6", "5");
        assertEquals("技师", text(a, R.id.tv_role));
        assertEquals("切换为调度员", text(a, R.id.tv_switch_role_label));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_moneybag).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_help).getVisibility());
        assertEquals("已实名", text(a, R.id.tv_certification));

        // Each of these three switches starts on, so one tap turns it off and stores 0.
        click(a, R.id.switch_push);
        click(a, R.id.switch_ai_detect);
        click(a, R.id.switch_pollinng);
        assertEquals(0, pref("SHOW_PUSH_MUSIC"));
        assertEquals(0, pref("SHOW_AI_DETECT"));
        assertEquals(0, pref("SHOW_POLLING_MUSIC"));

        // Tapping the location switch stores nothing until its dialog is answered; confirming
        // stores 1, and a second tap turning it off stores 0.
        click(a, R.id.switch_location);
        assertEquals(-1, pref("SHOW_PUSH_LOCATION"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, pref("SHOW_PUSH_LOCATION"));
        click(a, R.id.switch_location);
        assertEquals(0, pref("SHOW_PUSH_LOCATION"));
    }

    @Test
    public void dispatcherSeesHelpButNeitherWalletNorHistory() {
        SettingActivity a = open(server, "disp01", "5", "6");
        assertEquals("调度员", text(a, R.id.tv_role));
        assertEquals("切换为救援技师", text(a, R.id.tv_switch_role_label));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_help).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_moneybag).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
        // The dispatcher account, 1002, must not request its wallet at all.
        assertEquals(0, server.backend.bodies("/oms/user/selfWallet/1002").size());
    }

    /** The settings tab of a home screen. */
    private static View settingsTab(FragmentActivity home) {
        // The settings tab is found by type, not by position among the home screen's fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no settings tab");
    }

    private static String label(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void twoRoleAccountLogsInAsTechnicianThenSwitchesToDispatcherWithHelp() throws Exception {
        // lead01 holds both roles; after login the stored current role is 6, technician.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("lead01");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        server.settle();
        assertEquals(6, pref("CURRENT_ROLE"));
        HomeActivity home = follow(server, login, HomeActivity.class);

        View tech = settingsTab(home);
        assertEquals("技师", label(tech, R.id.tv_role));
        assertEquals("切换为调度员", label(tech, R.id.tv_switch_role_label));
        assertEquals(View.VISIBLE, tech.findViewById(R.id.rl_moneybag).getVisibility());
        // The wallet balance is shown with two decimals.
        assertEquals("66.00", label(tech, R.id.tv_money));
        assertEquals("提现", label(tech, R.id.tv_bind_cash));
        assertEquals(View.VISIBLE, tech.findViewById(R.id.ll_scan_code).getVisibility());
        assertEquals(View.VISIBLE, tech.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, tech.findViewById(R.id.ll_help).getVisibility());
        click(tech.findViewById(R.id.ll_scan_code));
        // Only the intent the scan row starts is checked; the screen itself is not built.
        SettingsFixture.next(home, PinganCodeActivity.class);

        // Switching stores role 5, finishes the technician home and starts the dispatcher home,
        // whose settings tab then shows dispatcher rows.
        click(tech.findViewById(R.id.ll_switch_role));
        assertEquals(5, pref("CURRENT_ROLE"));
        assertTrue(home.isFinishing());
        DispatchHomeActivity dispatch = follow(server, home, DispatchHomeActivity.class);
        View disp = settingsTab(dispatch);
        assertEquals("调度员", label(disp, R.id.tv_role));
        assertEquals("切换为救援技师", label(disp, R.id.tv_switch_role_label));
        assertEquals(View.VISIBLE, disp.findViewById(R.id.ll_help).getVisibility());
        assertEquals(View.GONE, disp.findViewById(R.id.rl_moneybag).getVisibility());
        assertEquals(View.GONE, disp.findViewById(R.id.ll_history).getVisibility());

        click(disp.findViewById(R.id.ll_help));
        HelpActivity help = follow(server, dispatch, HelpActivity.class);
        // The help URL is set, so the empty label stays hidden.
        assertEquals(View.GONE, help.findViewById(R.id.tv_help_empty).getVisibility());
        String url = shadowOf((WebView) help.findViewById(R.id.web_help)).getLastLoadedUrl();
        assertEquals(server.backend.url() + "/help/index.html", url);
        // Fetching the loaded URL from the fake backend proves the page exists and that it covers
        // switching roles.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("切换角色"));
        }
    }

    @Test
    public void declinedLocationDialogLeavesTheSwitchOff() {
        SettingActivity a = open(server, "tech01");
        click(a, R.id.switch_location);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining leaves the switch unchecked and stores 0, where confirming in the first test
        // stored 1.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(((android.widget.Switch) a.findViewById(R.id.switch_location)).isChecked());
        assertEquals(0, pref("SHOW_PUSH_LOCATION"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        SettingActivity a = open(server, "tech01");
        String token = MyApplication.getInstance().getToken();
        click(a, R.id.btn_exit);
        server.settle();
        // Logout must drop the token on the backend, set the app's token to an empty string, store
        // login_status 0 and start the login screen.
        assertFalse(server.backend.tokens.containsKey(token));
        assertEquals("", MyApplication.getInstance().getToken());
        assertEquals(0, pref("login_status"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
