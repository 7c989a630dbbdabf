/*
 * Drives the AI detection screen under Robolectric with an intent that carries a JSON check-point
 * config, paths to two model files and a comma-separated list of the labels the model knows, then
 * reads back what the screen returns. setUp writes both model files into the app's external cache
 * before each test, and every activity test builds the screen with them. The first test takes a
 * picture, waits for a frame to reach the screen, saves it, and checks the saved file and the
 * per-check-point JSON result. The second shows that a check point missing from the model list is
 * left out. The third calls the helper that checks the model files.
 */
package com.melberex.rescue2.ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melberex.rescue2.R;
import com.selmeza.ai.app_ncnn.AiCheckHelper;
import com.selmeza.ai.app_ncnn.AiDetectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AiDetectActivityTest {
    /**
     * Written fresh before each test; the file name starts with the config's modelId "m1", as the
     * param file's does.
     */
    private File bin;
    private File param;

    @Before
    public void setUp() throws IOException {
        // Both files go into the external cache dir of the Robolectric application and are written
        // non-empty: three bytes and two bytes.
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        bin = new File(dir, "m1.ncnn.model");
        param = new File(dir, "m1.ncnn.param");
        Files.write(bin.toPath(), new byte[]{1, 2, 3});
        Files.write(param.toPath(), new byte[]{4, 5});
    }

    @Test
    public void aCaptureIsSavedWithTheResultOfEachCheckPoint() throws Exception {
        // The config lists plate, vin and door in that order, while param_model lists vin, then
        // door, then plate. The assertions show that the rows and the result follow the
        // param_model order, with vin first and plate last.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AiDetectActivity.class)
                .putExtra("ai_config", "{\"modelId\":\"m1\",\"checkPoints\":[{\"id\":\"plate\",\"name\":\"车牌\",\"minRecognitionRate\":80},"
                        + "{\"id\":\"vin\",\"name\":\"车架号\",\"minRecognitionRate\":60},{\"id\":\"door\",\"name\":\"车门\",\"minRecognitionRate\":50}]}")
                .putExtra("bin_path", bin.getPath()).putExtra("param_path", param.getPath())
                .putExtra("param_model", "vin,wheel,door,plate").putExtra("pictureCode", 301);
        // setup() takes the activity through create, start and resume, so the check-point rows
        // exist before the helper reads them.
        ActivityController<AiDetectActivity> c = Robolectric.buildActivity(AiDetectActivity.class, i).setup();
        try {
            captureAndSave(c.get());
        } finally {
            // The lifecycle is wound down in finally so the activity is destroyed even when an
            // assertion fails.
            c.pause().stop().destroy();
        }
    }

    private void captureAndSave(AiDetectActivity a) throws InterruptedException {
        // One row per config check point the model knows; all three match here, and the first
        // row's label is the vin entry's name.
        LinearLayout points = a.findViewById(R.id.ll_add_content);
        assertEquals(3, points.getChildCount());
        assertEquals("车架号", ((TextView) points.getChildAt(0).findViewById(R.id.tv_add_text)).getText().toString());

        // Capture starts detection, and save becomes visible only after a detected frame is
        // handled. The loop waits up to 20 s, sleeping 50 ms and then running the main looper's
        // queued tasks on each pass, and fails with "no frame" on timeout.
        a.findViewById(R.id.iv_take_pic).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (a.findViewById(R.id.btn_save).getVisibility() != View.VISIBLE) {
            assertTrue("no frame", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The save click runs through the looper; afterwards the result must be RESULT_OK, with a
        // non-empty picture file under "path".
        a.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(new File(result.getStringExtra("path")).length() > 0);
        // One object per check point, in param_model order; each carries the intent's pictureCode
        // (301), and vin is expected to have checkStatus 1.
        JsonArray checked = JsonParser.parseString(result.getStringExtra("aiDetectResult")).getAsJsonArray();
        assertEquals(3, checked.size());
        JsonObject first = checked.get(0).getAsJsonObject();
        assertEquals("vin", first.get("checkPoint").getAsString());
        assertEquals(301, first.get("pictureCode").getAsInt());
        assertEquals(1, first.get("checkStatus").getAsInt());
        assertEquals("plate", checked.get(2).getAsJsonObject().get("checkPoint").getAsString());
    }

    @Test
    public void aModelWithoutOneCheckPointCapturesTheOthers() {
        // Same config as the first test, but param_model has no door, so only the vin and plate
        // rows appear and plate is the second result.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AiDetectActivity.class)
                .putExtra("ai_config", "{\"modelId\":\"m1\",\"checkPoints\":[{\"id\":\"plate\",\"name\":\"车牌\",\"minRecognitionRate\":80},"
                        + "{\"id\":\"vin\",\"name\":\"车架号\",\"minRecognitionRate\":60},{\"id\":\"door\",\"name\":\"车门\",\"minRecognitionRate\":50}]}")
                .putExtra("bin_path", bin.getPath()).putExtra("param_path", param.getPath())
                .putExtra("param_model", "vin,wheel,plate").putExtra("pictureCode", 301);
        ActivityController<AiDetectActivity> c = Robolectric.buildActivity(AiDetectActivity.class, i);
        // setup() is called inside the try, so the finally block also runs when setup itself
        // throws.
        try {
            AiDetectActivity a = c.setup().get();
            assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_add_content)).getChildCount());
            a.findViewById(R.id.iv_take_pic).performClick();
            ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
            // Up to 200 polls of 100 ms each, about 20 s in all. The loop ends early once save is
            // visible, and the click below runs either way.
            for (int n = 0; n < 200 && a.findViewById(R.id.btn_save).getVisibility() != View.VISIBLE; n++) {
                main.poll(100);   // wakes as soon as the detector posts a frame
                main.idle();
            }
            a.findViewById(R.id.btn_save).performClick();
            main.idle();
            JsonArray checked = JsonParser.parseString(shadowOf(a).getResultIntent().getStringExtra("aiDetectResult")).getAsJsonArray();
            assertEquals(2, checked.size());
            assertEquals("plate", checked.get(1).getAsJsonObject().get("checkPoint").getAsString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void theModelCheckNeedsBothModelFiles() {
        // The param path comes first, then the bin path. The result is true when both written
        // files are given, and false when the bin path names a file that was never written.
        assertTrue(AiCheckHelper.checkModel(param.getPath(), bin.getPath()));
        assertFalse(AiCheckHelper.checkModel(param.getPath(), new File(bin.getParent(), "m2.ncnn.model").getPath()));
    }
}
