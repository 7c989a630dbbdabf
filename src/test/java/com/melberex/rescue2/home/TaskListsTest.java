/*
 * Robolectric tests of the home screen's unsigned and signed task lists for tech01, whose records
 * in the data carry account 1001. The tests act on rows the way a user would, through the sign,
 * refuse and picture buttons and item clicks. They then check the backend's records and request
 * bodies, shared preferences, local ActiveAndroid tables, started intents, toasts and alerts.
 * unsigned and signed return laid-out lists, the second after switching tabs; runningCases and
 * status read the backend's own data to compare with the screen.
 */
package com.melberex.rescue2.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.ui.activities.CaseXCPhotoActivity;
import com.melberex.rescue2.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.HomeFragment;
import com.melberex.rescue2.ui.activities.SignPhotoActivity;
import com.melberex.rescue2.ui.activities.TaskDetailActivity;
import com.melberex.rescue2.ui.fragments.CaseWaterInfoFragment;
import com.melberex.rescue2.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue2.ui.fragments.UnSignTaskListFragment;
import com.selmeza.library.utils.DataTransfer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.melberex.rescue2.home.HomeFixture.alerted;
import static com.melberex.rescue2.home.HomeFixture.breakData;
import static com.melberex.rescue2.home.HomeFixture.child;
import static com.melberex.rescue2.home.HomeFixture.home;
import static com.melberex.rescue2.home.HomeFixture.list;
import static com.melberex.rescue2.home.HomeFixture.open;
import static com.melberex.rescue2.home.HomeFixture.row;
import static com.melberex.rescue2.home.HomeFixture.text;
import static com.melberex.rescue2.home.HomeFixture.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * No tab is selected here: the unsigned list is read from the page the home fragment opens on.
     */
    private ListView unsigned(HomeActivity a) {
        return list(child(home(a), UnSignTaskListFragment.class).getView(), R.id.listview);
    }

    private ListView signed(HomeActivity a) {
        // Tab 1 brings up the signed page, which is settled before its list is laid out.
        HomeFragment home = home(a);
        ((TabLayout) home.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        server.settle();
        return list(child(home, SignedTaskListFragment.class).getView(), R.id.listview);
    }

    /** The cases of the tasks tech01 has signed and not yet finished, as the server holds them. */
    private int runningCases() {
        // A set, because one case can have several tasks and the list shows one row per case;
        // tasks without jisSignAcctId are skipped by the has check, and a status of 36 or more
        // counts as finished.
        java.util.Set<String> cases = new java.util.HashSet<>();
        for (com.google.gson.JsonElement e : server.backend.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("jisSignAcctId") && "1001".equals(t.get("jisSignAcctId").getAsString()) && t.get("taskStatus").getAsInt() < 36) {
                cases.add(t.get("caseId").getAsString());
            }
        }
        return cases.size();
    }

    private String status(String key, String taskId) {
        // Returns the task's taskStatus as text; find returns null for a task not in that list,
        // which makes this throw NullPointerException.
        return server.backend.find(key, "taskId", taskId).get("taskStatus").getAsString();
    }

    @Test
    public void unsignedTasksShowMergedPerCaseWithTheOverdueAlarmAndTheirScenePhotos() {
        HomeActivity a = open(server);
        ListView list = unsigned(a);
        // Three rows because tasks are merged per case: C3003 holds two tasks, T3003 and T3004, as
        // the reject test shows.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("吊车+小轮", text(row(list, "C3003"), R.id.tv_rescue_type));
        assertEquals(View.VISIBLE, row(list, "C3002").findViewById(R.id.tv_timeoutalarm).getVisibility());
        assertEquals("120.50元", text(row(list, "C3002"), R.id.tv_cost));
        Spanned notice = (Spanned) ((TextView) row(list, "C3001").findViewById(R.id.tv_importantMessage)).getText();
        assertEquals("请先联系VIP客户", notice.toString());
        // getSpans(4, 9) covers the characters at indexes 4 to 8, "VIP客户", which must carry an
        // opaque red 0xFFFF0000 foreground span.
        assertEquals(0xFFFF0000, notice.getSpans(4, 9, ForegroundColorSpan.class)[0].getForegroundColor());
        assertTrue(alerted("你有订单已超时未签收，请尽快签收或改派！"));
        // The overdue task's id is written under this preference key.
        assertTrue(server.prefs().getString("com.melberex.rescue.no_sigin_out_time_alarm_").contains("T3002"));

        // The picture button starts the case's scene-photo screen, built here from the started
        // intent.
        row(list, "C3001").findViewById(R.id.btn_see_picture).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        CaseXCPhotoActivity photos = Robolectric.buildActivity(CaseXCPhotoActivity.class, next).setup().get();
        server.settle();
        GridView grid = (GridView) photos.findViewById(R.id.gv_photos);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("2024-06-02 09:59:00", text(grid.getAdapter().getView(0, null, grid), R.id.tv_photo_time));
    }

    @Test
    public void acceptingATaskSignsItAndShowsItAmongTheSignedTasks() {
        HomeActivity a = open(server);
        row(unsigned(a), "C3001").findViewById(R.id.btn_sign).performClick();
        server.settle();
        // Signing stored four sample-picture entries locally for org 3001 and category "2".
        assertEquals(4, PicExampleEntity2.queryByFromOrgId(3001, "2").size());
        // The task moves from unsignedTasks to tasks, with status 30 and signer 1001.
        assertNull(server.backend.find("unsignedTasks", "taskId", "T3001"));
        JsonObject t = server.backend.find("tasks", "taskId", "T3001");
        assertEquals("30", t.get("taskStatus").getAsString());
        assertEquals("1001", t.get("jisSignAcctId").getAsString());
        assertEquals("出发成功", toast());
        // One of the three cases has left, so two rows remain.
        assertEquals(2, unsigned(a).getAdapter().getCount());
        HomeFragment home = home(a);
        // The pager switches to page 1, the signed list.
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // row throws AssertionError when the case is missing, so this call is itself the check.
        row(list(child(home, SignedTaskListFragment.class).getView(), R.id.listview), "C3001");
    }

    @Test
    public void rejectingATaskSendsTheChosenReason() {
        HomeActivity a = open(server);
        row(unsigned(a), "C3003").findViewById(R.id.btn_refuse).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1, the second reason offered, is sent as handleReason "2".
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.settle();
        assertEquals("2", server.backend.bodies("/rms/jis/jisReject").get(0).get("handleReason").getAsString());
        // Both tasks of case C3003, shown as one row, go to status 31.
        assertEquals("31", status("unsignedTasks", "T3003"));
        assertEquals("31", status("unsignedTasks", "T3004"));
        assertEquals("已拒绝", toast());
        assertEquals(2, unsigned(a).getAdapter().getCount());
    }

    @Test
    public void signingIsShownInTheCasesFlowRecords() {
        HomeActivity a = open(server);
        row(unsigned(a), "C3001").findViewById(R.id.btn_sign).performClick();
        server.settle();
        // The dispatcher opens the case and its 案件流水 page.
        server.login("disp01");
        // The rule now logs in as disp01, before the dispatcher's detail screen is built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatchTaskDetailActivity.class);
        // DataTransfer packs the values the detail screen reads from its intent, the first being
        // the case id.
        DataTransfer.put(intent, Arrays.asList("C3001", 30, "0", "", "", "订单", 0));
        DispatchTaskDetailActivity detail = Robolectric.buildActivity(DispatchTaskDetailActivity.class, intent).setup().get();
        server.settle();
        ((ViewPager) detail.findViewById(R.id.detail_view_pager)).setCurrentItem(3);
        // Page 3 of the detail pager holds the case's flow records, which load once it is
        // selected.
        server.settle();
        CaseWaterInfoFragment flows = null;
        // Keeps the last CaseWaterInfoFragment found; if there is none, flows stays null and the
        // next line throws NullPointerException.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            flows = f instanceof CaseWaterInfoFragment ? (CaseWaterInfoFragment) f : flows;
        }
        // HomeFixture.list lays the records out, so child 0 is the first shown record.
        View record = list(flows.getView(), R.id.listView).getChildAt(0);
        assertEquals("签收", text(record, R.id.tv_desc));
        assertEquals("张工", text(record, R.id.tv_operators));
        assertEquals("城南救援队", text(record, R.id.tv_company));
    }

    @Test
    public void aTaskThatNeedsACallFirstIsDialledThenSignedAfterItsDeparturePhotos() {
        HomeActivity a = open(server);
        View row = row(unsigned(a), "C3002");
        assertEquals("联系车主", text(row, R.id.btn_sign));
        row.findViewById(R.id.btn_sign).performClick();
        server.settle();
        // The first tap records one dial for the task and starts the dialer with the customer's
        // number.
        assertEquals(1, server.backend.find("unsignedTasks", "taskId", "T3002").get("dialCount").getAsInt());
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900003002", dial.getDataString());
        // After the call the same button reads "出发", and the task, still in unsignedTasks, has
        // status 22.
        assertEquals("出发", text(row, R.id.btn_sign));
        assertEquals("22", status("unsignedTasks", "T3002"));

        row.findViewById(R.id.btn_sign).performClick();
        server.settle();
        // The second tap starts SignPhotoActivity and saves the pending task under a preference
        // key that carries the account id.
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(SignPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertTrue(server.prefs().getString("SignPhotoActivitydata1001").contains("T3002"));
        // RESULT_OK from the photo screen completes signing, after which the task is in tasks with
        // status 30.
        shadowOf(a).receiveResult(photos, Activity.RESULT_OK, null);
        server.settle();
        assertEquals("30", status("tasks", "T3002"));
        // A local PicEntity for C3002 with status "1" must name task T3002.
        List<PicEntity> fixes = new Select().from(PicEntity.class).where("case_id=? and status=?", "C3002", "1").execute();
        assertEquals("T3002", fixes.get(0).getTaskId());
    }

    @Test
    public void signedTasksAreCachedAndATapOpensTheTaskDetail() {
        HomeActivity a = open(server);
        ListView list = signed(a);
        // The signed list shows one row per running case.
        assertEquals(runningCases(), list.getAdapter().getCount());
        // The list is cached under a preference key for the account; the first row's case id must
        // appear in it.
        assertTrue(server.prefs().getString("com.melberex.rescue.signedlist_1001").contains(text(list.getChildAt(0), R.id.tv_task_no)));
        String caseId = text(list.getChildAt(2), R.id.tv_task_no);
        // Clicking position 2 starts TaskDetailActivity and writes the chosen case id and its
        // position to the data1001 preference.
        shadowOf(list).performItemClick(2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        String data = server.prefs().getString("data1001");
        assertTrue(data.contains("\"caseId\":\"" + caseId + "\"") && data.contains("\"position\":2"));
    }

    @Test
    public void signedTasksComeFromTheCacheWhenTheReloadFails() {
        HomeActivity a = open(server);
        ListView list = signed(a);
        // Counted now, before breakData replaces the tasks array that runningCases reads.
        int running = runningCases();
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        // While the detail screen is open, two seconds of main-looper time leave the list's
        // adapter empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.getAdapter().getCount());
        breakData(server, "tasks");
        // Returning from detail reloads the signed list; with tasks broken the request to
        // searchSignedTaskListByJisId fails, the error toast shows and the rows come back from the
        // cache at their earlier count.
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.settle();
        assertEquals("网络异常，请稍后重试", toast());
        assertEquals(running, list.getAdapter().getCount());
        assertFalse(server.backend.bodies("/rms/searchSignedTaskListByJisId").isEmpty());
    }

    @Test
    public void theArrivalHintSoundsOnceForEachShownTaskWithinItsDistanceInMetres() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The data source this test expects a player to get for the raw new_message sound; hints
        // counts the players set to it.
        DataSource hint = DataSource.toDataSource(app, Uri.fromFile(new File(app.getCacheDir(), "sound_" + R.raw.new_message)));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player reports a 1000 ms duration, and each created player's shadow is collected so
        // hints can count them.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        // open puts the device at 32.05, 118.79; to the near tasks at 32.027, 118.78 that is
        // 0.023° of latitude, about 2.56 km, and 0.01° of longitude, about 0.94 km here, roughly
        // 2.7 km in all.
        HomeActivity a = open(server);
        ListView list = signed(a);
        // The device is 2.7 km from the signed tasks, beyond their 800 m.
        assertEquals(0, hints(players, hint));

        // Now 25 m from most of them; C5021's address lies 3.5 km away.
        MyApplication.getInstance().setLastLatLng(new Double[]{32.0272, 118.7802, (double) System.currentTimeMillis()});
        // Ten seconds of main-looper time pass so the rows can act on the new location before
        // anything is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Set<String> near = new HashSet<>();
        Set<String> far = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position getFirstVisiblePosition() + i, so only rows on screen
            // are sorted into near and far.
            TaskEntity t = (TaskEntity) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            (t.getRescueAddrLat() == 32.027 && t.getRescueAddrLon() == 118.78 ? near : far).add(t.getTaskId());
        }
        // At least two tasks share the near address, so playing once is checked for more than one
        // task.
        assertTrue(near.size() > 1);
        assertTrue(far.contains("T5021"));
        // One hint per near task and none for T5021 or other far tasks.
        assertEquals(near.size(), hints(players, hint));
        for (String taskId : near) {
            assertTrue(server.prefs().getBoolean("played_earlyTaskId_" + taskId, false));
        }
        assertFalse(server.prefs().getBoolean("played_earlyTaskId_T5021", false));

        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // Rebinding every row and waiting again must play no further hint, so the count stays at
        // the number of near tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(near.size(), hints(players, hint));
    }

    private static int hints(List<ShadowMediaPlayer> players, DataSource hint) {
        int n = 0;
        for (ShadowMediaPlayer p : players) {
            // Only players whose data source equals hint are counted.
            n += hint.equals(p.getDataSource()) ? 1 : 0;
        }
        return n;
    }
}
