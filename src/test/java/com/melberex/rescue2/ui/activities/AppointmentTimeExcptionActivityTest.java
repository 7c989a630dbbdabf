/*
 * Opens the booking screen for case C5001, picks the second entry of the time spinner and checks
 * that confirming stores a case duty with that exact displayed time and remark type 25 before the
 * screen finishes.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.selmeza.library.utils.DataTransfer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Booking a rescue time for a case: today's slots, or only tomorrow's after 23:00. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTimeExcptionActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void chosenSlotIsReportedForTheCase() {
        server.login("tech01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentTimeExcptionActivity.class);
        // The case id travels into the screen as the single element of the list that DataTransfer
        // puts into the intent.
        DataTransfer.put(intent, Arrays.asList((Object) "C5001"));
        AppointmentTimeExcptionActivity a = Robolectric.buildActivity(AppointmentTimeExcptionActivity.class, intent).setup().get();
        // The preselected tab depends on the device clock. The test applies the same 23:00 rule,
        // so it passes at any hour.
        boolean late = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 23;
        assertTrue(((RadioButton) a.findViewById(late ? R.id.rb_tomorrow : R.id.rb_today)).isChecked());
        Spinner slots = (Spinner) a.findViewById(R.id.spr_time);
        // If today's spinner holds only one entry, position 1 does not exist, so the test switches
        // to tomorrow's list before selecting.
        if (!late && slots.getCount() == 1) {
            a.findViewById(R.id.rb_tomorrow).performClick();
        }
        slots.setSelection(1);
        server.settle();
        String chosen = ((TextView) a.findViewById(R.id.tv_appointment_time)).getText().toString();
        // The displayed time ends with a space and the chosen slot's text. That full string is
        // then used as the lookup key for the booking.
        assertTrue(chosen.endsWith(" " + slots.getItemAtPosition(1)));
        a.findViewById(R.id.btn_ok).performClick();
        server.settle();
        // The booking is found by bookRescueTime equal to the text on screen, so the stored value
        // must match the displayed one character for character.
        JsonObject booked = server.backend.find("caseDuties", "bookRescueTime", chosen);
        assertEquals("C5001", booked.get("caseId").getAsString());
        assertEquals("25", booked.get("remarkType").getAsString());
        assertTrue(a.isFinishing());
    }
}
