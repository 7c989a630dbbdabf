/*
 * Robolectric tests that drive the task detail screen for seeded tasks and then check what reached
 * the fake backend, or which screen was started. One test installs a fake call-log provider, taps
 * the customer's number, and expects a call record to be uploaded after a pause and resume cycle.
 * Others pick a rescue category on the selection screen and feed its result back, edit the remark
 * through the options menu dialog, and tap the address icon of a task whose destination has only a
 * name. After each action the test calls server.settle(), so queued backend replies are finished
 * before the assertions run.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.R;
import com.selmeza.library.utils.DataTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling the customer, changing the rescue category, the task remark and the tow destination's navigation. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailMoreTest extends TaskFixture {

    /** The phone's call log: one 95-second outgoing call to the customer of T5001. */
    public static class CallLogDevice extends ContentProvider {
        /**
         * Every query gets a cursor whose columns are the caller's projection. A row is added only
         * when the first selection argument equals the customer number of T5001, so any other
         * number gives an empty cursor. addRow needs exactly as many values as there are columns,
         * so the projection must have three columns, in the order date, duration, type. A null or
         * empty args array fails before any cursor is returned.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            if ("13900000001".equals(args[0])) {
                c.addRow(new Object[]{1717207200000L, 95, CallLog.Calls.OUTGOING_TYPE});
            }
            return c;
        }

        /**
         * The remaining overrides do nothing, because the test only reads the log.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void callRecordsAreUploadedAfterCallingTheCustomer() {
        // Registering under the call log authority sends the screen's call log queries to
        // CallLogDevice.
        Robolectric.setupContentProvider(CallLogDevice.class, CallLog.AUTHORITY);
        TaskDetailActivity a = open("T5001");
        a.findViewById(R.id.tv_phone).performClick();
        server.settle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        // Pausing and resuming stands in for the return from the dialer. The call record upload is
        // expected only after this cycle, once the second settle has run.
        controller.pause().resume();
        server.settle();
        // The record is found by the task's case id. Its duration, type and number must match the
        // single row that the fake provider returns.
        JsonObject record = server.backend.find("callRecords", "caseId", "C5001");
        assertEquals(95, record.get("recordDurationSecond").getAsInt());
        assertEquals(CallLog.Calls.OUTGOING_TYPE, record.get("recordType").getAsInt());
        assertEquals("13900000001", record.get("phoneNumber").getAsString());
    }

    @Test
    public void chosenRescueCategoryIsStored() {
        TaskDetailActivity a = open("T5001");
        a.findViewById(R.id.btn_change_rescueType).performClick();
        Intent select = shadowOf(a).getNextStartedActivity();
        // The selection screen is built from the exact intent the detail screen started, so it
        // receives the same extras it would get in a real launch.
        SelectRescueTypeActivity s = Robolectric.buildActivity(SelectRescueTypeActivity.class, select).setup().get();
        server.settle();
        ListView list = (ListView) s.findViewById(R.id.lv_rescue_type);
        ListAdapter items = list.getAdapter();
        // The loop checks every row whose item equals the tow label. If no row matches, nothing is
        // checked, and the assertion that the category is 1 fails.
        for (int i = 0; i < items.getCount(); i++) {
            if ("拖车".equals(items.getItem(i))) {
                list.setItemChecked(i, true);
            }
        }
        s.findViewById(R.id.btn_ok).performClick();
        server.settle();
        assertEquals(1, task("T5001").get("realRescueCategory").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Robolectric does not pass results between activities by itself, so the OK result is
        // delivered by hand. The detail screen is then expected to finish.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void remarkIsShownAndSaved() {
        TaskDetailActivity a = open("T5001");
        // The menu item with id 2 opens the remark dialog, prefilled with the task's existing
        // remark.
        shadowOf(a).clickMenuItem(2);
        server.settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText remark = (EditText) d.findViewById(R.id.et_remark);
        assertEquals("客户要求到场前先电话联系", remark.getText().toString());
        remark.setText("已电话联系，客户在B2层");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("保存成功", toast());
        // The saved remark is stored under jisRemark in the taskRemarks record for the task.
        assertEquals("已电话联系，客户在B2层", server.backend.find("taskRemarks", "taskId", "T5001").get("jisRemark").getAsString());
    }

    @Test
    public void towDestinationWithoutCoordinatesIsSearchedByName() {
        TaskDetailActivity a = open("T5901");
        // The address is read from the fragment in the framelayout container, not from the
        // activity's own layout.
        View page = a.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        assertEquals("南京南站", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());
        page.findViewById(R.id.iv_address).performClick();
        confirm();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchDestAddressActivity.class.getName(), search.getComponent().getClassName());
        // The whole list is compared, so the order and the element types both matter: the name
        // first, then the Integer 1.
        assertEquals(Arrays.asList("南京南站", 1), DataTransfer.get(search));
    }
}
