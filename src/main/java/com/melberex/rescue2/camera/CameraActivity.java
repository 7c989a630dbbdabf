/*
 * Full-screen capture host that returns a picture path to its caller. onCreate reads the incoming
 * "path" extra, loads the layout, registers itself as listener of the static cameraFragment and of
 * a new XXPhotoFragment, and creates a dim wake lock. When the camera fragment reports a picture,
 * the path goes back as the "path" extra with RESULT_OK and the activity finishes. The lock is
 * held from onResume to onPause, and onDestroy clears the static fragment reference.
 */
package com.melberex.rescue2.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.melberex.rescue2.R;

public class CameraActivity extends FragmentActivity implements XXCameraFragment.CameraInterface, XXPhotoFragment.PhotoInterface {

    /**
     * Static, so it must already hold a fragment when onCreate calls setCameraInterface after
     * setContentView; onDestroy sets it back to null.
     */
    public static XXCameraFragment cameraFragment;
    private XXPhotoFragment photoFragment;

    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    String path = "";

    public int[] screenSize ;


    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");


        screenSize = XXCameraUtils.getScreenSize(this);


        setContentView(R.layout.activity_xxcamera);
        fragmentManager = getSupportFragmentManager();
        photoFragment = new XXPhotoFragment();

        cameraFragment.setCameraInterface(this);
        photoFragment.setPhotoInterface(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but acquired only in onResume and released in onPause, so each release
        // follows a matching acquire.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lock");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//沉浸式
            getWindow().setStatusBarColor(darkenColor(Color.TRANSPARENT));
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//全屏并保持屏幕常亮

    }

    /**
     * 把颜色值修改成暗一点的颜色 方便沉浸式下状态栏和底部虚拟栏反白内容的显示
     *
     * @param color 要变暗的颜色值
     * @return 变暗后的颜色值
     */
    public int darkenColor(int color) {
        // Scales the HSV value by 0.8 and keeps hue and saturation: white (value 1.0) becomes
        // value 0.8, about 0xFFCCCCCC. HSVToColor without an alpha argument gives an opaque
        // colour, so Color.TRANSPARENT (0) comes back as opaque black.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);

        return color;
    }


    @Override
    protected void onResume() {
        wakeLock.acquire();
        super.onResume();
    }

    @Override
    protected void onPause() {
        wakeLock.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        cameraFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPictureTaken(final String path) {
        {
            Intent bacIntent = new Intent();
            bacIntent.putExtra("path", path);
            CameraActivity.this.setResult(RESULT_OK, bacIntent);
            this.finish();
        }
    }
    @Override
    public void onVideoTaken(String path) {

    }

    @Override
    public void onClosePhoto() {
        // Swaps the photo view back for the camera view and calls the camera fragment's onResume
        // directly, before the transaction is committed.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(photoFragment);
        fragmentTransaction.show(cameraFragment);
        cameraFragment.onResume();
        fragmentTransaction.commit();
    }

    @Override
    public void onSendPhoto() {

    }

    @Override
    public void onDelPhoto() {

    }


}
