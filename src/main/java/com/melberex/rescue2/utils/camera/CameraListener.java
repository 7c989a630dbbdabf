/*
 * Callbacks for camera events: opening with orientation and mirroring, each NV21 preview frame,
 * closing, errors and configuration changes.
 */
package com.melberex.rescue2.utils.camera;

import android.hardware.Camera;

public interface CameraListener {
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);


    void onPreview(byte[] nv21, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}
