/*
 * Wraps the platform Camera in a SurfaceView of fixed size. It opens the first camera facing the
 * requested way, or else the default one, applies the flash setting and shows the preview once the
 * surface exists. openCamera is called from the constructor, onResume and takePicture, and does
 * nothing while a camera is held; releaseCamera is its counterpart. takePicture admits one shot at
 * a time and shows the indicator until the JPEG is handed on.
 */
package com.melberex.rescue2.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Camera preview of the given size on the front or rear camera. The camera is opened on resume and
 * released on pause; a shot shows the focus indicator until the JPEG arrives.
 */
public class XXCameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "XXCameraView";

    private final boolean mUseFrontCamera;
    private Camera mCamera;
    private ImageView mIvIndicator;
    private boolean mRecording = false;
    private boolean mFlash = false;
    private boolean mTakingPicture = false;

    public XXCameraView(Context context, int width, int height, boolean useFrontCamera) {
        super(context);
        mUseFrontCamera = useFrontCamera;
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        getHolder().addCallback(this);
        openCamera();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        int facing = mUseFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Stops at the first camera whose facing matches; Camera.open(i) throws if that camera
            // is busy, which the catch below logs.
            for (int i = 0; i < Camera.getNumberOfCameras() && mCamera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    mCamera = Camera.open(i);
                }
            }
            if (mCamera == null) {
                // Falls back to the default camera when none faces the requested way.
                mCamera = Camera.open();
            }
            if (mCamera != null) {
                applyFlash();
                // The preview can start only on a valid surface; otherwise surfaceCreated starts
                // it once the surface appears.
                if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                    startPreview(getHolder());
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "camera unavailable", e);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void applyFlash() {
        Camera.Parameters p = mCamera.getParameters();
        // Torch keeps the light on during the preview rather than firing only with the shot.
        p.setFlashMode(mFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(p);
    }

    public void setIVIndicator(ImageView indicator) {
        mIvIndicator = indicator;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void setFlashAble(boolean flash) {
        mFlash = flash;
        if (mCamera != null) {
            applyFlash();
        }
    }

    /** Takes a JPEG; the preview starts again after it is delivered. */
    public void takePicture(final Camera.PictureCallback callback) {
        openCamera();
        // mTakingPicture rejects a second tap until the JPEG callback of the first has run or the
        // camera is released.
        if (mCamera == null || mTakingPicture) {
            return;
        }
        if (mIvIndicator != null) {
            mIvIndicator.setAlpha(1f);
        }
        mTakingPicture = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mTakingPicture = false;
                if (mIvIndicator != null) {
                    mIvIndicator.setAlpha(0f);
                }
                callback.onPictureTaken(data, camera);
                // The camera stops its preview after a shot, so it is restarted here unless the
                // camera was released meanwhile.
                if (mCamera != null) {
                    mCamera.startPreview();
                }
            }
        });
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        releaseCamera();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // Clears the pending-shot flag too, so a reopened camera accepts a new shot even if
            // the old shot never called back.
            mTakingPicture = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open until onPause or releaseCamera.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
