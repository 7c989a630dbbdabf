/*
 * Hosts a full-screen camera preview inside CameraActivity, with a hidden focus indicator centred
 * over it, a shutter and a close button. A shot's JPEG bytes are written unchanged to a
 * time-stamped file in the external cache, and the file's absolute path goes to the
 * CameraInterface set through setCameraInterface. Nothing is reported when no interface is set or
 * the write fails. The camera follows the fragment's lifecycle: it is released on pause and
 * destroy and reopened on resume.
 */
package com.melberex.rescue2.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melberex.rescue2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CameraActivity's camera: a preview, a shutter and a close button. The shot is saved as a JPEG
 * in the external cache and its path reported to CameraInterface.
 */
public class XXCameraFragment extends Fragment {
    private static final String TAG = "XXCameraFragment";

    private FrameLayout mPreview;
    private XXCameraView mXXCameraView;
    private CameraInterface mCameraInterface;

    public interface CameraInterface {
        void onPictureTaken(String path);

        void onVideoTaken(String path);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Publishes this fragment in CameraActivity's static cameraFragment field before the rest
        // of creation runs.
        CameraActivity.cameraFragment = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_xxcamera, container, false);
        mPreview = (FrameLayout) rootView.findViewById(R.id.xx_camera_preview);
        int[] screenSize = XXCameraUtils.getScreenSize(getActivity());
        mXXCameraView = new XXCameraView(getActivity(), screenSize[0], screenSize[1], false);
        mPreview.addView(mXXCameraView);
        ImageView indicator = new ImageView(getActivity());
        indicator.setImageResource(R.mipmap.autofocus);
        // Starts transparent; XXCameraView makes it opaque while a shot is pending and hides it
        // again when the JPEG arrives.
        indicator.setAlpha(0f);
        mXXCameraView.setIVIndicator(indicator);
        mPreview.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));

        rootView.findViewById(R.id.xx_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXXCameraView.takePicture(mPictureCallback);
            }
        });
        rootView.findViewById(R.id.xx_camera_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        mXXCameraView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mXXCameraView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Null when the view was never created; releaseCamera after onPause's release does
        // nothing, as the camera reference is already cleared.
        if (mXXCameraView != null) {
            mXXCameraView.releaseCamera();
        }
        super.onDestroy();
    }

    public void setCameraInterface(CameraInterface cameraInterface) {
        mCameraInterface = cameraInterface;
    }

    /**
     * Created with the fragment and passed to every shot; XXCameraView restarts the preview after
     * this returns.
     */
    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            String name = "rescue_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            File file = new File(getActivity().getExternalCacheDir(), name);
            // Writes the bytes as the camera delivered them, with no decode or crop, and closes
            // the stream through try-with-resources.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
            } catch (IOException e) {
                Log.e(TAG, "saving the picture failed", e);
                return;
            }
            if (mCameraInterface != null) {
                mCameraInterface.onPictureTaken(file.getAbsolutePath());
            }
        }
    };
}
