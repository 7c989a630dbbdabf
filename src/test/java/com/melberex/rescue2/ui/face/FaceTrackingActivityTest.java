/*
 * Tests face capture. One test drives FaceTrackingActivity's camera path by hand: it fires the
 * surface callbacks, reads the camera manager and camera through reflection, reports a detected
 * face, feeds a blank preview frame, confirms the dialog and checks the returned photo path. The
 * other test checks that FaceHandleServer counts and clears the files in the external cache's
 * "face" folder.
 */
package com.melberex.rescue2.ui.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceTrackingActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void aPreviewFrameIsSavedAsTheFaceAndItsPathReturned() throws Exception {
        server.login("tech01");
        ActivityController<FaceTrackingActivity> c = Robolectric.buildActivity(FaceTrackingActivity.class).setup();
        FaceTrackingActivity a = c.get();
        SurfaceView surface = a.findViewById(R.id.java_surface_view);
        // The callbacks are fired by hand so that code waiting on surfaceCreated runs under
        // Robolectric's fake surface holder.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        // Reflection reads the fields named cameraManager and camera so the test can call the
        // manager's detection and frame callbacks directly.
        Field f = FaceTrackingActivity.class.getDeclaredField("cameraManager");
        f.setAccessible(true);
        CameraManager manager = (CameraManager) f.get(a);
        Field cf = CameraManager.class.getDeclaredField("camera");
        cf.setAccessible(true);
        Camera camera = (Camera) cf.get(manager);

        // Before any face has been reported, tapping the capture button only shows the no-face
        // toast.
        a.findViewById(R.id.take_profile_photo).performClick();
        assertEquals("未检测到人脸，请把摄像头对准人脸", ShadowToast.getTextOfLatestToast());

        manager.onFaceDetection(new Camera.Face[]{new Camera.Face()}, camera);
        a.findViewById(R.id.take_profile_photo).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.profile_camera_ok).getVisibility());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is width × height × 3 / 2 bytes, the size of a YUV 4:2:0 preview frame such as
        // NV21. For example, 640 × 480 gives 460800 bytes, all zero here.
        manager.onPreviewFrame(new byte[size.width * size.height * 3 / 2], camera);
        // After the frame, registerStatus is 2 and FaceHandleServer counts one stored face.
        assertEquals(2, manager.registerStatus);
        assertEquals(1, FaceHandleServer.getInstance().getFaceNumber(a));

        a.findViewById(R.id.profile_camera_ok).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is advanced 2.1 seconds so work posted with a delay after the confirm
        // button runs before the result is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        File saved = new File(shadowOf(a).getResultIntent().getStringExtra("photoPath"));
        // The saved photo is named after the logged-in account, tech01, and is not empty.
        assertEquals("tech01.jpg", saved.getName());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void clearDeletesTheStoredFaces() throws Exception {
        server.login("tech01");
        FaceTrackingActivity a = Robolectric.buildActivity(FaceTrackingActivity.class).setup().get();
        // The two empty files are created in the folder that FaceHandleServer counts, so the count
        // is 2 before clearing.
        File dir = new File(a.getExternalCacheDir(), "face");
        dir.mkdirs();
        new File(dir, "a.jpg").createNewFile();
        new File(dir, "b.jpg").createNewFile();
        assertEquals(2, FaceHandleServer.getInstance().getFaceNumber(a));
        // clearAllFaces returns the number of files it removed, here 2, and the count drops to 0
        // afterwards.
        assertEquals(2, FaceHandleServer.getInstance().clearAllFaces(a));
        assertEquals(0, FaceHandleServer.getInstance().getFaceNumber(a));
    }
}
