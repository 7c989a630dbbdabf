/*
 * Tests the departure photo screen against two picture sections stored before each test: type 101,
 * which is required, and type 102, which is optional, each allowing two pictures. One test takes a
 * photo into the first section and follows it through upload, the EXIF metadata and red stamp
 * written into the file, and deletion. The other test checks that the finish button refuses until
 * the required section has a stored picture.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Base64;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignPhotoActivityTest extends PhotoFixture {

    @Before
    public void departureSections() {
        // The cached task supplies case C9001 and task T9001, which every query and upload check
        // below uses.
        cacheTask("SignPhotoActivitydata", task("33"));
        section(101, "车头照", 1, 1);
        section(102, "车尾照", 0, 2);
    }

    /**
     * Each section matches the task through org 3001, category string "5" and category 5 from
     * task(). Orders 1 and 2 put section 101 at child 0 and section 102 at child 1, which is how
     * grid(a, 0) reaches type 101.
     */
    private void section(int type, String label, int required, int order) {
        PicExampleEntity2 e = new PicExampleEntity2();
        e.setCaseFromOrgId(3001);
        e.setMulitRescueCategorys("5");
        e.setRealRescueCategory(5);
        e.setStepIdx(0);
        e.setOrderNo(order);
        e.setPictureType(type);
        e.setPicturelabel(label);
        e.setRequiredFlag(required);
        e.setMaxNum(2);
        e.save();
    }

    private GridView grid(Activity a, int section) {
        return ((LinearLayout) a.findViewById(R.id.ll_arrive_content)).getChildAt(section).findViewById(R.id.gv_img);
    }

    private List<PicEntity> photos() {
        return new Select().from(PicEntity.class).where("task_id = ?", "T9001").execute();
    }

    @Test
    public void takenPhotoIsAddressedStampedTaggedAndUploadedThenDeleted() throws Exception {
        SignPhotoActivity a = open(SignPhotoActivity.class);
        tap(grid(a, 0), 0);
        File shot = shoot(a);
        // Waits until exactly one row exists and its cast status is 99; the upload checks only run
        // after that.
        server.await(() -> photos().size() == 1 && photos().get(0).getCastStatus() == 99);

        // The cached task's case address is stored as the picture-address preference.
        assertEquals("江苏省南京市秦淮区中华路88号", server.prefs().getString("com.melberex.rescue.PICTURE_ADDRESS_"));
        JsonObject upload = server.backend.list("caseFiles").get(0).getAsJsonObject();
        assertEquals("C9001", upload.get("caseId").getAsString());
        assertEquals("T9001", upload.get("taskId").getAsString());
        assertEquals("101", upload.get("fileType").getAsString());
        assertEquals("1001", upload.get("operId").getAsString());
        // fileLat comes from the fixture's GPS fix at latitude 32.0272, so it starts with 32.02.
        assertTrue(upload.get("fileLat").getAsString().startsWith("32.02"));
        // The fileId the backend received is the value the row stores as its image URL.
        assertEquals(upload.get("fileId").getAsString(), photos().get(0).getImgUrl());
        assertEquals(shot.getPath(), grid(a, 0).getAdapter().getItem(0));

        ExifInterface exif = new ExifInterface(shot.getPath());
        // ImageDescription holds Base64-encoded UTF-8 JSON carrying the case id and the file type.
        JsonObject meta = JsonParser.parseString(new String(Base64.decode(exif.getAttribute("ImageDescription"), Base64.DEFAULT), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("C9001", meta.get("caseId").getAsString());
        assertEquals(101, meta.get("fileType").getAsInt());
        assertEquals("N", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        float[] position = new float[2];
        assertTrue(exif.getLatLong(position));
        // getLatLong fills the array as [latitude, longitude], and 32.027 within 0.01 matches the
        // fixture's fix.
        assertEquals(32.027, position[0], 0.01);
        Bitmap stamped = BitmapFactory.decodeFile(shot.getPath());
        // The 800x600 capture is saved 720 pixels wide.
        assertEquals(720, stamped.getWidth());
        assertTrue("red watermark at the top left", hasRed(stamped, 0, 0, 360, 150));

        // A frame passes so the grid has laid out its cells before the delete icon is clicked.
        frame();
        grid(a, 0).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        confirm();
        // After the confirm, the backend file list empties, the row and the local file go, and the
        // first cell falls back to the string "null".
        server.await(() -> server.backend.list("caseFiles").size() == 0);
        server.settle();
        assertTrue(photos().isEmpty());
        assertFalse(shot.exists());
        assertEquals("null", grid(a, 0).getAdapter().getItem(0));
    }

    @Test
    public void departureIsSubmittedOnlyWithEveryRequiredSection() {
        SignPhotoActivity a = open(SignPhotoActivity.class);
        a.findViewById(R.id.btn_success).performClick();
        confirm();
        assertEquals("请上传车头照照片", toast());
        assertFalse(a.isFinishing());

        // A row with type 101 and cast status 99 stands for a stored required picture; the file at
        // its path is never written.
        new PicEntity().setCaseId("C9001").setTaskId("T9001").setImgType(101).setCastStatus(99)
                .setImgLocalPath(new File(app.getExternalCacheDir(), "rescue_front.jpg").getPath()).save();
        // A new screen is opened so its grid is built from the row just saved, and the first
        // section then shows two cells.
        a = open(SignPhotoActivity.class);
        assertEquals(2, grid(a, 0).getAdapter().getCount());
        a.findViewById(R.id.btn_success).performClick();
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
