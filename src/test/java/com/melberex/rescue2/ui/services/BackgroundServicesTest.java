/*
 * Drives the background pieces: the polling alarm and the service it starts, the floating button
 * service, and the alert player shared through MyApplication and MusicPlayer. setUp captures every
 * MediaPlayer created into PushMessagesTest.players through a Robolectric create listener, and
 * gives every data source a 1000 ms duration so playback can start. Alarms are fired by calling
 * AlarmReceive directly, and the service each one starts is built by hand from the recorded
 * intent.
 */
package com.melberex.rescue2.ui.services;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.LoginActivity;
import com.melberex.rescue2.ui.activities.MusicPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static com.melberex.rescue2.ui.services.PushMessagesTest.lastSound;
import static com.melberex.rescue2.ui.services.PushMessagesTest.players;
import static com.melberex.rescue2.ui.services.PushMessagesTest.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task polling, the floating button and the shared alert player. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @Rule
    public BackendRule server = new BackendRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // players is a static list shared with PushMessagesTest, so it is cleared before each
        // test; otherwise size checks would count players from earlier tests.
        players.clear();
        // Each media source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
    }

    /** Fires the polling alarm as the system would and runs the service it starts. */
    private void pollingAlarm() {
        new AlarmReceive().onReceive(app, new Intent("com.melberex.rescue.POLLING_TASK"));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PollingTaskService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(PollingTaskService.class, start).create().startCommand(0, 1);
        // Settles so that the poll's request has answered, and its sound and next alarm are in
        // place before the caller asserts.
        server.settle();
    }

    private ShadowAlarmManager.ScheduledAlarm nextPoll() {
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Peeks without removing the earliest scheduled alarm. If none is scheduled it is null,
        // and the caller's next access fails.
        return am.peekNextScheduledAlarm();
    }

    @Test
    public void technicianPollingSoundsForUnsignedTasksAndSchedulesTheNextRun() {
        server.login("tech01");
        server.prefs().putInt("polling_time", 30);
        pollingAlarm();
        assertEquals("1001", server.backend.bodies("/rms/searchNotSignTaskListByJisId").get(0).get("dispatchJisId").getAsString());
        assertEquals(sound(R.raw.new_task), lastSound());
        ShadowAlarmManager.ScheduledAlarm next = nextPoll();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.getType());
        // A polling_time of 30 is expected to give a trigger at 30000 ms or later.
        assertTrue(next.getTriggerAtMs() >= 30000);
        Intent fired = shadowOf(next.operation).getSavedIntent();
        assertEquals("com.melberex.rescue.POLLING_TASK", fired.getAction());
    }

    @Test
    public void tasksAlreadyCalledDoNotSound() {
        server.login("tech01");
        // Marks every unsigned task as already called, so a poll that finds only these tasks plays
        // nothing.
        for (com.google.gson.JsonElement t : server.backend.list("unsignedTasks")) {
            MyApplication.getInstance().setTaskIsCall(t.getAsJsonObject().get("taskId").getAsString(), true);
        }
        pollingAlarm();
        assertTrue(players.isEmpty());
    }

    @Test
    public void dispatcherPollingChecksUnsignedOrders() {
        server.login("disp01");
        pollingAlarm();
        assertEquals(1, server.backend.bodies("/dashboard/order/categoryList").size());
        assertEquals(sound(R.raw.new_task), lastSound());
    }

    @Test
    public void pollingSoundSwitchedOffStaysSilentButKeepsPolling() {
        server.login("tech01");
        // With this preference at 0, the request is still made and the next alarm is still set,
        // but nothing sounds.
        server.prefs().putInt("com.melberex.rescue.SHOW_POLLING_MUSIC", 0);
        pollingAlarm();
        assertEquals(1, server.backend.bodies("/rms/searchNotSignTaskListByJisId").size());
        assertTrue(players.isEmpty());
        assertEquals("com.melberex.rescue.POLLING_TASK", shadowOf(nextPoll().operation).getSavedIntent().getAction());
    }

    @Test
    public void floatingButtonShowsInBackgroundAndBringsBackHome() {
        server.login("tech01");
        ShadowSettings.setCanDrawOverlays(true);
        FloatingButtonService s = Robolectric.buildService(FloatingButtonService.class).create().startCommand(0, 1).get();
        WindowManager wm = (WindowManager) s.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The last view added to the window manager is taken as the button.
        View button = views.get(views.size() - 1);
        // A second of main-looper time passes before each visibility check, so the service's timed
        // update has run. The same wait follows the preference change below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        server.prefs().putInt("com.melberex.rescue.SHOW_FLOAT_BUTTON", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void floatingButtonHiddenWhileTheAppIsInFront() {
        server.login("tech01");
        ShadowSettings.setCanDrawOverlays(true);
        // With an activity in front, the button is already hidden right after the service starts.
        Robolectric.buildActivity(LoginActivity.class).setup();
        FloatingButtonService s = Robolectric.buildService(FloatingButtonService.class).create().startCommand(0, 1).get();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(s.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(View.GONE, views.get(views.size() - 1).getVisibility());
    }

    @Test
    public void arrivalHintPlaysAfterItsDelayAndStopsOnTheSharedPlayer() {
        MyApplication.getInstance().startPlayMusic(2, 1);
        // After two seconds of looper time, the hint is playing on the first player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(sound(R.raw.new_message), lastSound());
        assertTrue(players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        MusicPlayer.getInstance().stopPlayer();
        assertEquals(ShadowMediaPlayer.State.STOPPED, players.get(0).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A minute after stopPlayer, a second player exists, so the hint starts again.
        // stopPlayMusic then stops it, and two further minutes create no third player.
        assertEquals(2, players.size());
        MyApplication.getInstance().stopPlayMusic();
        assertFalse(players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(2, players.size());
    }
}
