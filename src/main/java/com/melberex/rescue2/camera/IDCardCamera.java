/*
 * Shows the camera preview behind a card-shaped frame. The shutter takes a JPEG, decodes it, cuts
 * out the part under the frame and saves that as a JPEG in the external cache, then finishes with
 * RESULT_OK and the file's path under IMAGE_PATH. The camera view opens the camera when it is
 * built, is released in onPause and is reopened in onResume. A shot that can't be decoded or saved
 * only shows a toast and leaves the screen open for another try.
 */
package com.melberex.rescue2.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melberex.rescue2.R;
import com.melberex.rescue2.cropper.CropListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ID card camera: a preview with a card-shaped crop frame. The shot is cut to the frame, saved as
 * a JPEG in the external cache and its path returned with RESULT_OK (read it with getImagePath).
 */
public class IDCardCamera extends Activity {
    public static final String IMAGE_PATH = "image_path";

    private FrameLayout mPreview;
    private View mCropFrame;
    private XXCameraView mXXCameraView;

    /**
     * Reads the saved path from the result intent; a null intent gives an empty string.
     */
    public static String getImagePath(Intent data) {
        return data == null ? "" : data.getStringExtra(IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_camera);
        mPreview = (FrameLayout) findViewById(R.id.idcard_preview);
        mCropFrame = findViewById(R.id.idcard_crop_frame);
        int[] screenSize = XXCameraUtils.getScreenSize(this);
        // Sized to the whole screen and added at index 0, so the crop frame and buttons from the
        // layout are drawn over the preview.
        mXXCameraView = new XXCameraView(this, screenSize[0], screenSize[1], false);
        mPreview.addView(mXXCameraView, 0);
        findViewById(R.id.idcard_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXXCameraView.takePicture(new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        Bitmap shot = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (shot == null) {
                            Toast.makeText(IDCardCamera.this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        crop(shot, new CropListener() {
                            @Override
                            public void onFinish(Bitmap result) {
                                save(result);
                            }
                        });
                    }
                });
            }
        });
        findViewById(R.id.idcard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Cuts the part of the shot under the crop frame, scaling the frame from preview to shot. */
    private void crop(Bitmap shot, CropListener listener) {
        // Scales frame coordinates from preview pixels to shot pixels, treating a zero-size
        // preview as 1 so the division stays defined. For example, a 1000x2000 preview and a
        // 2000x4000 shot give sx = sy = 2, so a frame at (100, 500) of 800x500 becomes (200, 1000)
        // of 1600x1000.
        float sx = (float) shot.getWidth() / Math.max(1, mPreview.getWidth());
        float sy = (float) shot.getHeight() / Math.max(1, mPreview.getHeight());
        // Clamps the origin inside the shot and the size to at least 1 and at most what is left to
        // its right and below it, so createBitmap always gets a rectangle within the shot's
        // bounds.
        int left = Math.min(shot.getWidth() - 1, Math.max(0, Math.round(mCropFrame.getLeft() * sx)));
        int top = Math.min(shot.getHeight() - 1, Math.max(0, Math.round(mCropFrame.getTop() * sy)));
        int width = Math.max(1, Math.min(shot.getWidth() - left, Math.round(mCropFrame.getWidth() * sx)));
        int height = Math.max(1, Math.min(shot.getHeight() - top, Math.round(mCropFrame.getHeight() * sy)));
        listener.onFinish(Bitmap.createBitmap(shot, left, top, width, height));
    }

    private void save(Bitmap card) {
        File file = new File(getExternalCacheDir(), "idcard_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, file.getAbsolutePath()));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mXXCameraView.onResume();
    }

    @Override
    protected void onPause() {
        // Releases the camera while the screen is paused; onResume opens it again through the same
        // view.
        mXXCameraView.onPause();
        super.onPause();
    }
}
