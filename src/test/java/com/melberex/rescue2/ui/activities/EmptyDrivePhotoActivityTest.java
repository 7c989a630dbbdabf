/*
 * Tests the failed-rescue photo screen. The example rows saved by sample define which photo types
 * the screen asks for. A required failed-rescue photo blocks submit until one is taken; it is then
 * uploaded as a case file of type 207, and submit returns the handle reason. A per-type maximum of
 * one leaves no add tile, and a photo taken with no location fix is still uploaded.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.JsonObject;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmptyDrivePhotoActivityTest extends PhotoFixture {

    /**
     * Saves one photo-type example row for org 3001 and category "5", the same values passed to
     * open below, with room for two photos. A required value of 1 makes that type mandatory.
     */
    private void sample(int type, String label, int required) {
        PicExampleEntity2 e = new PicExampleEntity2();
        e.setCaseFromOrgId(3001);
        e.setMulitRescueCategorys("5");
        e.setPictureType(type);
        e.setPicturelabel(label);
        e.setRequiredFlag(required);
        e.setMaxNum(2);
        e.save();
    }

    @Test
    public void failedRescuePhotoIsRequiredThenHandleReasonIsReturned() throws Exception {
        cacheTask("data", task("34"));
        // A position fix is set before any capture; the third test leaves it out on purpose.
        MyApplication.getInstance().setLocation(32.0272, 118.7802, 0f, 0f);
        sample(207, "救援失败现场照", 1);
        sample(3, "确认书", 0);
        // The "7" passed here is the handleReason expected back in the result intent.
        EmptyDrivePhotoActivity a = open(EmptyDrivePhotoActivity.class, "C9001", "T9001", "34", 1, 3001, 5, "7", 1, "5");
        assertEquals("救援失败现场照", ((TextView) a.findViewById(R.id.tv_failed_photo_label)).getText().toString());
        click(a, R.id.btn_sub);
        confirm();
        // The confirm dialog comes before the photo check, so the toast appears only after
        // confirming, and the screen stays open.
        assertEquals("请上传救援失败照片", toast());
        assertFalse(a.isFinishing());

        GridView grid = a.findViewById(R.id.gv_failed_img);
        tap(grid, 0);
        File shot = shoot(a);
        // The wait ends when the type-207 row reaches cast_status 99, by which point the backend
        // holds the uploaded case file read next.
        server.await(() -> new Select().from(PicEntity.class).where("img_type = ? and cast_status = ?", 207, 99).execute().size() == 1);
        JsonObject kept = server.backend.list("caseFiles").get(0).getAsJsonObject();
        assertEquals("207", kept.get("fileType").getAsString());
        assertEquals(shot.getPath(), grid.getAdapter().getItem(0));
        // The bytes fetched back from the stored URL must equal the local file, so the upload
        // sends the captured image unchanged.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), fetch(kept.get("fileUrl").getAsString()));

        click(a, R.id.btn_sub);
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("7", shadowOf(a).getResultIntent().getStringExtra("handleReason"));
    }

    @Test
    public void failedRescueGridOffersNoSecondPhotoWhenItsOwnMaxIsOne() throws Exception {
        cacheTask("data", task("34"));
        MyApplication.getInstance().setLocation(32.0272, 118.7802, 0f, 0f);
        sample(207, "救援失败现场照", 1);
        sample(3, "确认书", 0);
        // The failed-rescue row allows one photo, the confirmation row two.
        new Update(PicExampleEntity2.class).set("max_num = ?", 1).where("picture_type = ?", 207).execute();
        EmptyDrivePhotoActivity a = open(EmptyDrivePhotoActivity.class, "C9001", "T9001", "34", 1, 3001, 5, "7", 1, "5");
        GridView grid = a.findViewById(R.id.gv_failed_img);
        // With a maximum of one and no photo yet, the grid holds a single tile.
        assertEquals(1, grid.getAdapter().getCount());
        tap(grid, 0);
        File shot = shoot(a);
        server.await(() -> new Select().from(PicEntity.class).where("img_type = ? and cast_status = ?", 207, 99).execute().size() == 1);
        // The photo takes the only place: no add tile is left for a second one.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(shot.getPath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void failedRescuePhotoTakenBeforeAnyLocationFixIsKept() throws Exception {
        // No position has been reported yet, neither in this run nor stored from an earlier one.
        cacheTask("data", task("34"));
        sample(207, "救援失败现场照", 1);
        sample(3, "确认书", 0);
        EmptyDrivePhotoActivity a = open(EmptyDrivePhotoActivity.class, "C9001", "T9001", "34", 1, 3001, 5, "7", 1, "5");
        GridView grid = a.findViewById(R.id.gv_failed_img);
        tap(grid, 0);
        File shot = shoot(a);
        // The test waits for upload completion as in the first test, so the missing location fix
        // must not stop the upload.
        server.await(() -> new Select().from(PicEntity.class).where("img_type = ? and cast_status = ?", 207, 99).execute().size() == 1);
        assertEquals(shot.getPath(), grid.getAdapter().getItem(0));
        assertEquals("207", server.backend.list("caseFiles").get(0).getAsJsonObject().get("fileType").getAsString());
    }
}
