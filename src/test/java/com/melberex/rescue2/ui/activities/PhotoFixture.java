package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Constants;
import com.selmeza.library.utils.DataTransfer;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the photo screens' tests: a technician logged in, the device (camera, storage,
 * memory, a GPS fix) as the screens expect it, the task a task screen caches before opening a
 * photo screen, and pictures handed back the way the camera and the album return them.
 */
public abstract class PhotoFixture {

    @Rule
    public BackendRule server = new BackendRule();
    protected Application app;

    @Before
    public void device() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server.login("tech01");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.0272);
        fix.setLongitude(118.7802);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Constants.imageClickTime = 0;
    }

    /** FileProvider keeps the roots it resolved once per process; each test has new folders. */
    @Before
    public void freshFileRoots() throws ReflectiveOperationException {
        clearFileRoots();
    }

    public static void clearFileRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The task of case C9001, as the task screen caches it. */
    protected JsonObject task(String status) {
        JsonObject t = new JsonObject();
        t.addProperty("caseId", "C9001");
        t.addProperty("taskId", "T9001");
        t.addProperty("taskStatus", status);
        t.addProperty("rescueType", 1);
        t.addProperty("caseFromOrgId", 3001);
        t.addProperty("caseToOrgId", 3001);
        t.addProperty("realRescueCategory", 5);
        t.addProperty("realRescueCategoryName", "拖车");
        t.addProperty("mulitRescueCategorys", "5");
        t.addProperty("caseFromFlag", 1);
        t.addProperty("caseAddress", "江苏省南京市秦淮区中华路88号");
        t.addProperty("expectedDestination", "南京市鼓楼区4S店");
        t.addProperty("userName", "赵先生");
        t.addProperty("userPhone", "13900000000");
        t.addProperty("vehNo", "苏A12345");
        return t;
    }

    protected void cacheTask(String key, JsonObject task) {
        server.prefs().putString(key + "1001", task.toString());
    }

    /** Opens a screen with the values a caller hands over through showActivity. */
    protected <T extends Activity> T open(Class<T> screen, Object... values) {
        Intent intent = new Intent(app, screen);
        if (values.length > 0) {
            DataTransfer.put(intent, Arrays.asList(values));
        }
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        server.settle();
        return a;
    }

    /** A white 800x600 JPEG written to file, as a camera or the album leaves it. */
    public static File jpeg(File file) throws IOException {
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The system camera returns: the picture is written where the capture intent asked. */
    public static File shoot(Activity a) throws IOException {
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(capture.getAction(), capture.getAction().endsWith("IMAGE_CAPTURE"));
        File out = null;
        for (File f : a.getExternalCacheDir().listFiles()) {
            if (f.getName().startsWith("rescue_") && f.length() == 0) {
                out = f;
            }
        }
        jpeg(out);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        return out;
    }

    /** The album returns the chosen picture's Uri. */
    protected File pick(Activity a, String name) throws IOException {
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = jpeg(new File(app.getExternalFilesDir(null), name));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f;
    }

    /** Clicks the image of a grid cell. */
    protected void tap(GridView grid, int position) {
        frame();
        grid.getChildAt(position).findViewById(R.id.iv_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass, so views laid out anew get their children. */
    protected void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two seconds pass, so the next tap clears the screens' shared one-second tap guard. */
    protected void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Constants.imageClickTime -= 2000;
    }

    /** The text of the latest toast, also of the screens' own toast layout. */
    protected String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView custom = t.getView() == null ? null : t.getView().findViewById(R.id.tv_msg);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether a red (watermark or mark) pixel lies in the rectangle. */
    protected static boolean hasRed(Bitmap b, int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The bytes served at a URL. */
    protected static byte[] fetch(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
