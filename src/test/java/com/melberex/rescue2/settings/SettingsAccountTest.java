/*
 * Robolectric tests for the account screens reached from settings: editing name and phone,
 * real-name certification, consent to share data with the insurer, and the head photo upload. Each
 * test opens settings with SettingsFixture.open, taps a row, and builds the started screen with
 * follow. It then drives that screen, calling server.settle so the fake backend answers. The
 * assertions check three things that must agree: the backend's stored account record, the user
 * cached in MyApplication, and the result handed back to the calling screen.
 */
package com.melberex.rescue2.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.CertificationActivity;
import com.melberex.rescue2.ui.activities.HeadPhotoActivity;
import com.melberex.rescue2.ui.activities.ModifyUserInfoActivity;
import com.melberex.rescue2.ui.activities.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.toast;
import static com.melberex.rescue2.settings.SettingsFixture.follow;
import static com.melberex.rescue2.settings.SettingsFixture.open;
import static com.melberex.rescue2.settings.SettingsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {

    /**
     * JUnit makes a new instance of this class for every test, so each test gets a fresh rule and
     * its own backend state.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * This is the backend's live record for account 1001, the account tech01 logs in as here; the
     * certification and photo requests below carry that acctId. Changing the returned object
     * changes what the backend serves, which is how tests seed state.
     */
    private JsonObject account() {
        return server.backend.find("accounts", "acctId", "1001");
    }

    /**
     * The text is set directly, with no key events; the screen reads the field only when its
     * button is tapped.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The first save uses a phone number the backend rejects as taken. The server's message must
     * appear as a toast, and the cached real name must still be the old one, so the cache is
     * written only after success.
     */
    @Test
    public void editedNameAndPhoneAreCachedOnlyOnceTheServerAccepts() {
        SettingActivity s = open(server, "tech01");
        click(s, R.id.ll_info);
        ModifyUserInfoActivity m = follow(server, s, ModifyUserInfoActivity.class);
        type(m, R.id.et_name, "张师傅");
        type(m, R.id.et_phone, "13800000002");
        click(m, R.id.btn_save);
        server.settle();
        assertEquals("该手机号已被其他账号使用", toast());
        assertEquals("张工", MyApplication.getInstance().getUser_2().getRealName());

        // Only the phone is retyped; the name field still holds the edit from the first attempt,
        // so this save sends both.
        type(m, R.id.et_phone, "13900000009");
        click(m, R.id.btn_save);
        server.settle();
        assertEquals("张师傅", account().get("realName").getAsString());
        assertEquals("13900000009", account().get("mobilePhone").getAsString());
        assertEquals("张师傅", MyApplication.getInstance().getUser_2().getRealName());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Separately built activities are not linked, so the result is handed to settings by hand;
        // settings must then show the new phone.
        shadowOf(s).receiveResult(m.getIntent(), Activity.RESULT_OK, null);
        assertEquals("13900000009", text(s, R.id.tv_phone));
    }

    @Test
    public void certificationChecksTheIdNumberAndMarksTheAccount() {
        // Seeding status 0 makes settings show the uncertified label and lets the form run a fresh
        // check.
        account().addProperty("jisValidStatus", 0);
        SettingActivity s = open(server, "tech01");
        assertEquals("暂未实名", text(s, R.id.tv_certification));
        click(s, R.id.rl_shiming);
        CertificationActivity c = follow(server, s, CertificationActivity.class);
        type(c, R.id.edt_name, "张工");
        type(c, R.id.edt_card, "110105194912310021");
        // The first submission uses an ID number the backend refuses, so the toast carries its
        // message and the status stays 0.
        click(c, R.id.btn_certification);
        server.settle();
        assertEquals("姓名或身份证号校验未通过", toast());
        assertEquals(0, account().get("jisValidStatus").getAsInt());

        type(c, R.id.edt_card, "11010519491231002X");
        // Ticking disagree before the second, valid submission makes the backend store
        // grantSendToInsure as "0" along with the certification.
        click(c, R.id.rb_certification_disagree);
        click(c, R.id.btn_certification);
        server.settle();
        assertEquals(1, account().get("jisValidStatus").getAsInt());
        assertEquals("11010519491231002X", account().get("jisIdcardNo").getAsString());
        assertEquals("0", account().get("grantSendToInsure").getAsString());
        // Index 1 is the second request to the validation endpoint, the accepted one. Its body is
        // stored raw as Base64 of a JSON form, which is decoded here to check which account and ID
        // number were sent.
        String sent = server.backend.bodies("/oms/user/jis/nameIdcardValid").get(1).get("raw").getAsString();
        JsonObject form = JsonParser.parseString(new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("1001", form.get("acctId").getAsString());
        assertEquals("11010519491231002X", form.get("idcardNo").getAsString());
        assertEquals(1, MyApplication.getInstance().getUser_2().getJisValidStatus());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
    }

    @Test
    public void certifiedUserTogglesSharingWithTheInsurer() {
        SettingActivity s = open(server, "tech01");
        click(s, R.id.rl_shiming);
        CertificationActivity c = follow(server, s, CertificationActivity.class);
        assertTrue(text(c, R.id.tv_certification_agree_label).contains("您已同意"));
        click(c, R.id.tv_certification_agree_label);
        server.settle();
        assertEquals("0", account().get("grantSendToInsure").getAsString());
        // The preference key ends in the acctId, here 1001. The default of -1 tells a key that was
        // never written apart from a stored 0.
        assertEquals(0, server.prefs().getInt("com.melberex.rescue.iscertificationagree_1001", -1));
        assertTrue(text(c, R.id.tv_certification_agree_label).contains("您已不同意"));
    }

    @Test
    public void pickedHeadPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        // A real 40x40 PNG is written to the cache directory so the picker result points at a file
        // that can be read and uploaded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity s = open(server, "tech01");
        click(s, R.id.iv_avatar);
        HeadPhotoActivity h = follow(server, s, HeadPhotoActivity.class);
        // Confirming before any photo is chosen must be refused with a toast.
        click(h, R.id.btn_photo_ok);
        assertEquals("请拍摄头像照片", toast());

        click(h, R.id.btn_get_head);
        // The pick intent is only recorded, not launched; the test answers it with a file URI for
        // the PNG written above.
        Intent pick = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(h).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        server.settle();
        click(h, R.id.btn_photo_ok);
        // The upload finishes asynchronously, so the backend is settled repeatedly until the
        // screen finishes or ten seconds pass. If it never finishes, the assertions below fail.
        long end = System.currentTimeMillis() + 10000;
        while (!h.isFinishing() && System.currentTimeMillis() < end) {
            server.settle();
        }
        String url = account().get("headPhotoUrl").getAsString();
        assertTrue(url.endsWith("/headPhoto/1001/me.png"));
        String sent = server.backend.bodies("/oms/user/jis/setHeadPhoto").get(0).get("raw").getAsString();
        assertTrue(sent.contains("name=\"headPhoto\"; filename=\"me.png\""));
        // The body is multipart. The regex allows any number of header lines after the acctId
        // part's name line, then requires a blank line followed by the value 1001.
        assertTrue(sent.matches("(?s).*name=\"acctId\"\r\n([^\r\n]+\r\n)*\r\n1001\r\n.*"));
        assertEquals(url, MyApplication.getInstance().getUser_2().getHeadPhotoUrl());
        // The screen hands the new URL back under headPhotoPath, the same value the backend and
        // the cached user hold.
        assertEquals(url, shadowOf(h).getResultIntent().getStringExtra("headPhotoPath"));
    }
}
