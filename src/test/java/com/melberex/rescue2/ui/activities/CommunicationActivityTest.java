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
        System.out.println("T " + System.currentTimeMillis() + " TaskDetailActivity a = open('T5001');");
        shadowOf(a).clickMenuItem(5);
        System.out.println("T " + System.currentTimeMillis() + " shadowOf(a).clickMenuItem(5);");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        System.out.println("T " + System.currentTimeMillis() + " shadowOf(ShadowAlertDialog.getLatestAler");
        Intent intent = shadowOf(a).getNextStartedActivity();
        System.out.println("T " + System.currentTimeMillis() + " Intent intent = shadowOf(a).getNextStart");
        CommunicationActivity c = Robolectric.buildActivity(CommunicationActivity.class, intent).setup().get();
        System.out.println("T " + System.currentTimeMillis() + " CommunicationActivity c = Robolectric.bu");
        server.settle();
        System.out.println("T " + System.currentTimeMillis() + " server.settle();");
        assertEquals("苏A11111", ((TextView) c.findViewById(R.id.tv_car_no)).getText().toString());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals('苏A11111', ((TextView) c.fi");
        assertEquals(0, c.mAdapter.getCount());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals(0, c.mAdapter.getCount());");

        ((EditText) c.findViewById(R.id.et_remark)).setText("已到楼下，请客户下楼");
        System.out.println("T " + System.currentTimeMillis() + " ((EditText) c.findViewById(R.id.et_remar");
        c.findViewById(R.id.btn_send).performClick();
        System.out.println("T " + System.currentTimeMillis() + " c.findViewById(R.id.btn_send).performCli");
        server.settle();
        System.out.println("T " + System.currentTimeMillis() + " server.settle();");
        assertEquals(1, c.mAdapter.getCount());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals(1, c.mAdapter.getCount());");
        assertEquals("已到楼下，请客户下楼", c.mAdapter.getItem(0).getRemark());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals('已到楼下，请客户下楼', c.mAdapter.ge");
        assertEquals("张工", c.mAdapter.getItem(0).getCreateUserName());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals('张工', c.mAdapter.getItem(0)");
        assertEquals("", ((EditText) c.findViewById(R.id.et_remark)).getText().toString());
        System.out.println("T " + System.currentTimeMillis() + " assertEquals('', ((EditText) c.findViewB");
    }
}
