/*
 * Robolectric tests of the photo and video slots that TaskDetailActivity shows for a signed task
 * reached from the home list. A @Before step grants camera and storage permissions, reports 1 GiB
 * of free memory and opens the home screen for each test. openTask then taps a case's row in the
 * signed list and builds the detail screen from the started intent. The tests read slot titles,
 * tap a slot's add cell, follow the started screen (the AI check, the camera through PhotoFixture,
 * or the recorder) and check the first record the backend keeps in caseFiles.
 */
package com.melberex.rescue2.home;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.HomeFragment;
import com.melberex.rescue2.ui.activities.PhotoFixture;
import com.melberex.rescue2.ui.activities.RecordedActivity;
import com.melberex.rescue2.ui.activities.TaskDetailActivity;
import com.melberex.rescue2.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue2.ui.fragments.UnSignTaskListFragment;
import com.selmeza.ai.app_ncnn.AiDetectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melberex.rescue2.home.HomeFixture.child;
import static com.melberex.rescue2.home.HomeFixture.home;
import static com.melberex.rescue2.home.HomeFixture.list;
import static com.melberex.rescue2.home.HomeFixture.open;
import static com.melberex.rescue2.home.HomeFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo slots of a signed task opened from the home list, with the shipped seed: the list
 * fetches the task's sample pictures, so the task screen shows its slots on the first opening.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPhotoSlotsTest {

    @Rule
    public BackendRule server = new BackendRule();
    /**
     * The home screen opened in camera() before each test; openTask works on it.
     */
    private HomeActivity home;

    @Before
    public void camera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1L << 30 is 1,073,741,824 bytes, 1 GiB, reported as available memory by the shadowed
        // ActivityManager.
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Constants.imageClickTime is static, so it is reset to 0 before each test instead of
        // keeping a value from an earlier one.
        Constants.imageClickTime = 0;
        home = open(server);
    }

    /** Taps the signed task of this case in the home list and opens the task screen it starts. */
    private TaskDetailActivity openTask(String caseId) {
        HomeFragment h = home(home);
        ((TabLayout) h.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 of the home fragment brings up the signed list, which is settled both before and
        // after it is laid out.
        server.settle();
        ListView signed = list(child(h, SignedTaskListFragment.class).getView(), R.id.listview);
        server.settle();
        // indexOfChild gives the row's child index, which equals its list position only while the
        // list is scrolled to the top.
        shadowOf(signed).performItemClick(signed.indexOfChild(row(signed, caseId)));
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The detail screen is built from the intent the tap started and settled twice before its
        // slots are read.
        TaskDetailActivity t = Robolectric.buildActivity(TaskDetailActivity.class, detail).setup().get();
        server.settle();
        server.settle();
        return t;
    }

    private static ViewGroup slots(TaskDetailActivity t) {
        // Each child of ll_content is one slot, in display order.
        return (ViewGroup) t.findViewById(R.id.ll_content);
    }

    private static List<String> titles(TaskDetailActivity t) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < slots(t).getChildCount(); i++) {
            out.add(((TextView) slots(t).getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** Taps the add cell of a slot. */
    private static void tapAdd(TaskDetailActivity t, int slot) {
        tapAdd(slots(t), slot);
    }

    private static void tapAdd(ViewGroup slots, int slot) {
        // 100 ms of main-looper time pass before the tap and the looper is idled after it; cell 0
        // of the slot's grid is the add cell tapped here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = (GridView) slots.getChildAt(slot).findViewById(R.id.gv_img);
        grid.getChildAt(0).findViewById(R.id.iv_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first upload the stand-in keeps, once the app's upload has reached it. */
    private JsonObject firstUpload() {
        // Waits until the backend's caseFiles list holds a record, then returns the first one.
        server.await(() -> server.backend.list("caseFiles").size() > 0);
        return server.backend.list("caseFiles").get(0).getAsJsonObject();
    }

    @Test
    public void theFirstOpeningShowsTheSlotsOfTheTasksOrgCategoryAndUserType() {
        // C5003: org 3001, category 3, a private customer (userType 1) at status 34; the fleet
        // customers' slot (userType 2) is not among its slots.
        TaskDetailActivity t = openTask("C5003");
        // Three slots in this order; index 0 is the video slot and index 1 the rescue photo, the
        // indexes the other tests tap.
        assertEquals(Arrays.asList("验车视频", "救援照", "救援确认书"), titles(t));
        Button order = (Button) t.findViewById(R.id.rl_bottom).findViewById(R.id.btn2);
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals("电子工单", order.getText().toString());

        // C5021: org 3001, category 2 at status 34 has its rescue photo.
        assertEquals(Arrays.asList("救援照"), titles(openTask("C5021")));
    }

    @Test
    public void theRescuePhotoSlotTakesItThroughTheAiCheckAndUploadsTheResult() throws Exception {
        File model = new File(home.getExternalCacheDir(), "road.ncnn.model");
        File param = new File(home.getExternalCacheDir(), "road.ncnn.param");
        // The AI check needs its model and param files in the external cache, so the test waits
        // until both are non-empty.
        server.await(() -> model.length() > 0 && param.length() > 0);
        TaskDetailActivity t = openTask("C5003");
        // Slot 1, the rescue photo, starts AiDetectActivity for a result from its add cell.
        tapAdd(t, 1);
        Intent check = shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(AiDetectActivity.class.getName(), check.getComponent().getClassName());

        ActivityController<AiDetectActivity> c = Robolectric.buildActivity(AiDetectActivity.class, check).setup();
        AiDetectActivity ai = c.get();
        ai.findViewById(R.id.iv_take_pic).performClick();
        // The save button appears only some time after the shot, so the test waits for it before
        // saving.
        server.await(() -> ai.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        ai.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(ai).getResultIntent();
        // The AI screen is torn down before its result intent reaches the task screen as
        // RESULT_OK.
        c.pause().stop().destroy();
        shadowOf(t).receiveResult(check, Activity.RESULT_OK, result);

        JsonObject upload = firstUpload();
        assertEquals("T5003", upload.get("taskId").getAsString());
        // The rescue photo is uploaded as fileType "4", with aiCheckPoints held as a JSON array
        // inside a string; its first point is checkPoint "car" with pictureCode 4.
        assertEquals("4", upload.get("fileType").getAsString());
        JsonObject point = JsonParser.parseString(upload.get("aiCheckPoints").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("car", point.get("checkPoint").getAsString());
        assertEquals(4, point.get("pictureCode").getAsInt());
    }

    @Test
    public void aTaskSignedFromTheListTakesItsScenePhotoAfterTheTaskScreensSampleRequest() throws Exception {
        // Mounted external storage, a camera feature and cleared file roots prepare the device for
        // PhotoFixture.shoot.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        PhotoFixture.clearFileRoots();
        // C3001: org 3001, categories "2"; the task screen asks for the samples again once opened.
        row(list(child(home(home), UnSignTaskListFragment.class).getView(), R.id.listview), "C3001").findViewById(R.id.btn_sign).performClick();
        // Signing C3001 from the unsigned list and settling makes it a signed task that openTask
        // can find.
        server.settle();
        TaskDetailActivity t = openTask("C3001");
        // The scene-photo slot is in ll_arrive_content, not in ll_content.
        ViewGroup slots = (ViewGroup) t.findViewById(R.id.ll_arrive_content);
        assertEquals("现场照", ((TextView) slots.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        tapAdd(slots, 0);
        PhotoFixture.shoot(t);

        // The scene photo is uploaded for T3001 as fileType "2".
        JsonObject upload = firstUpload();
        assertEquals("T3001", upload.get("taskId").getAsString());
        assertEquals("2", upload.get("fileType").getAsString());
    }

    @Test
    public void theVideoSlotOpensTheRecorder() {
        TaskDetailActivity t = openTask("C5003");
        // Slot 0 of C5003 is the video slot, whose add cell starts RecordedActivity for a result.
        assertEquals("验车视频", titles(t).get(0));
        tapAdd(t, 0);
        assertEquals(RecordedActivity.class.getName(), shadowOf(t).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
