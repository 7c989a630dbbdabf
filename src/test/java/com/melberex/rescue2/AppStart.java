/*
 * Each of up to eight rounds settles the looper, prints the screen's visible texts and any showing
 * dialog, and clicks that dialog's confirm button. Where the screen is the login form, a round can
 * also send the form once, then it moves to the next app screen that was started. Intents to
 * system screens are answered in next. BackendRule provides the server address, settle() and
 * toastText().
 */
package com.melberex.rescue2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melberex.rescue2.ui.activities.LoginActivity;
import com.melberex.rescue2.ui.activities.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the launcher activity with the backend stand-in running and prints
 * each screen it reaches. The first-start dialog is agreed to; with -Dlogin=name:password the
 * login form is filled and sent once. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void start() {
        // Empty by default, and a value without a colon skips the login step.
        String login = System.getProperty("login", "");
        System.out.println("backend " + server.backend.url() + ", FastDFS 127.0.0.1:" + server.fastDfs.port());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The cap of eight rounds stops a screen that keeps restarting from looping forever. The
        // walk also ends when no app screen was started.
        for (int i = 0; screen != null && i < 8; i++) {
            // Lets pending HTTP answers and posted UI work finish before the screen is read.
            server.settle();
            print(screen);
            // The latest dialog may be one from an earlier round, and isShowing skips one already
            // closed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
                // A dialog without this button is only printed.
                View agree = dialog.findViewById(R.id.but_ok);
                if (agree != null) {
                    System.out.println("   -> 同意");
                    agree.performClick();
                    server.settle();
                }
            }
            // split with limit 2 keeps later colons in the password: "u:p:q" gives the name u and
            // the password p:q.
            if (screen instanceof LoginActivity && login.contains(":")) {
                ((EditText) screen.findViewById(R.id.et_login_name)).setText(login.split(":", 2)[0]);
                ((EditText) screen.findViewById(R.id.et_password)).setText(login.split(":", 2)[1]);
                System.out.println("   -> 登录 " + login.split(":", 2)[0]);
                screen.findViewById(R.id.btn_login).performClick();
                // Cleared, so the form is sent only once even if the login screen comes back.
                login = "";
                server.settle();
                // toastText reads the latest toast of the whole run, which may be older than this
                // submit.
                if (BackendRule.toastText() != null) {
                    System.out.println("   toast: " + BackendRule.toastText());
                }
            }
            // next takes up the started intents, and null ends the loop.
            screen = next(screen);
        }
    }

    /**
     * The next of the app's screens that was started. An intent to a system screen is printed and
     * answered as the system would: the overlay permission is allowed and the settings screen
     * returns to the screen that asked.
     */
    private Activity next(Activity screen) {
        // Takes the started intents in order. Intents for other packages, or with no component,
        // are printed and passed over, so the first one naming this app's package wins.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
                // The intent goes to buildActivity, so the new screen sees its extras.
                return Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
            System.out.println("   system screen: " + next.getAction() + " " + next.getDataString());
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                ShadowSettings.setCanDrawOverlays(true);
                System.out.println("   <- allowed");
                // The asking screen gets RESULT_CANCELED, as when the user backs out of the
                // settings screen. The permission itself comes from setCanDrawOverlays above.
                shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
                server.settle();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A component class missing from the classpath stops the run with
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
    }

    /**
     * A depth-first walk that collects the non-empty texts of TextViews. Buttons and edit fields
     * are included, since they extend TextView.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown leaves out views hidden by themselves or by any ancestor.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
