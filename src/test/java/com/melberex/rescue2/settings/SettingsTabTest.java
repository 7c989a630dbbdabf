package com.melberex.rescue2.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.LoginActivity;
import com.melberex.rescue2.ui.activities.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.open;
import static com.melberex.rescue2.settings.SettingsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Rule
    public BackendRule server = new BackendRule();

    private int pref(String key) {
        return server.prefs().getInt("com.melberex.rescue." + key, -1);
    }

    @Test
    public void technicianRowsShowAndEachSwitchIsStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SettingActivity a = open(server, "tech01", "6", "5");
        assertEquals("技师", text(a, R.id.tv_role));
        assertEquals("切换为调度员", text(a, R.id.tv_switch_role_label));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_moneybag).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_help).getVisibility());
        assertEquals("已实名", text(a, R.id.tv_certification));

        click(a, R.id.switch_push);
        click(a, R.id.switch_ai_detect);
        click(a, R.id.switch_pollinng);
        assertEquals(0, pref("SHOW_PUSH_MUSIC"));
        assertEquals(0, pref("SHOW_AI_DETECT"));
        assertEquals(0, pref("SHOW_POLLING_MUSIC"));

        click(a, R.id.switch_location);
        assertEquals(-1, pref("SHOW_PUSH_LOCATION"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, pref("SHOW_PUSH_LOCATION"));
        click(a, R.id.switch_location);
        assertEquals(0, pref("SHOW_PUSH_LOCATION"));
    }

    @Test
    public void dispatcherSeesHelpButNeitherWalletNorHistory() {
        SettingActivity a = open(server, "disp01", "5", "6");
        assertEquals("调度员", text(a, R.id.tv_role));
        assertEquals("切换为救援技师", text(a, R.id.tv_switch_role_label));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_help).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_moneybag).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
        assertEquals(0, server.backend.bodies("/oms/user/selfWallet/1002").size());
    }

    @Test
    public void declinedLocationDialogLeavesTheSwitchOff() {
        SettingActivity a = open(server, "tech01");
        click(a, R.id.switch_location);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(((android.widget.Switch) a.findViewById(R.id.switch_location)).isChecked());
        assertEquals(0, pref("SHOW_PUSH_LOCATION"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        SettingActivity a = open(server, "tech01");
        String token = MyApplication.getInstance().getToken();
        click(a, R.id.btn_exit);
        server.settle();
        assertFalse(server.backend.tokens.containsKey(token));
        assertEquals("", MyApplication.getInstance().getToken());
        assertEquals(0, pref("login_status"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
