/*
 * The camera is opened in onResume and released in onPause. The surface arrives through the
 * SurfaceHolder callbacks, so preview starts from whichever of onResume or surfaceCreated happens
 * second. A one-shot preview callback hands over one frame at a time, and it is re-armed after
 * each frame with no code in it. The reader is limited to QR codes read as UTF-8 and is reset
 * after every attempt.
 */
package com.melberex.rescue2.scan.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melberex.rescue2.R;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the camera: each preview frame is decoded, and the first text read goes
 * back to the caller under "codedContent" with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * One reader is reused for every frame. Its hints are set once in onCreate, and reset clears
     * its state between frames.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Tracks whether the preview surface exists. The camera and the surface can become ready in
     * either order, so both paths check it before starting preview.
     */
    private boolean mHasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting the formats to QR only keeps the reader from trying every other barcode type
        // on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        mHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // Registers this activity so surfaceCreated and surfaceDestroyed keep mHasSurface up to
        // date.
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() without an id opens the first back-facing camera. It throws a
            // RuntimeException when the camera is in use or access is refused.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_LONG).show();
            // When the camera can't be opened, the caller gets RESULT_CANCELED with no data, and
            // the screen closes at once.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // On a return from onPause the surface may already exist and no surfaceCreated will
        // follow, so preview is started here. Otherwise surfaceCreated starts it.
        if (mHasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered for
            // a camera that has been released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Set to null so a later startPreview, for example from surfaceCreated, finds no
            // camera and returns.
            mCamera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        // The surface can appear after opening the camera failed, so this guard skips preview when
        // there is no camera.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            // This rotates only the on-screen preview for portrait. The frames passed to
            // onPreviewFrame are not rotated.
            mCamera.setDisplayOrientation(90);
            // One-shot delivers a single frame and then clears itself. That frame is handled on
            // the thread that opened the camera, here the main thread, so frames never pile up
            // behind a slow decode.
            mCamera.setOneShotPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException e) {
            // If the display can't be attached, the error is only logged. The screen stays open
            // with no preview and no decoding.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag. Stopping and releasing the camera happen in onPause.
        mHasSurface = false;
    }

    /**
     * Decodes one NV21 frame; without a code in it, asks the camera for the next frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera's parameters on every frame and tells the
        // source how to lay out the NV21 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame from (0,0) to width by height, and false means the image
        // is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Uses the QR-only, UTF-8 hints set in onCreate. It throws a ReaderException subtype
            // when the frame holds no readable code.
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // A code containing "ABC" returns RESULT_OK with the extra codedContent = "ABC", and
            // then the activity finishes.
            setResult(RESULT_OK, new Intent().putExtra(DECODED_CONTENT_KEY, result.getText()));
            finish();
        } catch (ReaderException e) {
            // Re-arms the one-shot callback so the camera delivers the next frame for another try.
            camera.setOneShotPreviewCallback(this);
        } finally {
            // Runs on both success and failure, so state from this frame never carries over into
            // the next decode.
            mReader.reset();
        }
    }
}
