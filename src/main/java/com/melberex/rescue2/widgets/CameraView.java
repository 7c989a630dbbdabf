/*
 * Shows the camera preview on this TextureView and records MPEG-4 clips from the same camera with
 * MediaRecorder. The inner Driver owns the platform Camera: onResume opens it and starts the
 * preview, attaching the texture at once or later in onSurfaceTextureAvailable. startRecord
 * unlocks the open camera and hands it to a new MediaRecorder, and releaseRecorder relocks it,
 * which onDestroy does before closing the camera. Zoom, focus and torch change the open camera's
 * parameters directly, and the torch choice is also kept so that every later open applies it
 * again.
 */
package com.melberex.rescue2.widgets;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.melberex.rescue2.ui.opengl.camera.ICamera;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The recording screen's camera view. It stands in for a GL preview renderer: the preview goes
 * straight to a TextureView and the clip is recorded by MediaRecorder from the platform camera,
 * driven through ICamera.
 */
public class CameraView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Owns the platform camera; its camera field is null whenever no camera is open, and most
     * methods here return early on that.
     */
    private final Driver camera = new Driver();
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set by startRecord and cleared by releaseRecorder; pause, resume and stopRecord do nothing
     * while it is null.
     */
    private MediaRecorder recorder;
    private String savePath;
    /**
     * Kept so that Driver.open turns the torch on again whenever the camera is reopened.
     */
    private boolean flash;
    /**
     * Finger span at the last pinch step; 0 until a second finger first comes down.
     */
    private float pinchStart;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        // Tells Driver.open to skip preview and picture sizes narrower than 720 pixels.
        ICamera.Config config = new ICamera.Config();
        config.minPreviewWidth = 720;
        config.minPictureWidth = 720;
        camera.setConfig(config);
    }

    public int getCameraId() {
        return cameraId;
    }

    public void onResume() {
        if (camera.camera == null) {
            camera.open(cameraId);
            // The texture may not exist yet; then onSurfaceTextureAvailable attaches it and starts
            // the preview once it appears.
            if (isAvailable()) {
                camera.setPreviewTexture(getSurfaceTexture());
            }
            camera.preview();
        }
    }

    /** A running clip is paused; it goes on with resume(true). */
    public void onPause() {
        // MediaRecorder.pause and resume exist only from API 24, so on older devices a running
        // clip goes on recording through onPause.
        if (recorder != null && Build.VERSION.SDK_INT >= 24) {
            recorder.pause();
        }
    }

    public void resume(boolean record) {
        // Acts only when record is true, a recorder exists and the device is on API 24 or later.
        if (record && recorder != null && Build.VERSION.SDK_INT >= 24) {
            recorder.resume();
        }
    }

    public void onDestroy() {
        // The recorder is released first so the camera is relocked to this process before
        // Driver.close releases it.
        releaseRecorder();
        camera.close();
    }

    /** Two fingers pinching zoom the camera. */
    public void onTouch(MotionEvent event) {
        if (event.getPointerCount() < 2 || camera.camera == null) {
            return;
        }
        // The span is the sum of the horizontal and vertical distances between the first two
        // pointers, e.g. (100,100) and (300,250) give 200 + 150 = 350.
        float span = Math.abs(event.getX(0) - event.getX(1)) + Math.abs(event.getY(0) - event.getY(1));
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            pinchStart = span;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pinchStart > 0) {
            Camera.Parameters p = camera.camera.getParameters();
            if (p.isZoomSupported()) {
                // Each move step changes zoom by exactly one level: up when the span grew since
                // the last step, down otherwise (an unchanged span also zooms out), then clamped
                // to 0..getMaxZoom().
                int zoom = p.getZoom() + (span > pinchStart ? 1 : -1);
                p.setZoom(Math.max(0, Math.min(p.getMaxZoom(), zoom)));
                camera.camera.setParameters(p);
            }
            // Stored so the next move compares with this step, not with where the pinch began.
            pinchStart = span;
        }
    }

    /** Focuses on a point given in the preview's coordinates. */
    public void onFocus(Point point, Camera.AutoFocusCallback callback) {
        if (camera.camera == null) {
            return;
        }
        Camera.Parameters p = camera.camera.getParameters();
        Point size = camera.getPreviewSize();
        if (p.getMaxNumFocusAreas() > 0 && size.x > 0 && size.y > 0) {
            // Maps the point into the -1000..1000 space of Camera.Area using the size from
            // getPreviewSize; for a size of (720, 1280) and point (360, 320), x = 360 * 2000 / 720
            // - 1000 = 0 and y = 320 * 2000 / 1280 - 1000 = -500.
            int x = point.x * 2000 / size.x - 1000;
            int y = point.y * 2000 / size.y - 1000;
            // A 200-wide square around the point, cut at the area bounds; the example gives (-100,
            // -600, 100, -400).
            Rect area = new Rect(Math.max(-1000, x - 100), Math.max(-1000, y - 100), Math.min(1000, x + 100), Math.min(1000, y + 100));
            p.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.camera.setParameters(p);
        }
        // Runs even when no focus area could be set; the callback receives the outcome.
        camera.camera.autoFocus(callback);
    }

    public void setFlashAble(boolean flash) {
        this.flash = flash;
        if (camera.camera != null) {
            Camera.Parameters p = camera.camera.getParameters();
            // Torch mode keeps the light on continuously during preview and recording, not just
            // for a picture.
            p.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.camera.setParameters(p);
        }
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void startRecord() throws IOException {
        // Opens the camera and starts the preview if it is not open yet, so the recorder gets an
        // open camera.
        onResume();
        // The camera must be unlocked before MediaRecorder.setCamera can use it; releaseRecorder
        // locks it again.
        camera.camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera.camera);
        // MediaRecorder requires this order: sources, then output format, then encoders and sizes,
        // then the output file, prepare and start; a setter called out of place throws
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        Point size = camera.getPreviewSize();
        // getPreviewSize returns (height, width), so this swap passes the camera's own width and
        // height: a 1280x720 preview gives Point(720, 1280) and a video size of 1280x720.
        recorder.setVideoSize(size.y, size.x);
        // 3 * 1024 * 1024 = 3,145,728 bits per second.
        recorder.setVideoEncodingBitRate(3 * 1024 * 1024);
        // Marks the file to be played rotated by 90 degrees, matching the display orientation set
        // in Driver.open.
        recorder.setOrientationHint(90);
        recorder.setOutputFile(savePath);
        recorder.prepare();
        recorder.start();
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                // The finally block releases the recorder and relocks the camera even when stop
                // throws, which MediaRecorder does when no valid data was recorded.
                recorder.stop();
            } finally {
                releaseRecorder();
            }
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            // Clearing the field turns a later pause, resume or stopRecord into a no-op.
            recorder = null;
            if (camera.camera != null) {
                // Relocks the camera to this process so its parameters can be changed again.
                camera.camera.lock();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Covers the case where onResume opened the camera before the texture existed.
        if (camera.camera != null) {
            camera.setPreviewTexture(surface);
            camera.preview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView that it releases the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** The platform camera behind ICamera. */
    private class Driver implements ICamera {
        /**
         * Read and written directly by the outer view.
         */
        Camera camera;
        private Config config;
        /**
         * Only takes effect the next time preview() is called.
         */
        private PreviewFrameCallback frameCallback;

        @Override
        public void setConfig(Config config) {
            this.config = config;
        }

        @Override
        public void open(int id) {
            // Camera.open throws a RuntimeException when the camera cannot be opened; it reaches
            // the caller of onResume or startRecord.
            camera = Camera.open(id);
            Camera.Parameters p = camera.getParameters();
            // When no supported size is wide enough, pick returns null and the camera's default
            // size is kept.
            Camera.Size preview = pick(p.getSupportedPreviewSizes(), config.minPreviewWidth);
            if (preview != null) {
                p.setPreviewSize(preview.width, preview.height);
            }
            Camera.Size picture = pick(p.getSupportedPictureSizes(), config.minPictureWidth);
            if (picture != null) {
                p.setPictureSize(picture.width, picture.height);
            }
            if (flash) {
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            camera.setParameters(p);
            // Rotates only the on-screen preview by 90 degrees; getPreviewSize swaps width and
            // height to match.
            camera.setDisplayOrientation(90);
        }

        /** Of the sizes at least minWidth wide, the one whose ratio is closest to config.rate. */
        private Camera.Size pick(List<Camera.Size> sizes, int minWidth) {
            Camera.Size best = null;
            // A null list counts as empty, which makes the result null.
            for (Camera.Size s : sizes == null ? Collections.<Camera.Size>emptyList() : sizes) {
                // Strict < keeps the first of equally close sizes. With a rate of 1.78 and minimum
                // 720, sizes 640x480 (too narrow), 960x720 (gap 0.45) and 1280x720 (gap about 0)
                // give 1280x720.
                if (s.width >= minWidth && (best == null || ratioGap(s) < ratioGap(best))) {
                    best = s;
                }
            }
            return best;
        }

        private float ratioGap(Camera.Size s) {
            return Math.abs((float) s.width / s.height - config.rate);
        }

        @Override
        public boolean close() {
            if (camera == null) {
                return false;
            }
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            // Lets the next onResume open a fresh camera.
            camera = null;
            return true;
        }

        @Override
        public Point getPreviewSize() {
            // Needs an open camera. Returns (height, width), the portrait size, or (0, 0) when the
            // camera reports none, which onFocus checks for.
            Camera.Size s = camera.getParameters().getPreviewSize();
            return s == null ? new Point() : new Point(s.height, s.width);
        }

        @Override
        public Point getPictureSize() {
            Camera.Size s = camera.getParameters().getPictureSize();
            return s == null ? new Point() : new Point(s.height, s.width);
        }

        @Override
        public void preview() {
            // The frame callback is installed only if it was set before this call.
            if (frameCallback != null) {
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera c) {
                        Point size = getPreviewSize();
                        // size.y and size.x are the camera's width and height again after the swap
                        // in getPreviewSize; the parameters are read anew for each frame.
                        frameCallback.onPreviewFrame(data, size.y, size.x);
                    }
                });
            }
            camera.startPreview();
        }

        @Override
        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                // Wraps the checked IOException so callers of ICamera need not handle it.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void setOnPreviewFrameCallback(PreviewFrameCallback callback) {
            this.frameCallback = callback;
        }
    }
}
