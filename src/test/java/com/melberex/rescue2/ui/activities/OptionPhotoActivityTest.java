/*
 * Checks the review-photo screen for two values of its first intent value. With 1 it shows the
 * extra sample block and needs a camera photo before the finish dialog can end the screen. With 3
 * it hides that block. Before each test, every media source reports a length, and the task is
 * cached under the key data with status 36.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.selmeza.library.utils.EncryptionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionPhotoActivityTest extends PhotoFixture {

    @Before
    public void task() {
        // Every media source the screen plays reports a 3000 ms duration and a preparation delay
        // of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        cacheTask("data", task("36"));
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void insurerReviewPhotoIsStampedKeptAsType900AndSubmitted() throws Exception {
        // Intent values are the review kind 1 and the case address.
        OptionPhotoActivity a = open(OptionPhotoActivity.class, 1, "江苏省南京市秦淮区中华路88号");
        assertTrue(text(a, R.id.option_alert).contains("五星好评并做10分推荐"));
        assertTrue(text(a, R.id.option_text).contains("10分好评"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_option_nps).getVisibility());
        // Finishing before any photo exists is refused after the dialog, with a toast asking for
        // the owner's review photo.
        click(a, R.id.btn_option_success);
        confirm();
        assertEquals("请拍摄车主好评照片", toast());

        GridView grid = a.findViewById(R.id.gv_option_img);
        tap(grid, 0);
        // shoot fills the empty capture file the screen prepared and returns the camera result for
        // it.
        File shot = shoot(a);
        server.await(() -> shot.getPath().equals(grid.getAdapter().getItem(0)));
        // The photo row is found by task and picture type 900; its cast status, status text and
        // the MD5 of its path pin down what the screen stored.
        PicEntity row = new Select().from(PicEntity.class).where("task_id = ? and img_type = ?", "T9001", 900).<PicEntity>execute().get(0);
        assertEquals(36, row.getCastStatus());
        assertEquals("picture", row.getStatus());
        assertEquals(EncryptionUtils.getMD5(shot.getPath()), row.getFileMd5());
        // A red pixel in the top-left 360x150 area shows that the stamp was drawn onto the saved
        // JPEG.
        assertTrue(hasRed(BitmapFactory.decodeFile(shot.getPath()), 0, 0, 360, 150));
        // No backend call starts with /oms/caseFile/, so at this point the photo is only kept
        // locally.
        assertTrue(server.backend.calls.stream().noneMatch(c -> c[0].startsWith("/oms/caseFile/")));

        // Now that a photo exists, the same finish and confirm end the screen with RESULT_OK.
        click(a, R.id.btn_option_success);
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void plainReviewAsksForFullMarksWithoutTheInsurerSample() {
        OptionPhotoActivity a = open(OptionPhotoActivity.class, 3, "");
        assertTrue(text(a, R.id.option_alert).contains("满分好评"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_option_nps).getVisibility());
    }
}
