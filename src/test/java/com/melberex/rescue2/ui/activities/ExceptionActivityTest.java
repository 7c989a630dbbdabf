/*
 * Tests the exception report screen with an UploadService bound in-process. Choosing a type loads
 * its subtypes; an image picked through the photo dialog is uploaded, and its URL goes with the
 * report filed through the first menu item. The detail screen then shows that report by its record
 * id. Other tests check that a photo deleted after upload is not sent, and that an unknown record
 * id closes the detail page with a toast.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.R;
import com.melberex.rescue2.fastdfsclient.UploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExceptionActivityTest extends PhotoFixture {

    /**
     * Binding requests for UploadService are answered with the binder of a service built here, so
     * uploads in each test run inside the test process.
     */
    @Before
    public void uploadService() {
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), service.onBind(null));
    }

    @Test
    public void reportWithTypeSubtypeTextAndImageIsFiledThenShownByRecordId() throws Exception {
        ExceptionActivity a = open(ExceptionActivity.class, "C9001");
        Spinner type = a.findViewById(R.id.spr_type);
        assertEquals(4, type.getAdapter().getCount());
        // Submitting before any type is chosen is refused with a toast.
        shadowOf(a).clickMenuItem(Menu.FIRST);
        assertEquals("请选择类型", toast());

        type.setSelection(1);
        // frame lets the selection callback run, and settle lets the subtype request it starts
        // finish, before the subtype list is read.
        frame();
        server.settle();
        Spinner subtype = a.findViewById(R.id.spr_subtype);
        assertEquals("客户电话空号", subtype.getAdapter().getItem(1));
        subtype.setSelection(1);
        ((EditText) a.findViewById(R.id.et_desc)).setText("客户电话无法接通");

        GridView grid = a.findViewById(R.id.myGridView);
        // Tapping the empty tile opens a dialog; the second button in its bottom container leads
        // to the picker that pick answers with duty.jpg.
        tap(grid, 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_container)).getChildAt(1).performClick();
        pick(a, "duty.jpg");
        // The grid item turns into an http URL only when the upload completes; submitting earlier
        // would send no URL.
        server.await(() -> String.valueOf(grid.getAdapter().getItem(0)).startsWith("http"));
        String url = (String) grid.getAdapter().getItem(0);

        shadowOf(a).clickMenuItem(Menu.FIRST);
        // The backend already holds one caseDuties row, so the new report is the second, read at
        // index 1.
        server.await(() -> server.backend.list("caseDuties").size() == 2);
        server.settle();
        JsonObject filed = server.backend.list("caseDuties").get(1).getAsJsonObject();
        assertEquals("C9001", filed.get("caseId").getAsString());
        // Type position 1 with subtype position 1 is filed as remarkType 1 and secondRemarkType
        // 11.
        assertEquals(1, filed.get("remarkType").getAsInt());
        assertEquals(11, filed.get("secondRemarkType").getAsInt());
        assertEquals("客户电话无法接通", filed.get("remark").getAsString());
        assertEquals(url, filed.getAsJsonArray("imageFileUrl").get(0).getAsString());
        assertEquals("报备成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The detail page is opened with the recordId the backend gave the new row. It shows the
        // same type label, text and image URL.
        ExceptionDetailActivity detail = open(ExceptionDetailActivity.class, filed.get("recordId").getAsString());
        assertEquals("张工", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("无法联系客户", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("客户电话无法接通", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(url, ((GridView) detail.findViewById(R.id.myGridView)).getAdapter().getItem(0));
    }

    @Test
    public void photoDeletedAfterUploadIsNotSentWithTheReport() throws Exception {
        ExceptionActivity a = open(ExceptionActivity.class, "C9001");
        ((Spinner) a.findViewById(R.id.spr_type)).setSelection(2);
        ((EditText) a.findViewById(R.id.et_desc)).setText("车辆已自行离开");
        GridView grid = a.findViewById(R.id.myGridView);
        tap(grid, 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_container)).getChildAt(1).performClick();
        pick(a, "duty.jpg");
        server.await(() -> String.valueOf(grid.getAdapter().getItem(0)).startsWith("http"));

        frame();
        // frame runs before and after the delete, so the grid has laid out its first child and
        // then redraws without the photo.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        frame();
        // After deletion, the first slot holds the text "null" instead of the URL.
        assertEquals("null", grid.getAdapter().getItem(0));
        shadowOf(a).clickMenuItem(Menu.FIRST);
        server.await(() -> server.backend.list("caseDuties").size() == 2);
        server.settle();
        JsonObject filed = server.backend.list("caseDuties").get(1).getAsJsonObject();
        assertEquals(2, filed.get("remarkType").getAsInt());
        // The message shows whatever imageFileUrl was sent. The check passes when the field is
        // missing or is an empty array.
        assertFalse(String.valueOf(filed.get("imageFileUrl")), filed.has("imageFileUrl") && filed.getAsJsonArray("imageFileUrl").size() > 0);
        assertEquals("报备成功", toast());
    }

    @Test
    public void unknownRecordClosesTheDetailPage() {
        ExceptionDetailActivity detail = open(ExceptionDetailActivity.class, "R0000");
        assertEquals("报备记录不存在", toast());
        assertTrue(detail.isFinishing());
    }
}
