/*
 * Tests the login screen against the fake backend. For a technician, login stores the backend
 * token and user, saves the password and backend URL in preferences, opens the technician home and
 * finishes. A dispatcher gets the dispatch home. A wrong password and an account with no role show
 * toasts and stay on the screen. A technician whose identity list ends with another role still
 * lands on the technician home, with role 6 stored.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Builds a new activity each call, fills both fields, taps login and settles, so every
     * assertion sees the finished server response.
     */
    private LoginActivity submit(String name, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        server.settle();
        return a;
    }

    @Test
    public void technicianLoginStoresTheSessionAndOpensHome() {
        LoginActivity a = submit("tech01", "123456");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The token kept by the application must be a key in the backend's token table that maps
        // back to tech01.
        assertEquals("tech01", server.backend.tokens.get(MyApplication.getInstance().getToken()).get("loginName").getAsString());
        assertEquals("1001", MyApplication.getInstance().getUser_2().getAcctId());
        assertEquals("123456", server.prefs().getString("login_password"));
        // The saved URL must equal the fake backend's address, so a later launch would sign in to
        // the same server.
        assertEquals(server.backend.url(), server.prefs().getString("login_url"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void dispatcherLoginOpensDispatchHome() {
        LoginActivity a = submit("disp01", "123456");
        assertEquals(DispatchHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity a = submit("tech01", "654321");
        // The toast shows the message the server returned for the wrong password.
        assertEquals("账号或密码错误", BackendRule.toastText());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void accountWithoutRoleStaysOnLogin() {
        LoginActivity a = submit("clerk01", "123456");
        assertEquals("当前账号无技师权限, 请联系客服", BackendRule.toastText());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void technicianWhoseLastIdentityIsAnotherRoleOpensTechnicianHome() {
        // The identity list becomes "6" then "3", so the last identity is not 6, yet CURRENT_ROLE
        // is still stored as 6.
        JsonArray ids = new JsonArray();
        ids.add("6");
        ids.add("3");
        server.backend.find("accounts", "loginName", "tech01").add("identityList", ids);
        LoginActivity a = submit("tech01", "123456");
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, server.prefs().getInt("com.melberex.rescue.CURRENT_ROLE", -1));
        assertTrue(a.isFinishing());
    }
}
