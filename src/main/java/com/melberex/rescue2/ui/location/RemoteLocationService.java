/*
 * Runs as a started service, so each start command asks the AMap client for one high-accuracy fix.
 * The location callback then converts the fix from GCJ-02 to WGS-84 and stores it in the
 * application. It posts the result on EventBus. On phones whose maker matches the pattern, the
 * Wi-Fi delegate is told of each success or failure, together with the current screen and Wi-Fi
 * states.
 */
package com.melberex.rescue2.ui.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.events.UpdateLocationEvent;
import com.melberex.rescue2.utils.GCJ2WGS;
import com.selmeza.library.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Background location: each start (at launch and on every location alarm) takes one device fix
 * and reports it. The fix arrives in GCJ-02 and is kept in WGS-84, the app's datum, together with
 * speed and bearing; then UpdateLocationEvent tells the screens.
 */
public class RemoteLocationService extends Service implements AMapLocationListener {
    /**
     * Log tag for failed fixes.
     */
    private static final String TAG = "RemoteLocationService";
    /** Makers whose phones switch Wi-Fi off while the screen is off. */
    private static final String WIFI_CLOSING_MAKERS = "huawei|honor|xiaomi|oppo|vivo";

    private AMapLocationClient mLocationClient;
    /**
     * Created with the service. It is used only when mWifiDelegateUseful is true.
     */
    private final IWifiAutoCloseDelegate mWifiAutoCloseDelegate = new WifiAutoCloseDelegate();
    /**
     * Set once in onCreate from the device maker, and then gates every delegate call.
     */
    private boolean mWifiDelegateUseful;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWifiDelegateUseful = mWifiAutoCloseDelegate.isUseful(getApplicationContext(), WIFI_CLOSING_MAKERS);
        if (mWifiDelegateUseful) {
            mWifiAutoCloseDelegate.initOnServiceStarted(getApplicationContext());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mLocationClient == null) {
            // The AMap SDK requires privacy consent to be recorded before a client is built;
            // without it, the constructor throws.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            try {
                // The client is built on the first start and reused by later starts.
                mLocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                // The client stays null, so the next start command tries to build it again.
                return START_NOT_STICKY;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode gives a single callback per startLocation, which is why each start command
            // restarts it.
            option.setOnceLocation(true);
            // Only coordinates, speed and bearing are used, so no address lookup is made.
            option.setNeedAddress(false);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        // Stopping first restarts a request that is still running instead of leaving it pending.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen and Wi-Fi states are read when the fix arrives and passed to the delegate as
        // its two boolean arguments.
        boolean screenOn = pm != null && pm.isInteractive();
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi != null && wifi.isWifiEnabled();
        // An AMap error code of 0 means a valid fix; any other code is logged and reported as a
        // failure.
        if (location.getErrorCode() == 0) {
            LatLng wgs = GCJ2WGS.gcj2wgs(new LatLng(location.getLatitude(), location.getLongitude()));
            MyApplication.getInstance().setLocation(wgs.latitude, wgs.longitude, location.getSpeed(), location.getBearing());
            // The event carries "lat,lon" in WGS-84, for example "31.23,121.47".
            EventBus.getDefault().post(new UpdateLocationEvent(wgs.latitude + "," + wgs.longitude));
            if (mWifiDelegateUseful) {
                mWifiAutoCloseDelegate.onLocateSuccess(getApplicationContext(), screenOn, wifiOn);
            }
        } else {
            Logger.d(TAG, "locate failed " + location.getErrorCode() + ": " + location.getErrorInfo());
            if (mWifiDelegateUseful) {
                mWifiAutoCloseDelegate.onLocateFail(getApplicationContext(), location.getErrorCode(), screenOn, wifiOn);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            // Releases the SDK client. Setting the field to null lets a later start build a new
            // one.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
