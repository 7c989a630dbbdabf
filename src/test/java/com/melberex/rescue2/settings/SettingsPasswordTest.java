/*
 * Robolectric tests for the password reset screen: requesting a code, resetting with it, the
 * server rejecting a wrong code, and the checks made before anything is sent. openScreen builds
 * the screen before every test. sentCode enters the phone, requests a code and reads back the code
 * the backend stored. fill enters all four fields, submits and settles the backend.
 */
package com.melberex.rescue2.settings;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.ChangePsdActivity;
import com.selmeza.library.utils.EncryptionUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsPasswordTest {

    private static final String PHONE = "13800000001";
    private static final String NEW_PASSWORD = "Rescue#2024x";

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Rebuilt by openScreen before every test, so no field text or error carries over between
     * tests.
     */
    private ChangePsdActivity a;

    @Before
    public void openScreen() {
        a = Robolectric.buildActivity(ChangePsdActivity.class).setup().get();
    }

    private EditText field(int id) {
        return (EditText) a.findViewById(id);
    }

    private void fill(String phone, String first, String second, String code) {
        // The field named et_password takes the phone number on this screen; the phone error below
        // is reported on it.
        field(R.id.et_password).setText(phone);
        field(R.id.et_psd_first).setText(first);
        field(R.id.et_psd_second).setText(second);
        field(R.id.et_match_code).setText(code);
        click(a, R.id.btn_submit_chage_psd);
        server.settle();
    }

    private String sentCode() {
        field(R.id.et_password).setText(PHONE);
        click(a, R.id.btn_get_match_code);
        server.settle();
        // The code button must be disabled right after a code is sent.
        assertFalse(a.findViewById(R.id.btn_get_match_code).isEnabled());
        return server.backend.find("verifyCodes", "mobilePhone", PHONE).get("code").getAsString();
    }

    @Test
    public void verificationCodeResetsThePassword() {
        String code = sentCode();
        fill(PHONE, NEW_PASSWORD, NEW_PASSWORD, code);
        JsonObject acct = server.backend.find("accounts", "mobilePhone", PHONE);
        // The stored hash must be the new password run through MD5 twice and then upper-cased.
        assertEquals(EncryptionUtils.getMD5Str(EncryptionUtils.getMD5Str(NEW_PASSWORD, true), true).toUpperCase(),
                acct.get("pwdHash").getAsString());
        assertEquals("密码修改成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        sentCode();
        fill(PHONE, NEW_PASSWORD, NEW_PASSWORD, "000000x");
        assertEquals("验证码错误", toast());
        // pwdHash stays absent on the account, so no reset reached it.
        assertNull(server.backend.find("accounts", "mobilePhone", PHONE).get("pwdHash"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void mismatchedOrEmptyFieldsAreRefusedBeforeSending() {
        // Each fill breaks exactly one rule and expects the error on that field, in this order: a
        // phone that is too short, a password under 8 characters, an all-digit password too simple
        // to accept, a differing second entry, and an empty code.
        fill("12345", NEW_PASSWORD, NEW_PASSWORD, "123456");
        assertEquals("请输入合法的手机号", field(R.id.et_password).getError().toString());
        fill(PHONE, "short1", "short1", "123456");
        assertEquals("密码至少8位", field(R.id.et_psd_first).getError().toString());
        fill(PHONE, "12345678", "12345678", "123456");
        assertEquals("密码不能过于简单", field(R.id.et_psd_first).getError().toString());
        fill(PHONE, NEW_PASSWORD, NEW_PASSWORD + "y", "123456");
        assertEquals("请输入相同的密码", field(R.id.et_psd_second).getError().toString());
        fill(PHONE, NEW_PASSWORD, NEW_PASSWORD, "");
        assertEquals("请输入验证码", field(R.id.et_match_code).getError().toString());
        // None of these attempts may have sent a request to the reset endpoint.
        assertTrue(server.backend.bodies("/oms/acct/forgetPwd/resetPwd").isEmpty());
    }
}
