/*
 * Opens the invite page with the task cached under data at status 36, checks that its prompt asks
 * for 10 points, and checks that a single click on the finish button, with no dialog, ends it with
 * RESULT_OK.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.widget.TextView;

import com.melberex.rescue2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TPOptionPhotoActivityTest extends PhotoFixture {

    @Test
    public void invitePageAsksForTenPointsAndReturnsOk() {
        cacheTask("data", task("36"));
        TPOptionPhotoActivity a = open(TPOptionPhotoActivity.class);
        assertTrue(((TextView) a.findViewById(R.id.option_alert)).getText().toString().contains("10分"));
        click(a, R.id.btn_option_success);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
