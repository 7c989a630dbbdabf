/*
 * Runs a video capture screen with a 60-second cap. A tap on the progress button sets recordFlag
 * and queues recordRunnable on a single-thread executor, which records to a timestamped .mp4,
 * advances the progress ring every 50 ms, and stops when the flag is cleared or time runs out.
 * recordFlag is the shared stop signal between the UI thread and the worker, so a click, back
 * press or pause can end the loop. After a stop, one button deletes the file and shows the capture
 * button again, and the other returns the file path through setResult. Touch and sensor events
 * move the focus point on the rear camera only.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.ui.opengl.camera.SensorControler;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.widgets.CameraView;
import com.melberex.rescue2.widgets.CircularProgressView;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频录制Activity
 */
public class RecordedActivity extends BaseRecorderActivity implements View.OnClickListener, View.OnTouchListener, SensorControler.CameraFocusListener {

    private CameraView mCameraView;
    private SensorControler mSensorControler;
    private CircularProgressView mCapture;
    private ImageView mBeautyBtn;
    private ImageView mFilterBtn;
    private ImageView mBackBtn;
    private ImageView mIvFlash;

    private boolean pausing = false;
    /**
     * Written on the UI thread and read by the worker loop, so volatile is needed for the loop to
     * see a stop request.
     */
    private volatile boolean recordFlag = false;//开始录制标志位
    /**
     * In milliseconds; it is also the progress view's total, so timeCount can be passed to it
     * directly.
     */
    private static final int maxTime = 60 * 1000;//最大录像时间
    private int WIDTH = 720;
    private int HEIGHT = 1280;
    /**
     * Sleep per loop pass and progress step; 60000 / 50 gives about 1200 ticks for a full
     * recording.
     */
    private long timeStep = 50;
    /**
     * Written by the worker and read on the UI thread in recordComplete to tell whether the time
     * limit was reached.
     */
    long timeCount = 0;

    ExecutorService executorService;
    /**
     * Replaced with a fresh path at each recording start; every delete call and the returned
     * result use the most recent value.
     */
    private String savePath = "";

    private boolean flash = false;//后置相机闪光灯是否打开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorde);
        // A single thread runs recordings one after another, so a newly queued runnable waits
        // until the previous loop has exited.
        executorService = Executors.newSingleThreadExecutor();
        mSensorControler = SensorControler.getInstance();
        // Lets sensor-driven focus events reach onFocus() below.
        mSensorControler.setCameraFocusListener(this);
        initView();
        setTitle("视频拍摄");
    }

    private void initView() {

        mCameraView = (CameraView) findViewById(R.id.camera_view);
        mCapture = (CircularProgressView) findViewById(R.id.mCapture);
        mBeautyBtn = (ImageView) findViewById(R.id.btn_camera_beauty);
        mFilterBtn = (ImageView) findViewById(R.id.btn_camera_filter);
        mBackBtn = (ImageView) findViewById(R.id.img_back);
        mIvFlash = (ImageView) findViewById(R.id.vedio_iv_flash);

        mCameraView.setOnTouchListener(this);
        mCapture.setTotal(maxTime);
        mBackBtn.setOnClickListener(this);
        mBeautyBtn.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        mCapture.setOnClickListener(this);
        mIvFlash.setOnClickListener(this);
        //如果无闪光灯隐藏按钮
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            mIvFlash.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The camera view gets every event first, even on the front camera; returning false there
        // leaves the touch unconsumed.
        mCameraView.onTouch(event);
        if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //将屏幕触摸坐标换算为相机对焦坐标：横纵坐标互换，并按屏幕宽高比缩放
            float x = event.getRawY() * Constants.screenWidth / Constants.screenHeight;
            float y = (Constants.screenWidth - event.getRawX()) * Constants.screenHeight / Constants.screenWidth;

            Point point = new Point((int) x, (int) y);
            mCameraView.onFocus(point, callback);
        }
        return true;
    }

    /**
     * Shared by touch focus and sensor focus; the result is only logged.
     */
    Camera.AutoFocusCallback callback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.e("hero", "----onAutoFocus====" + success);
        }
    };

    /**
     * The sensor-driven focus aims at the centre point (screenWidth / 2, screenHeight / 2) and is skipped on the
     * front camera.
     */
    @Override
    public void onFocus() {
        if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return;
        }
        Point point = new Point(Constants.screenWidth / 2, Constants.screenHeight / 2);
        mCameraView.onFocus(point, callback);
    }

    @Override
    public void onBackPressed() {
        // While recording, clearing the flag ends the worker loop and the file is deleted before
        // the dialog appears; the camera view is released and the screen closed only if the user
        // confirms.
        if (recordFlag) {
            recordFlag = false;
            try {
                FileUtils.del(savePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            DialogHelper.getConfirmDialogWith2Button(this, "正在录制视频，确定要关闭视频录制吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCameraView.onDestroy();
                    RecordedActivity.this.finish();
                }
            }).show();
        } else {
            // Idle case: deletes the last recorded file, releases the camera view and leaves.
            try {
                FileUtils.del(savePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCameraView.onDestroy();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.onResume();
        if (recordFlag) {
            mCameraView.resume(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing mid-recording stops the worker loop and deletes the partial file, so no
        // recording carries over a pause.
        if (recordFlag) {
            recordFlag = false;
            try {
                FileUtils.del(savePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mCameraView.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera_beauty:
                // Deletes the finished recording and shows the capture button again while hiding
                // the two post-record buttons, so a new take can begin.
                try {
                    FileUtils.del(savePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCapture.setVisibility(View.VISIBLE);
                mBeautyBtn.setVisibility(View.GONE);
                mFilterBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_camera_filter:
                // Releases the camera and returns the recorded file's path under the "path" extra
                // with RESULT_OK.
                mCameraView.onDestroy();
                Intent intent = new Intent();
                intent.putExtra("path", savePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.img_back:
                if (recordFlag) {
                    recordFlag = false;
                    try {
                        FileUtils.del(savePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    DialogHelper.getConfirmDialogWith2Button(this, "正在录制视频，确定要关闭视频录制吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCameraView.onDestroy();
                            RecordedActivity.this.finish();
                        }
                    }).show();
                } else {
                    try {
                        FileUtils.del(savePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.mCameraView.onDestroy();
                    finish();
                }
                break;
            case R.id.mCapture:
                // The flag is set here, before the runnable is queued.
                if (!recordFlag) {
                    recordFlag = true;
                    executorService.execute(recordRunnable);
                } else {
                    // Second tap: the worker notices the cleared flag within one 50 ms sleep, then
                    // stops recording and calls recordComplete; the button swap here happens at
                    // once.
                    recordFlag = false;
                    mCapture.setVisibility(View.GONE);
                    mBeautyBtn.setVisibility(View.VISIBLE);
                    mFilterBtn.setVisibility(View.VISIBLE);
                }
                break;
            //设置闪光灯按钮
            case R.id.vedio_iv_flash:
                Logger.d("RecorderActivity", "点击灯光设置");
                //拍摄时不可操作按钮
                if (recordFlag) {
                    return;
                }

                flash = !flash;
                if (flash) {
                    Logger.d("RecorderActivity", "打开灯光拍视频");
                    mIvFlash.setImageResource(R.mipmap.flash_on);
                } else {
                    Logger.d("RecorderActivity", "关闭灯光拍视频");
                    mIvFlash.setImageResource(R.mipmap.flash_off);
                }
                mCameraView.setFlashAble(flash);
                break;
        }
    }

    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Reset so the progress ring and the time-limit check in recordComplete reflect only
            // this recording.
            timeCount = 0;
            long time = System.currentTimeMillis();
            savePath = Constants.getPath(time + ".mp4");
            try {
                mCameraView.setSavePath(savePath);
                mCameraView.startRecord();
                // The counter is checked before the flag. At timeCount 60000 the loop runs once
                // more, sets progress 60000, then reaches 60050 and exits, so a full-length take
                // always ends with timeCount >= maxTime.
                while (timeCount <= maxTime && recordFlag) {
                    mCapture.setProcess((int) timeCount);
                    Thread.sleep(timeStep);
                    timeCount += timeStep;
                }
                // Cleared here too, so a timed-out recording is treated as stopped by onClick,
                // onPause and onBackPressed.
                recordFlag = false;
                mCameraView.stopRecord();
                recordComplete();
            } catch (Exception e) {
                e.printStackTrace();
                recordFlag = false;
                recordComplete();
            }
        }
    };

    private void recordComplete() {
        // Worker threads cannot touch views, so the reset is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCapture.setProcess(0);
                // Only a timeout swaps the buttons here. A manual stop has already swapped them in
                // onClick, and a failure before the limit only resets progress.
                if (timeCount >= maxTime) {
                    mCapture.setVisibility(View.GONE);
                    mBeautyBtn.setVisibility(View.VISIBLE);
                    mFilterBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
