/*
 * Robolectric tests of the start screen. On first start it shows an agreement dialog: its links
 * open the protocol and privacy screens, and its buttons either store the agreement and go to
 * login, or close the app. Once the user has agreed, a saved login's token is checked with the
 * backend. A refused token leads to a new login with the saved password, and the account's role
 * decides the next screen.
 */
package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.os.PowerManager;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Every test starts with the app exempt from battery optimisation.
     */
    @Before
    public void setUp() {
        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
    }

    /**
     * commit writes FIRST_START false synchronously, so it is stored before the activity is built,
     * and the agreement dialog is not expected.
     */
    private void agreedBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_START", false).commit();
    }

    /**
     * assertNotNull fails with a message when no screen was started, rather than a
     * NullPointerException on getComponent.
     */
    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen was started", i);
        return i.getComponent().getClassName();
    }

    @Test
    public void firstStartAgreeIsRememberedAndLeadsToLogin() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Each link starts its screen while the dialog stays on top, so both links can be clicked
        // in turn.
        dialog.findViewById(R.id.YongHu).performClick();
        assertEquals(ProtocolActivity.class.getName(), next(a));
        dialog.findViewById(R.id.YinSi).performClick();
        assertEquals(PrivacyActivity.class.getName(), next(a));

        dialog.findViewById(R.id.but_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).getBoolean("FIRST_START", true));
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    @Test
    public void firstStartDeclineClosesTheApp() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.but_return).performClick();
        assertTrue(a.isFinishing());
        // Declining leaves FIRST_START unset, so the default true is read back and the dialog
        // would show again.
        assertTrue(a.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).getBoolean("FIRST_START", true));
    }

    @Test
    public void savedTokenAcceptedOpensTheRoleHome() {
        agreedBefore();
        server.login("disp01");
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        server.settle();
        assertEquals(DispatchHomeActivity.class.getName(), next(a));
        // Exactly one token check must have been sent before the dispatcher home is started.
        assertEquals(1, server.backend.bodies("/auth/validToken").size());
    }

    @Test
    public void refusedTokenLogsInAgainWithTheSavedPassword() {
        agreedBefore();
        server.login("tech01");
        // Clearing the backend's tokens invalidates the saved token. The screen must log in again,
        // and the new token must map to the same login name.
        server.backend.tokens.clear();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        server.settle();
        assertEquals(HomeActivity.class.getName(), next(a));
        String token = MyApplication.getInstance().getToken();
        assertEquals("tech01", server.backend.tokens.get(token).get("loginName").getAsString());
    }

    @Test
    public void accountWithoutTechnicianOrDispatcherRoleIsSentToLogin() {
        agreedBefore();
        // This account has neither technician nor dispatcher role, so a toast is shown and the
        // login screen follows, even after a successful login.
        server.login("clerk01");
        server.backend.tokens.clear();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        server.settle();
        assertEquals("当前账号无技师权限, 请联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(a));
    }
}
