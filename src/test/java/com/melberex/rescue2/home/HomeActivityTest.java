/*
 * Drives HomeActivity, its home fragment and the screens they start against the BackendRule's
 * backend, using HomeFixture helpers to open the home, get the fragment, read view text and read
 * the last toast. Each test shapes or reads the backend's JSON collections, clicks or broadcasts,
 * and calls settle on the rule before comparing the screen with backend records such as account
 * 1001's dispatch entry and vehicles 3001 and 3003. Together they cover the header figures, the
 * duty toggle and its late reply, the location labels, the startup downloads, QR vehicle binding,
 * pending uploads, page navigation, the overlay permission request and the version upgrade.
 */
package com.melberex.rescue2.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PhoneCallEntity;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.scan.android.CaptureActivity;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.HomeFragment;
import com.melberex.rescue2.ui.activities.ImageUploadActivity;
import com.melberex.rescue2.ui.activities.LoginActivity;
import com.melberex.rescue2.widgets.CommomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;

import static com.melberex.rescue2.home.HomeFixture.home;
import static com.melberex.rescue2.home.HomeFixture.open;
import static com.melberex.rescue2.home.HomeFixture.text;
import static com.melberex.rescue2.home.HomeFixture.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Account 1001's dispatch record, which holds the duty state and the position the home sends.
     */
    private JsonObject jis() {
        return server.backend.find("dispatchJis", "acctId", "1001");
    }

    @Test
    public void headerShowsInfoCountsDutyAndVehicle() {
        server.backend.data.add("historyCases", new JsonArray());
        JsonArray tasks = new JsonArray();
        // Both tasks have status 36 and are signed by 1001; one ends now and one in 2020, so the
        // month count is 1 and the total is 2.
        for (String end : new String[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "2020-01-01 10:00:00"}) {
            JsonObject done = new JsonObject();
            done.addProperty("jisSignAcctId", "1001");
            done.addProperty("taskStatus", "36");
            done.addProperty("rescueEndTime", end);
            tasks.add(done);
        }
        server.backend.data.add("tasks", tasks);
        View v = home(open(server)).getView();
        assertEquals("张工", text(v, R.id.tv_name));
        assertEquals("本月单量：1", text(v, R.id.tv_case_num));
        assertEquals("总单量：2", text(v, R.id.tv_case_total_num));
        assertEquals("上班中", text(v, R.id.tv_work_status));
        assertEquals("接单中", text(v, R.id.btn_duty_desc));
        assertEquals("苏A90001", text(v, R.id.tv_veh_no));
        assertEquals("[正常]", text(v, R.id.tv_veh_flag));
    }

    @Test
    public void dutyToggleGoesOffDutyThenOnDuty() {
        View v = home(open(server)).getView();
        // The first click sends off duty and both labels change after settle; the second click
        // goes back on duty and also sends latitude 32.05.
        v.findViewById(R.id.btn_duty_desc).performClick();
        server.settle();
        assertEquals("已下班", jis().get("onDuty").getAsString());
        assertEquals("已下班", text(v, R.id.tv_work_status));
        assertEquals("已暂停接单", text(v, R.id.btn_duty_desc));

        v.findViewById(R.id.btn_duty_desc).performClick();
        server.settle();
        assertEquals("上班中", jis().get("onDuty").getAsString());
        assertEquals(32.05, jis().get("lat").getAsDouble(), 1e-9);
        assertEquals("接单中", text(v, R.id.btn_duty_desc));
    }

    @Test
    public void leavingTheHomeBeforeTheDutyReplyArrivesIsQuiet() {
        HomeActivity a = open(server);
        HomeFragment home = home(a);
        // The click sends the request, and the fragment is removed with commitNow so it is gone
        // before settle delivers the reply. The request still reaches the backend once, and the
        // reply must be handled without the fragment and without throwing.
        home.getView().findViewById(R.id.btn_duty_desc).performClick();
        // The home page goes away, as when the screen is left, before the reply is handled.
        a.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        server.settle();
        assertEquals(1, server.backend.bodies("/oms/jis/offduty").size());
        assertEquals("已下班", jis().get("onDuty").getAsString());
    }

    @Test
    public void locationLabelFollowsBroadcastAndPositionUpload() {
        View v = home(open(server)).getView();
        // Before any location broadcast, the labels say that background location is off and app
        // location is offline.
        assertEquals("后台定位未开启，请点此开启", text(v, R.id.tv_addree));
        assertEquals("App定位离线", text(v, R.id.tv_App_desc));

        // With SHOW_PUSH_LOCATION set to 1, a location_in_background broadcast carrying a result
        // clears the address hint once the looper runs it.
        server.prefs().putInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("location_in_background").putExtra("result", "定位成功"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(v, R.id.tv_addree));

        // Going on duty also uploads the position to vehicle 3001, after which the app-location
        // label reads online.
        v.findViewById(R.id.btn_duty_desc).performClick();
        server.settle();
        JsonObject veh = server.backend.find("dispatchVehicles", "vehId", "3001");
        assertEquals(32.05, veh.get("lat").getAsDouble(), 1e-9);
        assertEquals("App定位在线", text(v, R.id.tv_App_desc));
    }

    @Test
    public void startupStoresDictionariesAiRulesAndRecordFolder() throws Exception {
        HomeActivity a = open(server);
        // Each dictionary is stored in prefs as one string, and the checks look for one entry in
        // each; the AI config must hold a key containing "3001_201".
        assertTrue(server.prefs().getString("singerdictionary").contains("车辆不足"));
        assertTrue(server.prefs().getString("kongshidictionary").contains("客户取消救援"));
        assertTrue(server.prefs().getString("bargaindictionary").contains("路桥费"));
        assertTrue(server.prefs().getString("com.melberex.rescue.AI_CONFIG_").contains("3001_201"));
        File model = new File(a.getExternalCacheDir(), "road.ncnn.param");
        // The model file can be written after open returns, so the test waits until it is
        // non-empty before comparing its text.
        server.await(() -> model.length() > 0);
        assertEquals("7767517 road model params", new String(Files.readAllBytes(model.toPath()), StandardCharsets.UTF_8));
        // The call-record folder is stored under this device's brand and SDK level.
        assertEquals("/storage/emulated/0/Recordings/Call",
                PhoneCallEntity.queryByCaseId(Build.BRAND, Build.VERSION.SDK_INT).get(0).getCallRecordPath());
    }

    /** The vehicle's QR code as the camera sees it: one preview frame holding it. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // Encodes the text as a 300x300 QR matrix and copies it into the luma plane of a YUV
        // buffer sized to the preview. Dark modules become 0 and every other luma pixel, including
        // those outside the square, becomes 255; the trailing half-size block stays 0. For a
        // 640x480 preview the buffer is 460800 bytes, the first 307200 of them luma.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] yuv = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x < m.getWidth() && y < m.getHeight() && m.get(x, y);
                yuv[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return yuv;
    }

    private Intent scan(HomeActivity home, long time) throws Exception {
        // The scan icon starts CaptureActivity; its intent is replayed into a Robolectric capture
        // screen, and the shadow camera supplies the preview size.
        home.findViewById(R.id.iv_scan).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        Camera camera = Camera.open();
        // The code carries its time, and the next frame may show it a millisecond later: a few
        // contents (about 3 in 1000) don't decode in such a frame, and the app then asks for the next.
        for (int i = 0; i < 5 && !capture.isFinishing(); i++) {
            // Each attempt Base64-encodes {"vehId":3003,"time":...} with the time advanced by i
            // ms. The loop stops once the capture screen finishes, after at most 5 frames.
            String code = Base64.getEncoder().encodeToString(("{\"vehId\":3003,\"time\":" + (time + i) + "}").getBytes(StandardCharsets.UTF_8));
            capture.onPreviewFrame(frame(camera.getParameters().getPreviewSize(), code), camera);
        }
        camera.release();
        assertTrue(capture.isFinishing());
        // The capture's result is delivered to the home as the answer to the started intent, and
        // settle runs before the caller reads the backend.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        server.settle();
        return started;
    }

    @Test
    public void scanningAVehicleQrCodeBindsIt() throws Exception {
        HomeActivity home = open(server);
        // Binding 3003 gives it account 1001's jisId and leaves 3001's jisId empty.
        scan(home, System.currentTimeMillis());
        assertEquals("1001", server.backend.find("dispatchVehicles", "vehId", "3003").get("jisId").getAsString());
        assertEquals("", server.backend.find("dispatchVehicles", "vehId", "3001").get("jisId").getAsString());
        assertEquals("二维码扫描登陆成功", toast());
    }

    @Test
    public void anExpiredQrCodeBindsNothing() throws Exception {
        HomeActivity home = open(server);
        // A code timed 700000 ms (about 11.7 minutes) ago is refused, and no bind request is sent.
        scan(home, System.currentTimeMillis() - 700000);
        assertEquals("二维码已过期", toast());
        assertEquals(0, server.backend.bodies("/oms/mirror/bindJis").size());
    }

    @Test
    public void pendingAttachmentsAreCountedAndCanBeUploadedAgain() {
        // Two rows with cast status 36 are counted as pending in the title.
        for (int i = 0; i < 2; i++) {
            new PicEntity().setCaseId("C5001").setTaskId("T5001").setCastStatus(36).setStatus("picture")
                    .setImgLocalPath("/sdcard/rescue/C5001_" + i + ".jpg").save();
        }
        HomeActivity a = open(server);
        assertEquals("附件上传(2)", text(a.findViewById(R.id.rl_title), R.id.tv_attachment));
        // A failure broadcast with num 1 changes the label to 1, written with a space before the
        // parenthesis, and shows a toast. The looper is advanced 6 s so that delayed work runs
        // first.
        a.sendBroadcast(new Intent("upload_failed_action").putExtra("num", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("附件上传 (1)", text(a.findViewById(R.id.rl_title), R.id.tv_attachment));
        assertEquals("1张照片上传失败，请手动上传", toast());

        a.findViewById(R.id.tv_attachment).performClick();
        ImageUploadActivity upload = Robolectric.buildActivity(ImageUploadActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("待上传照片：2张", text(upload.findViewById(android.R.id.content), R.id.tv_upload_count));
        // Services started so far are cleared, so the next started service is the one started by
        // the upload button.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals(UploadService.class.getName(), shadowOf(upload).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsAndBottomNavigationSwitchPages() {
        HomeActivity a = open(server);
        TabLayout bottom = (TabLayout) a.findViewById(R.id.homeActivity_tabs);
        ViewPager pages = (ViewPager) a.findViewById(R.id.homeActivity_viewPager);
        // Bottom tab 1 is the messages page and hides the scan icon; tab 2 is help. Back returns
        // to page 0 and shows the scan icon again.
        bottom.getTabAt(1).select();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("消息", text(a.findViewById(R.id.rl_title), R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.iv_scan).getVisibility());
        bottom.getTabAt(2).select();
        assertEquals("帮助与反馈", text(a.findViewById(R.id.rl_title), R.id.tv_title));
        a.findViewById(R.id.btn_back).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_scan).getVisibility());

        // The fragment's own tabs drive its inner pager, separate from the bottom navigation.
        View v = home(a).getView();
        ((TabLayout) v.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) v.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theHomeShownAgainHasItsTwoTaskPagesAndSwitchesToTheShownOne() {
        HomeActivity a = open(server);
        HomeFragment home = home(a);
        // 执行中任务 has loaded its list once when the page goes away.
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tabs);
        // Tab 1 loads the in-progress list once; tab 0 is shown again before the detach.
        tabs.getTabAt(1).select();
        server.settle();
        tabs.getTabAt(0).select();
        FragmentManager fm = a.getSupportFragmentManager();
        // Detach and attach rebuild the fragment's view, which must still have two pages and two
        // tabs.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        server.settle();

        View v = home.getView();
        ViewPager pages = (ViewPager) v.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(2, ((TabLayout) v.findViewById(R.id.tabs)).getTabCount());
        // Switching to 执行中任务 loads the shown page's list again.
        int asked = server.backend.bodies("/rms/searchSignedTaskListByJisId").size();
        home.setViewPageIndex(1);
        server.settle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(asked + 1, server.backend.bodies("/rms/searchSignedTaskListByJisId").size());
    }

    @Test
    public void homeAsksForTheOverlayThenStartsTheFloatingButton() {
        // isStarted is static, so it is reset before the home opens.
        com.melberex.rescue2.ui.services.FloatingButtonService.isStarted = false;
        // Without overlay permission the home starts the system overlay-permission screen; the
        // loop scans started activities for that action.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        HomeActivity a = open(server);
        Intent ask = null;
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && ask == null; i = shadowOf(a).getNextStartedActivity()) {
            ask = android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction()) ? i : null;
        }
        assertTrue(ask != null);
        // Permission is granted before the result is delivered; the loop then looks for
        // FloatingButtonService among the started services.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        Intent service = shadowOf(a).getNextStartedService();
        while (service != null && !service.getComponent().getClassName().endsWith("FloatingButtonService")) {
            service = shadowOf(a).getNextStartedService();
        }
        assertTrue(service != null);
    }

    /** Logs tech01 in through the login form and opens the home it starts. */
    private HomeActivity loginToHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("tech01");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // settle runs once after the login click and again after the home is set up from the
        // intent the login started.
        login.findViewById(R.id.btn_login).performClick();
        server.settle();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        server.settle();
        return a;
    }

    private static CommomDialog upgradeDialog() {
        // The first CommomDialog among the dialogs shown so far, or null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommomDialog) {
                return (CommomDialog) d;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloadedFromIt() throws Exception {
        // Constants fixed its folders under the storage of the sandbox that first loaded it; the
        // device's storage is that one, so the installer's FileProvider finds the downloaded file.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.IMAGE_PATH).getParentFile().getParentFile().toPath());
        // The first login sees the backend's current version and gets no upgrade dialog; once
        // newVersion is set to 3.9.0, a second login offers the upgrade.
        loginToHome();
        assertNull(upgradeDialog());

        server.backend.data.getAsJsonObject("appRelease").addProperty("newVersion", "3.9.0");
        HomeActivity a = loginToHome();
        CommomDialog dialog = upgradeDialog();
        assertEquals("新版本v3.9.0，是否立即升级？", text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_content));
        // Confirming downloads melberex_v3.9.0.apk into Constants.IMAGE_PATH; its bytes, read as
        // UTF-8, must equal appRelease's download value.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        server.settle();

        File apk = new File(Constants.IMAGE_PATH, "melberex_v3.9.0.apk");
        assertEquals(server.backend.data.getAsJsonObject("appRelease").get("download").getAsString(),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Started activities are scanned for ACTION_VIEW, which must carry the APK MIME type.
        Intent install = shadowOf(a).getNextStartedActivity();
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(a).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
