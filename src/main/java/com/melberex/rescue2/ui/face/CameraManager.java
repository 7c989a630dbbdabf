package com.melberex.rescue2.ui.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Runs the front camera for the face capture: tells whether a face is in view and, once a capture
 * is asked for (registerStatus 1), saves the next preview frame as the account's face image
 * (registerStatus 2) and shows it.
 */
public class CameraManager implements Camera.PreviewCallback, Camera.FaceDetectionListener {

    /** True while the camera sees a face. */
    public boolean isLivesFace;
    /** 0 idle, 1 capture the next frame, 2 captured. */
    public int registerStatus;

    private final Activity activity;
    private final CustomImageButton imageButton;
    private final SurfaceHolder holder;
    private Camera camera;
    private int cameraId;

    public CameraManager(Activity activity, CustomImageButton imageButton, SurfaceHolder holder) {
        this.activity = activity;
        this.imageButton = imageButton;
        this.holder = holder;
    }

    public void openDriver() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        camera.setFaceDetectionListener(this);
    }

    public void startPreview() {
        camera.startPreview();
        if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
            camera.startFaceDetection();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        isLivesFace = faces != null && faces.length > 0;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (registerStatus != 1) {
            return;
        }
        Bitmap frame = Utils.ByteToBitmap(data, camera.getParameters().getPreviewSize());
        if (frame == null) {
            return;
        }
        // The front camera's frames lie on their side and mirrored.
        Matrix m = new Matrix();
        m.postRotate(270);
        m.postScale(-1, 1);
        Bitmap face = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), m, true);
        if (FaceHandleServer.getInstance().registerNv21(activity, face)) {
            registerStatus = 2;
            imageButton.setImageBitmap(face);
        }
    }
}
