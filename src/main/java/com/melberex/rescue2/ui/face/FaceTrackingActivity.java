/*
 * Shows a camera preview where the user captures a face photo, discards it or returns its file
 * path to the caller. Saved images are cleared on creation. The camera is opened through
 * CameraManager when the preview surface is created and released when the surface is destroyed.
 * The button handlers read CameraManager's isLivesFace flag and registerStatus, and use
 * FaceHandleServer's file count to decide what to show and whether submitting is allowed.
 */
package com.melberex.rescue2.ui.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.ui.activities.BaseActivity;

import java.io.File;
import java.io.IOException;

public class FaceTrackingActivity extends BaseActivity {

    private CustomImageButton cimbt;
    private ImageView mIvclear;
    private ImageView mIvTakePhoto;
    private ImageView mIvSubmit;

    private static final String TAG = CameraManager.class.getName();
    private float absoluteFaceSize = 0.22f * 10;

    /**
     * Built only in surfaceCreated, so it is null until the preview surface exists; the button
     * handlers rely on it being set.
     */
    private CameraManager cameraManager;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_tracking);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置屏幕的显示方向为竖屏

        cimbt=(CustomImageButton)findViewById(R.id.imbt_bitmap);
        cimbt.setGravity(Gravity.CENTER);//显示在中间

        mIvclear = findViewById(R.id.profile_camera_close);
        mIvTakePhoto = findViewById(R.id.take_profile_photo);
        mIvSubmit = findViewById(R.id.profile_camera_ok);
        setTitle("头像采集");
        // Starting with an empty folder means the face count reflects only photos taken on this
        // visit.
        FaceHandleServer.getInstance().clearAllFaces(this);
        mSurfaceView = (SurfaceView) findViewById(R.id.java_surface_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // surfaceDestroyed removes this callback, so the next onStart registers a fresh one
        // instead of adding a second.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // A new manager is built for each surface, with cimbt and the preview holder.
                    // A RuntimeException during open or preview is caught like an IOException and
                    // only shows a toast.
                    cameraManager = new CameraManager(FaceTrackingActivity.this, cimbt, mSurfaceHolder);
                    cameraManager.openDriver();
                    cameraManager.startPreview();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    toast("无法打开摄像头");
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                holder.removeCallback(this);
                cameraManager.stopPreview();
                cameraManager.closeDriver();

            }
        });

    }

    public void register(View view) {
        // Without a live face, nothing changes except a toast. With one, cimbt and the discard and
        // submit buttons appear, and registerStatus moves from 0 to 1; any other value is left as
        // it is.
        if (cameraManager.isLivesFace) {
            cimbt.setVisibility(View.VISIBLE);
            mIvclear.setVisibility(View.VISIBLE);
            mIvSubmit.setVisibility(View.VISIBLE);
            if (cameraManager.registerStatus == 0) {
                cameraManager.registerStatus = 1;
            }
        } else {
            toast("未检测到人脸，请把摄像头对准人脸");
        }
    }

    public void clear(View view) {
        mIvclear.setVisibility(View.GONE);
        mIvSubmit.setVisibility(View.GONE);
        // Deleting resets registerStatus to 0 so the next capture tap can set it to 1 again. With
        // nothing saved only a toast appears, though the buttons are hidden either way.
        if(FaceHandleServer.getInstance().getFaceNumber(this)>0){
            FaceHandleServer.getInstance().clearAllFaces(this);
            cameraManager.registerStatus = 0;
        }else{
            toast("暂无人脸存储，请拍摄人脸照");
        }

    }


    public void submit(View view) {
        if(FaceHandleServer.getInstance().getFaceNumber(this)==0){
            toast("暂无人脸，请拍摄人脸照");
        }else{
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("提示").setMessage(getString(R.string.batch_process_confirm_ok))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // After 2000 ms on this thread's looper, the path is rebuilt as
                            // external cache dir + SAVE_IMG_DIR + account name + ".jpg", the same
                            // name registerNv21 writes. It is returned under "photoPath" before
                            // the activity finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(getExternalCacheDir() + File.separator + Constants.SAVE_IMG_DIR);
                                    String headPath = file.getAbsolutePath()+ File.separator +MyApplication.getInstance().getUser_2().getAcctName()+".jpg";
                                    Intent intent = new Intent();
                                    intent.putExtra("photoPath", headPath);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }, 2000);


                        }
                    }).setNegativeButton(R.string.cancel, null).create().show();
        }

    }






    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    protected void toast(String msg){
        // Using the application context keeps the toast from holding this activity.
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
    }

}
