/*
 * Photo capture host for DDCameraFragment that returns the saved picture path to its caller.
 * onCreate stores the "imageType" extra (default 0) in a static field that the fragment copies in
 * its own onCreate, resets Constants.cameraType to 0 for the back camera, and registers itself as
 * the fragment's listener. When the fragment reports a picture, the path goes back as the "path"
 * extra with RESULT_OK and the activity finishes. A dim wake lock is held from onResume to
 * onPause.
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
import com.melberex.rescue2.global.Constants;

public class DDCameraActivity extends FragmentActivity implements DDCameraFragment.CameraInterface, XXPhotoFragment.PhotoInterface{

    /**
     * DDCameraFragment.onCreate stores itself here, and that must happen before this activity's
     * onCreate calls setCameraInterface; cleared in onDestroy so the fragment is not kept after
     * the activity is gone.
     */
    public static DDCameraFragment cameraFragment;
    public static int imageType = 0;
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
        // Must be assigned before DDCameraFragment.onCreate runs, because the fragment copies it
        // only once; 501 and 502 select example images there.
        imageType = getIntent().getIntExtra("imageType",0);



        screenSize = XXCameraUtils.getScreenSize(this);


        setContentView(R.layout.activity_ddcamera);
        fragmentManager = getSupportFragmentManager();
        // Matches the fragment's useFrontCamera default of false; the switch button later sets 1
        // for front and 0 for back.
        Constants.cameraType = 0;//后置
        photoFragment = new XXPhotoFragment();


        cameraFragment.setCameraInterface(this);
        photoFragment.setPhotoInterface(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lock");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//沉浸式
            getWindow().setStatusBarColor(darkenColor(Color.TRANSPARENT));
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//全屏并保持屏幕常亮

    }

    public int darkenColor(int color) {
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
        // Paired with the acquire in onResume; onCreate creates the lock before either of them
        // runs.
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
        Intent bacIntent = new Intent();
        bacIntent.putExtra("path", path);
        DDCameraActivity.this.setResult(RESULT_OK, bacIntent);
        this.finish();
    }

    @Override
    public void onVideoTaken(String path) {

    }

    @Override
    public void onClosePhoto() {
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
