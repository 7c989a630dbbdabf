/*
 * Feeds push payloads of the form {"type","role"} straight into each vendor's receiver or service
 * and checks two effects: the raw sound given to the newest media player, and the last broadcast
 * the app sent with its msgType extra. setUp records the shadow of every MediaPlayer as it is
 * created, so the sound checks compare data sources rather than audio. The registration tests log
 * in through the backend rule or the login screen, hand a token in, call settle, and read the
 * stored pushRegistrations row of account 1001. The last test posts notifications from another
 * package to the listener and checks which texts make a sound.
 */
package com.melberex.rescue2.ui.services;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.huawei.hms.push.RemoteMessage;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.LoginActivity;
import com.vivo.push.model.UnvarnishedMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages on each vendor channel, token registration and the notification listener. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Static so that the static helpers can read it. setUp clears it, because a player from an
     * earlier test would otherwise count in the next one.
     */
    static final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        players.clear();
        // Gives every data source a length of 1000 ms and no preparation delay. Without media
        // info, Robolectric's shadow rejects a data source it does not know, so the code under
        // test could not set any sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Shadows are added in creation order, so the last element belongs to the player made most
        // recently.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
    }

    /** The sound played last, as the data source of the shared player. */
    static DataSource lastSound() {
        // Gives null when no player was made, so a sound assertion then fails on the comparison
        // rather than throwing.
        return players.isEmpty() ? null : players.get(players.size() - 1).getDataSource();
    }

    static DataSource sound(int raw) {
        Application app = RuntimeEnvironment.getApplication();
        // The expected source for a raw id is a file URI named "sound_" plus the id inside the
        // cache directory. The sound assertions therefore pass only where the code under test
        // played that same file URI.
        return DataSource.toDataSource(app, Uri.fromFile(new File(app.getCacheDir(), "sound_" + raw)));
    }

    private Intent lastBroadcast() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is inspected; earlier intents sent for the same message go
        // unchecked.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void hmsNewTaskSoundsAndReachesTechnicianScreens() {
        server.login("tech01");
        Bundle b = new Bundle();
        // Taken over these tests, types 1 and 4 give the new-task sound, 2 the cancel sound, 6 the
        // new-message sound, and 8 no sound. Type 3 and text that is not JSON give nothing at all.
        // Role 6 leads to the technician task action and role 5 to the dispatcher one.
        b.putString("data", "{\"type\":1,\"role\":6}");
        // Building the service through Robolectric runs its onCreate first. The message object is
        // then passed in directly, with no vendor SDK involved.
        Robolectric.buildService(HuaweiHmsMessageService.class).create().get().onMessageReceived(new RemoteMessage(b));
        assertEquals(sound(R.raw.new_task), lastSound());
        assertEquals("com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION", lastBroadcast().getAction());
        assertEquals(1, lastBroadcast().getIntExtra("msgType", 0));
    }

    @Test
    public void honorCancelPlaysTheCancelSound() {
        HonorPushDataMsg m = new HonorPushDataMsg();
        m.setData("{\"type\":2,\"role\":6}");
        Robolectric.buildService(MyHonorMsgService.class).create().get().onMessageReceived(m);
        assertEquals(sound(R.raw.cancel_task), lastSound());
        assertEquals(2, lastBroadcast().getIntExtra("msgType", 0));
    }

    @Test
    public void xiaomiPassThroughNewMessageNotifiesTheMessageScreen() {
        MiPushMessage m = new MiPushMessage();
        m.setContent("{\"type\":6,\"role\":6}");
        new MiMessageReceiver().onReceivePassThroughMessage(app, m);
        assertEquals(sound(R.raw.new_message), lastSound());
        assertEquals("com.melberex.rescue.NEW_MESSAGE_ACTION", lastBroadcast().getAction());
    }

    @Test
    public void vivoTaskRefreshIsSilentAndRefreshesTasks() {
        UnvarnishedMessage m = new UnvarnishedMessage();
        m.setMessage("{\"type\":8,\"role\":6}");
        new VivoPushMessageReceiver().onTransmissionMessage(app, m);
        // An empty list shows that no MediaPlayer was even created, not just that none was
        // started.
        assertTrue(players.isEmpty());
        assertEquals("com.melberex.rescue.UODATE_TASK_ACTION", lastBroadcast().getAction());
    }

    @Test
    public void heytapAppMessageReachesDispatcherScreens() {
        AppMessage m = new AppMessage();
        m.setContent("{\"type\":4,\"role\":5}");
        Robolectric.buildService(AppPushMessageService.class).create().get().processMessage(app, m);
        assertEquals(sound(R.raw.new_task), lastSound());
        assertEquals("com.melberex.rescue.DISPATCH_TASK_MESSAGE_RECEIVED_ACTION", lastBroadcast().getAction());
        assertEquals(4, lastBroadcast().getIntExtra("msgType", 0));
    }

    @Test
    public void heytapSptDataOfUnknownTypeOrBadJsonIsDropped() {
        PushMessageService s = Robolectric.buildService(PushMessageService.class).create().get();
        // Both payloads go to one service instance. The first parses but its type is not handled,
        // the second is not JSON. Neither may throw out of processMessage, or the test fails.
        for (String content : new String[]{"{\"type\":3,\"role\":6}", "not json"}) {
            SptDataMessage m = new SptDataMessage();
            m.setContent(content);
            s.processMessage(app, m);
        }
        assertTrue(players.isEmpty());
        // Checks every broadcast, not only the last one, so an intent sent for either message
        // fails the test.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void pushSoundSwitchedOffStillBroadcasts() {
        // Setting this preference to 0 turns the push sound off, while the broadcast is still
        // expected to go out.
        server.prefs().putInt("com.melberex.rescue.SHOW_PUSH_MUSIC", 0);
        MiPushMessage m = new MiPushMessage();
        m.setContent("{\"type\":1,\"role\":6}");
        new MiMessageReceiver().onReceivePassThroughMessage(app, m);
        assertTrue(players.isEmpty());
        assertEquals(1, lastBroadcast().getIntExtra("msgType", 0));
    }

    private void loginOnScreen() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_login_name)).setText("tech01");
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        // The click starts the login call. settle then lets the backend rule finish it, together
        // with the push registration that the tests expect to follow it.
        a.findViewById(R.id.btn_login).performClick();
        server.settle();
    }

    private JsonObject registration() {
        // The tests take the login tech01 to be account 1001 on the backend.
        return server.backend.find("pushRegistrations", "acctId", "1001");
    }

    @Test
    public void loginRegistersTheDeviceForPush() {
        loginOnScreen();
        JsonObject reg = registration();
        // No manufacturer is set here, so the JPush channel is expected, with the token the app
        // holds as getXg_token.
        assertEquals(MyApplication.RegistType.PUSHJIGUANG.value(), reg.get("registrationType").getAsInt());
        assertEquals(MyApplication.getInstance().getXg_token(), reg.get("deviceToken").getAsString());
        assertEquals("极光推送注册成功", MyApplication.getInstance().getPushResut());
    }

    @Test
    public void onHuaweiDevicesTheHmsTokenIsRegistered() {
        // With the manufacturer reported as HUAWEI, login is expected to start a service carrying
        // the HMS messaging action.
        ShadowBuild.setManufacturer("HUAWEI");
        loginOnScreen();
        Intent start = shadowOf(app).getNextStartedService();
        // Other services may be started first, so started intents are skipped until the HMS one.
        // If none comes, getNextStartedService gives null and the loop throws.
        while (!"com.huawei.push.action.MESSAGING_EVENT".equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        // The service is built with the captured intent and startCommand delivers it, so the token
        // extra reaches the app as though HMS had sent it.
        Robolectric.buildService(HuaweiHmsMessageService.class, start).create().startCommand(0, 1);
        server.settle();
        JsonObject reg = registration();
        assertEquals(MyApplication.RegistType.PUSHHUAWEI.value(), reg.get("registrationType").getAsInt());
        assertEquals(start.getStringExtra("token"), reg.get("deviceToken").getAsString());
        assertEquals("华为推送注册成功", MyApplication.getInstance().getPushResut());
    }

    @Test
    public void honorNewTokenIsRegistered() {
        server.login("tech01");
        Robolectric.buildService(MyHonorMsgService.class).create().get().onNewToken("honor-token-1");
        server.settle();
        assertEquals("honor-token-1", registration().get("deviceToken").getAsString());
        assertEquals(MyApplication.RegistType.PUSHHONOR.value(), registration().get("registrationType").getAsInt());
    }

    @Test
    public void registrationWithoutLoginFails() {
        // There is no login in this test, so the registration call is expected to fail and the
        // push result to become PUSH_FAILED.
        Robolectric.buildService(MyHonorMsgService.class).create().get().onNewToken("honor-token-2");
        server.settle();
        assertEquals(MyApplication.PUSH_FAILED, MyApplication.getInstance().getPushResut());
    }

    private static StatusBarNotification posted(String title, String text) {
        Notification n = new Notification();
        n.extras.putString(Notification.EXTRA_TITLE, title);
        n.extras.putString(Notification.EXTRA_TEXT, text);
        // The notification is posted under a foreign package name with this process's uid. The
        // listener is expected to react to the title and text alone.
        return new StatusBarNotification("other.app", "other.app", 1, null, Process.myUid(), 0, n,
                Process.myUserHandle(), null, 0);
    }

    @Test
    public void notificationListenerSoundsMatchingTaskTexts() {
        NotificationListener l = Robolectric.buildService(NotificationListener.class).create().get();
        l.onNotificationPosted(posted("救援", "您有新的救援任务，请及时签收"));
        assertEquals(sound(R.raw.new_task), lastSound());
        l.onNotificationPosted(posted("救援", "救援任务已取消"));
        assertEquals(sound(R.raw.cancel_task), lastSound());
        // Counts players instead of calling lastSound, which would still show the cancel sound if
        // nothing new were played.
        int before = players.size();
        l.onNotificationPosted(posted("天气", "明天有雨"));
        assertEquals(before, players.size());
    }
}
