/*
 * Covers video handling in four places: the recording screen driven by its progress ring, the base
 * screen's handling of a returned clip, playback of a given path, and the text stamp drawn for
 * video. Activities are built by Robolectric alongside a backend rule. The recording waits poll
 * the main looper, because the ring's progress advances over time. The stamp test reads pixels
 * from a native-graphics bitmap through two helpers: one looks for strongly red pixels and the
 * other counts non-black ones.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.VideoView;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.ui.opengl.vedioutils.StringBitmapParameter;
import com.melberex.rescue2.ui.opengl.vedioutils.VedioUtil;
import com.melberex.rescue2.widgets.CircularProgressView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordedActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Polls up to 1000 times at 20 ms intervals, about 20 seconds in all, and idles the main
     * looper each round so posted progress updates run. On timeout it returns without failing,
     * which is why the first wait is followed by an assertion of the same condition.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recordingFollowsTheRingAndReturnsTheClip() throws Exception {
        final RecordedActivity a = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        final CircularProgressView ring = a.findViewById(R.id.mCapture);
        // The first click starts recording, and the ring's process grows while it runs.
        ring.performClick();
        waitFor(() -> ring.getProcess() >= 200);
        assertTrue(ring.getProcess() >= 200);
        // The second click, made once process has reached 200, stops recording: the filter button
        // appears, the ring hides, and its process falls back to 0.
        ring.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_camera_filter).getVisibility());
        assertEquals(View.GONE, ring.getVisibility());
        waitFor(() -> ring.getProcess() == 0);

        // The filter button hands the clip back; the result intent's path lies under
        // Constants.VEDIO_PATH and ends in .mp4.
        a.findViewById(R.id.btn_camera_filter).performClick();
        ShadowActivity sa = shadowOf(a);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        String path = sa.getResultIntent().getStringExtra("path");
        assertTrue(path, path.startsWith(Constants.VEDIO_PATH) && path.endsWith(".mp4"));
    }

    @Test
    public void anEmptyRecordingIsRefusedAndARealOneIsTaken() throws Exception {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<String> taken = new ArrayList<>();
        // The listener records every path the base screen accepts.
        a.setOnNewPicListener(-1, "", new OnNewPicListener() {
            @Override
            public void add(String path, String fileId, boolean isSuccess, long fileSize, Double[] latLng, String msg) {
                taken.add(path);
            }
        });
        // The two temporary files differ only in length: empty has 0 bytes and clip has 2048.
        File empty = File.createTempFile("clip", ".mp4");
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        // Each pass starts recording, checks that the started screen is RecordedActivity and
        // returns the file's path under path. The assertions after the loop show that only the
        // non-empty file reaches the listener.
        for (File f : new File[]{empty, clip}) {
            a.startVedio(a);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(RecordedActivity.class.getName(), started.getComponent().getClassName());
            shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("path", f.getAbsolutePath()));
        }
        assertEquals(1, taken.size());
        assertEquals(clip.getAbsolutePath(), taken.get(0));
    }

    @Test
    public void playsTheClipItIsGiven() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // showActivity passes the path as the single intent value the player reads.
        host.showActivity(VideoPlayActivity.class, "/sdcard/rescue2/video/1.mp4");
        Intent intent = shadowOf(host).getNextStartedActivity();
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = a.findViewById(R.id.videoView);
        // The shadow keeps the path handed to the VideoView and whether playback was started.
        assertEquals("/sdcard/rescue2/video/1.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stampDrawsEachLineAndSplitsTheLongOnes() {
        ArrayList<StringBitmapParameter> lines = new ArrayList<>();
        // The first line uses IS_RIGHT; the second uses the default alignment and is long enough
        // to wrap at width 400.
        lines.add(new StringBitmapParameter("2026-12-15 18:30:00", VedioUtil.IS_RIGHT));
        lines.add(new StringBitmapParameter("张工 城南救援队 南山路八十八号"));
        // Width 400 and height 600 are passed before the 0 and the line list, and the two
        // assertions below check them.
        Bitmap stamp = VedioUtil.StringListtoBitmap(400, 600, 0, lines);
        assertEquals(400, stamp.getWidth());
        assertEquals(600, stamp.getHeight());
        // Three text rows start 100 px apart: the date on the right, the long line split in two.
        // Lines are 100 px apart from the top: the red date on the right, then the long line
        // split over the following rows; nothing below them.
        assertTrue(redInk(stamp, 105, 155, 200, 400));
        assertNotEquals(0, rowInk(stamp, 205, 255, 0, 400));
        assertNotEquals(0, rowInk(stamp, 305, 355, 0, 400));
        assertEquals(0, rowInk(stamp, 500, 600, 0, 400));
        // With no lines, the height is a quarter of the width: 400 / 4 = 100, so the 600 passed in
        // is not kept.
        assertEquals(400 / 4, VedioUtil.StringListtoBitmap(400, 600, 0, new ArrayList<StringBitmapParameter>()).getHeight());
    }

    /**
     * Tests the packed ARGB int: the red byte (bits 16-23) must be above 0xC0 and the low byte,
     * blue, below 0x40; green is not checked. Both ranges are half-open, and the y range comes
     * before the x range, the opposite of hasRed.
     */
    private static boolean redInk(Bitmap b, int y0, int y1, int x0, int x1) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int c = b.getPixel(x, y);
                if (((c >> 16) & 0xFF) > 0xC0 && (c & 0xFF) < 0x40) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts pixels whose low 24 RGB bits are non-zero, ignoring alpha, so only black pixels of
     * any alpha count as empty; the ranges are half-open like redInk's.
     */
    private static int rowInk(Bitmap b, int y0, int y1, int x0, int x1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if ((b.getPixel(x, y) & 0xFFFFFF) != 0) {
                    n++;
                }
            }
        }
        return n;
    }
}
