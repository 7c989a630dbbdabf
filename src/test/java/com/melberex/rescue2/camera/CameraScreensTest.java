/*
 * Checks that each of the three camera screens takes a picture and returns it. Each test clicks
 * the screen's shutter and runs the main looper, then the shared helper checks that the activity
 * is finishing with RESULT_OK and that its result extra names an existing file directly inside the
 * external cache dir. setUp marks external storage as mounted before each test.
 */
package com.melberex.rescue2.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.melberex.rescue2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * key names the result extra that holds the file path; the file is returned for further
     * checks.
     */
    private static File returned(Activity a, String key) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        File f = new File(shadowOf(a).getResultIntent().getStringExtra(key));
        assertTrue(f.exists());
        assertEquals(a.getExternalCacheDir(), f.getParentFile());
        return f;
    }

    @Test
    public void cameraReturnsTheSavedPicture() {
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        a.findViewById(R.id.xx_take_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved name is "rescue_" followed by 14 digits and ".jpg".
        assertTrue(returned(a, "path").getName().matches("rescue_\\d{14}\\.jpg"));
    }

    @Test
    public void ddCameraShowsTheExampleOfItsImageTypeAndReturnsThePicture() {
        // imageType 502 selects the example image; the drawable's bitmap must come from the
        // electrify_after mipmap.
        Intent i = new Intent().putExtra("imageType", 502);
        DDCameraActivity a = Robolectric.buildActivity(DDCameraActivity.class, i).setup().get();
        ImageView example = a.findViewById(R.id.dd_example_picture);
        assertEquals(R.mipmap.electrify_after,
                shadowOf(((BitmapDrawable) example.getDrawable()).getBitmap()).getCreatedFromResId());
        a.findViewById(R.id.dd_take_picture).performClick();
        // Clock time is advanced by 1000 ms instead of only idling, so work posted with a delay
        // after the click also runs before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        returned(a, "path");
    }

    @Test
    public void idCardCameraReturnsTheCroppedCard() {
        IDCardCamera a = Robolectric.buildActivity(IDCardCamera.class).setup().get();
        a.findViewById(R.id.idcard_take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // IMAGE_PATH is the extra's key, and getImagePath must read the same path back from the
        // result intent.
        File card = returned(a, IDCardCamera.IMAGE_PATH);
        assertEquals(card.getPath(), IDCardCamera.getImagePath(shadowOf(a).getResultIntent()));
    }
}
