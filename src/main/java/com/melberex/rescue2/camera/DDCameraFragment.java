/*
 * Camera screen that shows a live XXCameraView preview in a FrameLayout, with buttons to shoot,
 * close, switch between front and back cameras, toggle flash and open an example picture picked by
 * imageType. onCreate publishes the fragment through DDCameraActivity.cameraFragment, copies
 * imageType and makes sure a DCIM/Camera directory exists, or finishes the host when storage is
 * not mounted. A shot goes through mPictureCallback: the JPEG bytes are written to a timestamped
 * file in the app's external cache directory, a media scan is requested, and one second later the
 * path is handed to mCameraInterface. A camera switch discards the preview view and builds a new
 * one, and it keeps Constants.cameraType in step with the chosen camera.
 */
package com.melberex.rescue2.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.utils.photo.GalleryDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DDCameraFragment extends Fragment {
    private String TAG = "XXCameraFragment";

    private FrameLayout frameLayout;

    private XXCameraView mXXCameraView;//自定义相机预览控件
    private ImageView mIvTakePicture;//拍摄图片
    private ImageView mCameraClose;//关闭
    private ImageView mIvExamplePicture;//拍摄例图
    private ImageView mIvSwitch;//切换前后置
    private ImageView mIvClose;
    private ImageView mIvFlash;

    /**
     * Starts false, so the first preview uses the back camera, matching the Constants.cameraType
     * of 0 set by DDCameraActivity.
     */
    private boolean useFrontCamera = false;//是否前置摄像头
    private boolean flash = false;//闪光灯

    /**
     * Absolute path of the latest saved picture; the delayed runnable reads it when it runs, not
     * when it is posted.
     */
    private String tempPic;
    private File tempFileDir;
    /**
     * Copied once in onCreate. Only 501 and 502 set an example image and gallery URL; any other
     * value leaves both at their defaults.
     */
    int imageType;
    private File pictureFile;

    /**
     * Set through setCameraInterface by the host activity; null-checked before the delayed picture
     * callback uses it.
     */
    private CameraInterface mCameraInterface;



    public interface CameraInterface {
        void onPictureTaken(String path);//拍照

        void onVideoTaken(String path);//录像
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets the host activity reach this instance to call setCameraInterface; the activity
        // clears the field in its onDestroy.
        DDCameraActivity.cameraFragment = this;

        imageType = DDCameraActivity.imageType;
        super.onCreate(savedInstanceState);

        // Without mounted external storage the user gets a toast and the host activity is
        // finished.
        if (checkSDCard()) {
            File path = Environment.getExternalStorageDirectory();
            tempFileDir = new File(path, "DCIM/Camera/");
            if (!tempFileDir.exists()) {
                tempFileDir.mkdirs();
            }
        } else {
            Toast.makeText(getActivity(), "未检测到SD卡", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }

    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera")) {
            return true;
        }
        return false;
    }

    /**
     * True only for MEDIA_MOUNTED, so storage mounted read-only counts as unavailable.
     */
    private boolean checkSDCard() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_ddcamera, container, false);

        frameLayout = (FrameLayout) rootView.findViewById(R.id.ddcamera_preview);
        mIvTakePicture = (ImageView) rootView.findViewById(R.id.dd_take_picture);
        mIvExamplePicture = (ImageView) rootView.findViewById(R.id.dd_example_picture);
        mCameraClose = (ImageView) rootView.findViewById(R.id.dd_camera_close);
        mIvSwitch = (ImageView) rootView.findViewById(R.id.dd_iv_rotate);
        mIvClose = (ImageView) rootView.findViewById(R.id.dd_iv_close);
        mIvFlash = (ImageView) rootView.findViewById(R.id.dd_iv_flash);

        int[] screenSize = XXCameraUtils.getScreenSize(getActivity());
        // The two screen-size values and the current front/back flag decide which camera the
        // preview view uses; the same array is reused whenever the camera is switched.
        mXXCameraView = new XXCameraView(getActivity(), screenSize[0], screenSize[1], useFrontCamera);
        frameLayout.addView(mXXCameraView);//添加到布局

        //自动对焦框
        ImageView indicator = new ImageView(getActivity());
        // The focus indicator starts fully transparent and is given to the preview view. It is
        // added after the preview, so FrameLayout draws it on top.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int) FrameLayout.LayoutParams.WRAP_CONTENT, (int) FrameLayout.LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(layout);
        indicator.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.autofocus));
        indicator.setAlpha(0f);
        mXXCameraView.setIVIndicator(indicator);
        frameLayout.addView(indicator);


        if (imageType == 501){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.electrify_before);
            mIvExamplePicture.setImageBitmap(bitmap);
        }
        else if (imageType == 502){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.electrify_after);
            mIvExamplePicture.setImageBitmap(bitmap);
        }

        mIvTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture result arrives asynchronously in mPictureCallback.
                mXXCameraView.takePicture(mPictureCallback);
            }
        });


        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mIvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新实例化相机
                // 释放相机资源
                if (mXXCameraView.isRecording())//当前是否摄像
                    return;
                // The old preview is released and removed before its replacement is built, so only
                // one view holds the camera.
                mXXCameraView.releaseCamera();
                frameLayout.removeView(mXXCameraView);//移除相机preview

                useFrontCamera = !useFrontCamera;//切换前后置
                // Worked case: on the back camera with flash on, switching to front hides the
                // flash button and resets flash to off; switching back shows the button again (if
                // the device reports a flash) with flash still off and the off icon showing.
                if (useFrontCamera){//前置
                    mIvFlash.setImageResource(R.drawable.ic_flash_off);
                    mIvFlash.setVisibility(View.GONE);
                    flash = false;
                    Constants.cameraType = 1;
                }
                else{//后置
                    if (getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                        mIvFlash.setVisibility(View.VISIBLE);
                    }
                    Constants.cameraType = 0;
                }

                mXXCameraView = new XXCameraView(getActivity(), screenSize[0], screenSize[1], useFrontCamera);
                frameLayout.addView(mXXCameraView);//添加到布局
                // Requests a new layout pass so the freshly added preview view is measured and
                // placed.
                frameLayout.requestLayout();
            }
        });

        mIvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mXXCameraView.isRecording()){//当前是否摄像
                    return;
                }
                // Flips the stored state, updates the icon to match, then passes the new state to
                // the preview view.
                flash = !(flash);
                if (flash){
                    mIvFlash.setImageResource(R.drawable.ic_flash_on);
                }
                else{
                    mIvFlash.setImageResource(R.drawable.ic_flash_off);
                }
                mXXCameraView.setFlashAble(flash);
            }
        });

        mIvExamplePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a viewer on a one-item list holding the asset URL of the example image for
                // this imageType.
                GalleryDialog photoDialog = new GalleryDialog(getActivity());//查看例图

                String headUrl = "";

                if (imageType == 501){//之前
                    headUrl = "file:///android_asset/electrify_before.png";
                }
                else if (imageType == 502){
                    headUrl = "file:///android_asset/electrify_after.png";
                }

                List<String> list = new ArrayList<String>();
                list.add(headUrl);
                photoDialog.startUrl(list, 0, 0);
            }
        });

        mCameraClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //设备不支持闪光灯时隐藏按钮
        if (!getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            mIvFlash.setVisibility(View.GONE);
        }


        return rootView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // mXXCameraView is created in onCreateView, which runs before onResume, so it is in place
        // here; CameraActivity.onClosePhoto also calls onResume directly.
        mXXCameraView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        mXXCameraView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // After any switch this is the newest preview view, so the camera currently open is the
        // one released.
        mXXCameraView.releaseCamera();
        super.onDestroy();
    }


    public void setCameraInterface(CameraInterface cameraInterface) {
        this.mCameraInterface = cameraInterface;
    }

    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // The timestamp has 14 digits at one-second resolution, so two shots in the same
            // second share a name, and the delete below makes the second replace the first.
            String filename = "rescue_" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()).toString() + ".jpg";
            pictureFile = new File(getActivity().getExternalCacheDir(), filename);


            // A failed delete or create is only printed, and the write below is still attempted.
            try {
                if (pictureFile.exists()){
                    pictureFile.delete();
                }
                pictureFile.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }

            tempPic = pictureFile.getAbsolutePath();
            try {
                // The inner finally closes the stream even when the write throws; that exception
                // then reaches the outer catch and is logged.
                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                Log.d("DG_DEBUG", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("DG_DEBUG", "Error accessing file: " + e.getMessage());
            }

            // Asks the media scanner to index the new file through its file URI.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(pictureFile);
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);


            // The host is told after 1000 ms. Because tempPic is read when the runnable runs, a
            // second shot within that second makes both callbacks report the newer path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCameraInterface != null) {
                        mCameraInterface.onPictureTaken(tempPic);
                    }
                }
            }, 1000);
        }
    };



}
