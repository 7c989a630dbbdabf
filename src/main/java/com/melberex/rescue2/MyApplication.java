package com.melberex.rescue2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.activeandroid.ActiveAndroid;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.push.HmsMessaging;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.entities.request.AppLogin;
import com.melberex.rescue2.entities.request.JpushUserRegist;
import com.melberex.rescue2.entities.response.LoginResp;
import com.melberex.rescue2.entities.response.JisInfo;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.ui.activities.HeadPhotoActivity;
import com.melberex.rescue2.ui.activities.LoginActivity;
import com.melberex.rescue2.ui.activities.MusicPlayer;
import com.melberex.rescue2.ui.location.RemoteLocationService;
import com.melberex.rescue2.ui.services.AlarmReceive;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cn.jpush.android.api.JPushInterface;
import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The application: the logged-in session (token, user, role data), the device's last position,
 * the open screens, push registration and the alert sounds.
 */
public class MyApplication extends Application {

    private static final String KEY_TOKEN = "com.melberex.rescue.token";
    private static final String KEY_USER = "com.melberex.rescue.user";
    private static final String KEY_UUID = "com.melberex.rescue.uuid";
    private static final String KEY_LAT_LNG = "com.melberex.rescue.last_lat_lng";
    public static final String PUSH_FAILED = "推送服务注册失败，请重试";

    /** The push channels a device token is registered under. */
    public enum RegistType {
        PUSHJIGUANG(0, "极光推送"), PUSHHUAWEI(1, "华为推送"), PUSHXIAOMI(2, "小米推送"),
        PUSHOPPO(3, "OPPO推送"), PUSHVIVO(4, "VIVO推送"), PUSHHONOR(5, "荣耀推送");

        private final int value;
        private final String label;

        RegistType(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public int value() {
            return value;
        }

        public String label() {
            return label;
        }
    }

    private static MyApplication instance;

    private final List<Activity> activities = new ArrayList<>();
    private final Set<String> calledTasks = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startedActivities;
    private String token;
    private User user;
    private JisInfo jisInfo;
    private String vehId;
    private String mobile;
    private String sign;
    private String xg_token;
    private String pushResut;
    private Double[] lastLatLng;
    private float speed;
    private float ang;
    private long uploadLocationTime;
    private int flagJiedan;
    private boolean isPhoto;
    private Runnable repeatPlay;
    /** The running arrival checks, by task id. */
    private final Map<String, Runnable> positionChecks = new HashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActiveAndroid.initialize(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constants.screenWidth = dm.widthPixels;
        Constants.screenHeight = dm.heightPixels;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    private SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getDefaultInstance(this);
    }

    public String getToken() {
        if (token == null) {
            token = prefs().getString(KEY_TOKEN);
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        prefs().putString(KEY_TOKEN, token);
    }

    /** The logged-in user, kept across starts; null before the first login. */
    public User getUser_2() {
        if (user == null) {
            String json = prefs().getString(KEY_USER);
            user = TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, User.class);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        prefs().putString(KEY_USER, GsonUtils.toJson(user));
    }

    public String getUUID() {
        return prefs().getString(KEY_UUID);
    }

    public void setUUID(String uuid) {
        prefs().putString(KEY_UUID, uuid);
    }

    public JisInfo getJisInfo() {
        return jisInfo;
    }

    public void setJisInfo(JisInfo jisInfo) {
        this.jisInfo = jisInfo;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getXg_token() {
        return xg_token;
    }

    public String getPushResut() {
        return pushResut;
    }

    public int getFlagJiedan() {
        return flagJiedan;
    }

    public void setFlagJiedan(int flagJiedan) {
        this.flagJiedan = flagJiedan;
    }

    public boolean getIsPhoto() {
        return isPhoto;
    }

    public void setIsPhoto(boolean isPhoto) {
        this.isPhoto = isPhoto;
    }

    /** True while none of the app's screens is started. */
    public boolean getIsBackground() {
        return startedActivities <= 0;
    }

    public boolean getTaskIsCall(String taskId) {
        return calledTasks.contains(taskId);
    }

    public void setTaskIsCall(String taskId, boolean isCall) {
        if (isCall) {
            calledTasks.add(taskId);
        } else {
            calledTasks.remove(taskId);
        }
    }

    /** The last fix as {lat, lon, time in ms}, or null; this run's fix first, else the one kept from before. */
    public Double[] getLastLatLng() {
        return getLastLatLng(true);
    }

    /** With stored false only a fix reported in this run counts. */
    public Double[] getLastLatLng(boolean stored) {
        if (lastLatLng == null && stored) {
            String json = prefs().getString(KEY_LAT_LNG);
            return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, Double[].class);
        }
        return lastLatLng;
    }

    public void setLastLatLng(Double[] latLng) {
        this.lastLatLng = latLng;
        prefs().putString(KEY_LAT_LNG, latLng == null ? "" : GsonUtils.toJson(latLng));
    }

    /** Records a device fix: position, speed and bearing; the fix is kept as {lat, lon, time in ms}. */
    public void setLocation(double lat, double lon, float speed, float ang) {
        setLastLatLng(new Double[]{lat, lon, (double) System.currentTimeMillis()});
        this.speed = speed;
        this.ang = ang;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAng() {
        return ang;
    }

    public long getUploadLocationTime() {
        return uploadLocationTime;
    }

    public void setUploadLocationTime(long uploadLocationTime) {
        this.uploadLocationTime = uploadLocationTime;
    }

    /**
     * Starts the device location now and again on the location alarm, every "login_time" seconds
     * (the login's location frequency).
     */
    public void openLocationService() {
        startService(new Intent(this, RemoteLocationService.class));
        int seconds = prefs().getInt("login_time", 120);
        if (seconds <= 0) {
            seconds = 120;
        }
        Intent alarm = new Intent(this, AlarmReceive.class);
        alarm.setAction("com.melberex.rescue.LOCATION_CLOCK");
        PendingIntent pi = PendingIntent.getBroadcast(this, 1, alarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000L,
                seconds * 1000L, pi);
    }

    /**
     * Watches the distance to a task's rescue address; once within earlyArriveMiles metres the
     * arrival hint sounds, once per task ("played_earlyTaskId_" + taskId, cleared when the task
     * arrives or ends). Each task has its own check; starting one again replaces only that one.
     */
    public void startCheckPosition(String caseId, final String taskId, final double lon, final double lat,
                                   final double earlyArriveMiles, double earlyArriveCallApiMiles, int caseFromFlag) {
        Runnable old = positionChecks.remove(taskId);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        final String played = "played_earlyTaskId_" + taskId;
        if (prefs().getBoolean(played, false)) {
            return;
        }
        Runnable check = new Runnable() {
            @Override
            public void run() {
                Double[] here = getLastLatLng(false);
                if (here != null && earlyArriveMiles > 0 && distanceKm(here[0], here[1], lat, lon) * 1000 <= earlyArriveMiles) {
                    prefs().putBoolean(played, true);
                    playRaw(R.raw.new_message);
                    positionChecks.remove(taskId);
                    return;
                }
                handler.postDelayed(this, 10 * 1000);
            }
        };
        positionChecks.put(taskId, check);
        handler.post(check);
    }

    /** Stops every arrival check. */
    public void stopCheckPosition() {
        for (Runnable check : positionChecks.values()) {
            handler.removeCallbacks(check);
        }
        positionChecks.clear();
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Finishes every open screen that is not of the given class. */
    public void clearActivityExcept(Class<?> keep) {
        for (Activity a : new ArrayList<>(activities)) {
            if (!keep.isInstance(a)) {
                a.finish();
            }
        }
    }

    /** Ends the session: the token is dropped, every screen closes and the login opens. */
    public void relogin() {
        setToken("");
        prefs().putInt("com.melberex.rescue.login_status", 0);
        stopCheckPosition();
        stopPlayMusic();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        clearActivityExcept(LoginActivity.class);
    }

    /**
     * Logs in again with the saved name and password, so that a changed account (after a
     * certification) is read afresh; a refused login ends the session.
     */
    public void relogin(Activity activity) {
        AppLogin login = LoginActivity.request(this, prefs().getString("login_name"), prefs().getString("login_password"));
        HttpUtils.post("/auth/appLogin", getToken(), GsonUtils.toJson(login), new ObjectResponseHandler<LoginResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp result) {
                if (result.getRetCode() == 1) {
                    setToken(result.getToken());
                    setUser(result.getUser());
                } else {
                    relogin();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                relogin();
            }
        });
    }

    /** Asks for a head photo when the user has none. */
    public void checkHead(final Activity activity) {
        if (!TextUtils.isEmpty(getUser_2().getHeadPhotoUrl())) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage("请上传本人头像")
                .setPositiveButton("去上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, HeadPhotoActivity.class));
                    }
                })
                .setNegativeButton("稍后", null).show();
    }

    /**
     * Registers this device for push messages through the push SDK of the device's brand: HMS and
     * Honor hand their token to HuaweiHmsMessageService/MyHonorMsgService.onNewToken, which
     * registers it; other devices register JPush's registration id.
     */
    public void Common_registPush(Context context) {
        String brand = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (brand.contains("huawei")) {
            HmsMessaging.getInstance(context).setAutoInitEnabled(true);
        } else if (brand.contains("honor")) {
            HonorPushClient.getInstance().init(context, true);
        } else {
            JPushInterface.init(context);
            String id = JPushInterface.getRegistrationID(context);
            if (TextUtils.isEmpty(id)) {
                pushResut = PUSH_FAILED;
                return;
            }
            registerPush(id, RegistType.PUSHJIGUANG.value(), RegistType.PUSHJIGUANG.label());
        }
    }

    /** Stores a push token and registers it with the server for the logged-in account. */
    public void registerPush(String deviceToken, int type, final String label) {
        xg_token = deviceToken;
        JpushUserRegist req = new JpushUserRegist();
        req.setDeviceToken(deviceToken);
        req.setRegistrationId(deviceToken);
        req.setRegistrationType(type);
        req.setAcctId(getUser_2() == null ? null : getUser_2().getAcctId());
        HttpUtils.post("/oms/pushUserRegist", getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<BaseResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                pushResut = result.getRetCode() == 1 ? label + "注册成功" : PUSH_FAILED;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                pushResut = PUSH_FAILED;
            }
        });
    }

    private void playRaw(int resId) {
        playSound(Uri.parse("android.resource://" + getPackageName() + "/" + resId));
    }

    /**
     * Plays a sound on the MusicPlayer shared with the screens, in place of what it plays: the
     * resource is copied once to the cache, as MusicPlayer plays files. A sound the device can't
     * play is skipped.
     */
    private void playSound(Uri uri) {
        MusicPlayer.getInstance().releasePlayer();
        File file = new File(getCacheDir(), "sound_" + uri.getLastPathSegment());
        try {
            if (!file.exists()) {
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            MusicPlayer.getInstance().playMicFile(file, this, null);
        } catch (IOException | RuntimeException e) {
            file.delete();
            Logger.d("MyApplication", "sound not played: " + uri + " " + e);
        }
    }

    /** The new-task alert of the polling service, unless its sound is switched off in the settings. */
    public void playPollingMusic() {
        if (prefs().getInt("com.melberex.rescue.SHOW_POLLING_MUSIC", 1) == 1) {
            playRaw(R.raw.new_task);
        }
    }

    /** The hint after a task's rule notice (caseFrom: the task's source flag or org). */
    public void playTaskMusic(int caseFrom) {
        playRaw(R.raw.new_message);
    }

    /** A push message's sound (none for a null uri), unless push sounds are switched off. */
    public void playNotiMusic(Context context, Uri uri) {
        if (uri != null && prefs().getInt("com.melberex.rescue.SHOW_PUSH_MUSIC", 1) == 1) {
            playSound(uri);
        }
    }

    /** Plays the arrival hint once after delaySeconds. */
    public void delayPlayMusic(long delaySeconds) {
        startPlayMusic(delaySeconds, 0);
    }

    /** Plays the arrival hint after delaySeconds, then every repeatMinutes while it is positive. */
    public void startPlayMusic(long delaySeconds, final int repeatMinutes) {
        stopPlayMusic();
        repeatPlay = new Runnable() {
            @Override
            public void run() {
                playRaw(R.raw.new_message);
                if (repeatMinutes > 0) {
                    handler.postDelayed(this, repeatMinutes * 60 * 1000L);
                }
            }
        };
        handler.postDelayed(repeatPlay, delaySeconds * 1000L);
    }

    /** Stops the arrival hint's repeats and whatever the shared player plays. */
    public void stopPlayMusic() {
        if (repeatPlay != null) {
            handler.removeCallbacks(repeatPlay);
            repeatPlay = null;
        }
        MusicPlayer.getInstance().releasePlayer();
    }
}
