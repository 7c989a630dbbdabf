/*
 * Shows a draggable overlay icon above other apps while the app is in the background, and opens
 * HomeActivity when the icon is tapped. onCreate prepares the window parameters and a main-thread
 * handler. onStartCommand adds the view if overlay permission is granted, then starts a one-second
 * message loop that rechecks the background and photo flags, the stored role and the token to show
 * or hide the icon. The touch listener moves the window by changing the shared layoutParams, and
 * onDestroy stops the loop and removes the view.
 */
package com.melberex.rescue2.ui.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.selmeza.library.helper.SharedPreferencesHelper;

public class FloatingButtonService extends Service{

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View displayView;

    /**
     * Set on creation and cleared on destroy, so HomeActivity starts the service again after it
     * stops.
     */
    public static boolean isStarted = false;

    /**
     * Advanced by one on each tick and wrapped back to 0 after 4, so it stays in the range 0..4.
     */
    private int imageIndex = 0;//0到4

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set as soon as the instance exists, before any window is shown, and cleared again in
        // onDestroy.
        isStarted = true;
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // On API 26 and later, apps must use TYPE_APPLICATION_OVERLAY for windows over other apps.
        // Older releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = 1;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable keeps key input going to the app underneath. Not touch modal lets touches
        // outside the icon pass to other windows, so only touches on the icon reach this view.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Size and position are raw pixels, not dp. Because of the LEFT|TOP gravity, x and y are
        // measured from the top-left corner of the screen.
        layoutParams.width = 265;
        layoutParams.height = 80;
        layoutParams.x = 30;
        layoutParams.y = 500;

        // Bound to the main looper so the callback can touch the view. It must exist before
        // onStartCommand, which schedules the first tick.
        changeImageHandler = new Handler(getMainLooper(), changeImageCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, not only the first one.
        showFloatingWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clearing pending messages first stops the callback from running after the view is
        // detached. Passing null matches every message and callback.
        changeImageHandler.removeCallbacksAndMessages(null);
        if (displayView != null) {
            windowManager.removeView(displayView);
            displayView = null;
        }
        isStarted = false;
        super.onDestroy();
    }

    /**
     * Below API 23 nothing is shown. On 23 and later the window is added only when overlay
     * permission is granted; otherwise displayView stays null, which onDestroy checks before
     * removing it.
     */
    private void showFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                displayView = LayoutInflater.from(this).inflate(R.layout.layout_floating_window, null);
                displayView.setOnTouchListener(new FloatingOnTouchListener());
                ImageView displayImgView = (ImageView) displayView.findViewById(R.id.image_display_imageview);
                displayImgView.setImageResource(R.drawable.icon_melberex);
                windowManager.addView(displayView, layoutParams);

                // The first visibility check uses only the background and photo flags. The
                // preference, role and token checks join from the first tick, one second later.
                if (MyApplication.getInstance().getIsBackground() && !MyApplication.getInstance().getIsPhoto())
                    displayView.setVisibility(View.VISIBLE);
                else
                    displayView.setVisibility(View.GONE);
                // Starts the loop. Each tick schedules the next one, so it runs every second until
                // onDestroy removes the pending messages.
                changeImageHandler.sendEmptyMessageDelayed(0, 1000);

                //点击悬浮窗回到首页
                displayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, HomeActivity.class);
                        // 从Service启动Activity需要新任务栈
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Drags the window. ACTION_DOWN records the raw screen position, and each ACTION_MOVE adds the
     * change since the last event to layoutParams. For example, a finger moving from (100,600) to
     * (130,590) moves the window from x=30,y=500 to x=60,y=490.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮窗控件布局
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the view's click listener still gets
            // taps.
            return false;
        }
    }

    /**
     * Created in onCreate; drives the once-per-second visibility refresh.
     */
    private Handler changeImageHandler;
    private Handler.Callback changeImageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 0 is the only message ever sent, both by showFloatingWindow and by this callback
            // itself.
            if(msg.what == 0) {
                imageIndex++;
                if(imageIndex >= 5)
                    imageIndex = 0;

                // The tick runs only after the view was added, but the null check protects the
                // image update if the view is gone.
                if (displayView != null) {
                    ImageView displayImgView = (ImageView) displayView.findViewById(R.id.image_display_imageview);
                    displayImgView.setImageResource(R.drawable.icon_melberex);
                }

                SharedPreferencesHelper sph = SharedPreferencesHelper.getDefaultInstance(getApplicationContext());
                // An unset role reads as -1, which fails the role == 6 check below and hides the
                // icon.
                int role = sph.getInt("com.melberex.rescue.CURRENT_ROLE", -1);
                String token = MyApplication.getInstance().getToken();

                if (MyApplication.getInstance().getIsBackground() && !MyApplication.getInstance().getIsPhoto()) {
                    // The icon is visible only when all of these hold: the app is in the
                    // background, not in the photo state, the show-button preference is 1 (its
                    // default), the role is 6 and the token is non-empty. Any other case hides it.
                    if (sph.getInt("com.melberex.rescue.SHOW_FLOAT_BUTTON", 1) == 1 && role == 6 && !TextUtils.isEmpty(token))
                        displayView.setVisibility(View.VISIBLE);
                    else
                        displayView.setVisibility(View.GONE);
                }
                else
                    displayView.setVisibility(View.GONE);
                // Reschedules the next tick one second later, which keeps the loop alive.
                changeImageHandler.sendEmptyMessageDelayed(0, 1000);
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }

    };

}
