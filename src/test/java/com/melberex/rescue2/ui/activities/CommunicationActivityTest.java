/*
 * Reaches the communication screen from the task screen, through menu item 5 and the second entry
 * of the dialog it shows. The test then checks that the case's plate is shown, the list starts
 * empty, and a sent remark becomes the only entry with its creator's name while the input is
 * cleared.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melberex.rescue2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The task's communication records, opened from the task screen's "更多" menu. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest extends TaskFixture {

    @Test
    public void newEntryIsSentAndListed() {
        TaskDetailActivity a = open("T5001");
        // Menu item id 5 and dialog index 1 follow the task screen's current menu and dialog
        // order; if those change, these values must change too.
        shadowOf(a).clickMenuItem(5);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The intent the task screen actually started is used to build the activity, so the extras
        // it carries are the real ones.
        Intent intent = shadowOf(a).getNextStartedActivity();
        CommunicationActivity c = Robolectric.buildActivity(CommunicationActivity.class, intent).setup().get();
        server.settle();
        assertEquals("苏A11111", ((TextView) c.findViewById(R.id.tv_car_no)).getText().toString());
        assertEquals(0, c.mAdapter.getCount());

        ((EditText) c.findViewById(R.id.et_remark)).setText("已到楼下，请客户下楼");
        c.findViewById(R.id.btn_send).performClick();
        server.settle();
        assertEquals(1, c.mAdapter.getCount());
        assertEquals("已到楼下，请客户下楼", c.mAdapter.getItem(0).getRemark());
        assertEquals("张工", c.mAdapter.getItem(0).getCreateUserName());
        // After a successful send, the input field is empty again.
        assertEquals("", ((EditText) c.findViewById(R.id.et_remark)).getText().toString());
    }
}
