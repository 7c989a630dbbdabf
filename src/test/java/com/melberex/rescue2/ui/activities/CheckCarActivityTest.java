/*
 * Tests the car-condition check screen with PhotoFixture helpers. Damage marks and radio answers
 * alone cannot be submitted; once a damage photo is taken, the results are saved in preferences
 * keyed by the task id. The failed-rescue screen for the same task later uploads a worklist image
 * with red marks at the checked positions. The second test rebuilds the activity before taking the
 * photo and expects the photo row and saved answers to still belong to task T9001.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.selmeza.library.utils.DataTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckCarActivityTest extends PhotoFixture {

    @Test
    public void checkIsStoredPerTaskAndDrawnIntoTheWorklistImage() throws Exception {
        cacheTask("data", task("34"));
        CheckCarActivity a = open(CheckCarActivity.class, "C9001", "T9001", "34", 1, 3001, 5, 1, "江苏省南京市秦淮区中华路88号");
        // Two damage spots and two radio answers are set before any photo exists, so the first
        // submit must be refused with the photo toast.
        click(a, R.id.img_car_right_bad);
        click(a, R.id.img_car_front_bad);
        click(a, R.id.rb_carlun_nomal);
        click(a, R.id.rb_caryao_bad);
        click(a, R.id.btn_check_car_sub);
        assertEquals("请上传车况照片", toast());

        GridView grid = a.findViewById(R.id.gv_car_bad_img);
        tap(grid, 0);
        File shot = shoot(a);
        // await polls until the grid's first item is the captured file's path, which means the
        // capture has been handled.
        server.await(() -> shot.getPath().equals(grid.getAdapter().getItem(0)));
        PicEntity row = new Select().from(PicEntity.class).where("img_type = ?", 815).<PicEntity>execute().get(0);
        // Right after capture, the row for image type 815 is expected at cast_status 100; compare
        // the 99 awaited later for uploaded images.
        assertEquals(100, row.getCastStatus());
        click(a, R.id.btn_check_car_sub);
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The flag list has five entries in a fixed order, and the order matters to the assertion.
        assertEquals(Arrays.asList(false, true, true, false, true), server.prefs().getBooleanList("com.melberex.rescue.carcheck_T9001"));
        List<String> answers = server.prefs().getStringList("com.melberex.rescue.carcheckselect_T9001");
        // Only the first three of the 13 stored answers are pinned here; the rest are checked by
        // count alone.
        assertEquals(Arrays.asList("1", "0", "-1"), answers.subList(0, 3));
        assertEquals(13, answers.size());

        // The failed-rescue screen for the same task reads the check stored above when it builds
        // the worklist image.
        EmptyDrivePhotoActivity failed = open(EmptyDrivePhotoActivity.class, "C9001", "T9001", "34", 1, 3001, 5, "5", 1, "5");
        click(failed, R.id.btn_openorder);
        // Returning RESULT_OK to the activity the button started lets the screen continue to the
        // upload.
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        server.await(() -> server.backend.list("caseFiles").size() == 1);
        JsonObject upload = server.backend.list("caseFiles").get(0).getAsJsonObject();
        assertEquals("3", upload.get("fileType").getAsString());
        PicEntity worklist = new Select().from(PicEntity.class).where("img_type = ?", 3).<PicEntity>execute().get(0);
        // The worklist file is decoded only after its row (type 3) reaches cast_status 99.
        server.await(() -> new Select().from(PicEntity.class).where("img_type = ? and cast_status = ?", 3, 99).execute().size() == 1);
        Bitmap image = BitmapFactory.decodeFile(worklist.getImgLocalPath());
        // Mark positions are given in a 960×1500 frame and scaled to the real bitmap. For example,
        // a 480-pixel-wide image gives sx 0.5, so the north box spans x 160 to 175.
        float sx = image.getWidth() / 960f, sy = image.getHeight() / 1500f;
        assertTrue("north marked", hasRed(image, (int) (320 * sx), (int) (410 * sy), (int) (350 * sx), (int) (445 * sy)));
        assertTrue("west marked", hasRed(image, (int) (126 * sx), (int) (470 * sy), (int) (156 * sx), (int) (505 * sy)));
        // The east box must stay free of red, so marks drawn at every position would fail the
        // test.
        assertFalse("east not marked", hasRed(image, (int) (502 * sx), (int) (470 * sy), (int) (532 * sx), (int) (505 * sy)));
    }

    @Test
    public void photoTakenAfterRotationIsKeptForTheTask() throws Exception {
        cacheTask("data", task("34"));
        Intent intent = new Intent(app, CheckCarActivity.class);
        DataTransfer.put(intent, Arrays.asList("C9001", "T9001", "34", 1, 3001, 5, 1, "江苏省南京市秦淮区中华路88号"));
        ActivityController<CheckCarActivity> controller = Robolectric.buildActivity(CheckCarActivity.class, intent).setup();
        server.settle();
        // recreate destroys and rebuilds the activity as a rotation would, so the photo flow runs
        // on a new instance that must still know the task.
        controller.recreate();
        CheckCarActivity a = controller.get();

        GridView grid = a.findViewById(R.id.gv_car_bad_img);
        tap(grid, 0);
        File shot = shoot(a);
        server.await(() -> shot.getPath().equals(grid.getAdapter().getItem(0)));
        PicEntity row = new Select().from(PicEntity.class).where("img_type = ?", 815).<PicEntity>execute().get(0);
        assertEquals("T9001", row.getTaskId());
        click(a, R.id.btn_check_car_sub);
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(13, server.prefs().getStringList("com.melberex.rescue.carcheckselect_T9001").size());
    }
}
