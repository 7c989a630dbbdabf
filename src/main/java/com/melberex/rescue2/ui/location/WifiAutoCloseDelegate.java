/*
 * Connects location-service events to LocationStatusManager and to waking the screen. isUseful
 * matches a tag against the device manufacturer to decide whether this delegate applies.
 * initOnServiceStarted restores saved state, locate success is passed on unchanged, and locate
 * failure either resets the manager's state or wakes the screen.
 */
package com.melberex.rescue2.ui.location;

import android.content.Context;

import com.selmeza.library.utils.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {
    @Override
    public boolean isUseful(Context context, String tag) {
        String key = Utils.getManufacture();
        // The tag is a case-insensitive regular expression searched anywhere in the manufacturer
        // string, so tag "ab" matches "xABy"; an invalid pattern throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(tag, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(key);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initOnServiceStarted(Context applicationContext) {
        LocationStatusManager.getInstance().initStateFromPreference(applicationContext);
    }

    @Override
    public void onLocateSuccess(Context applicationContext, boolean isManual, boolean hasOpenedWifiManually) {
        LocationStatusManager.getInstance().onLocationSuccess(applicationContext, isManual,hasOpenedWifiManually);
    }

    @Override
    public void onLocateFail(Context applicationContext, int error, boolean isManual, boolean hasOpenedWifiManually) {
        Logger.d("WifiAutoCloseDelegate","即将唤醒屏幕 errorCode："+error+"  isScreenOn："+isManual+"  isWifiable："+ hasOpenedWifiManually);
        // Only a manual locate that fails with error 4 while Wi-Fi was not opened by hand resets
        // state. Any other failure wakes the screen, and only when the locate was not manual.
        if(isManual && error == 4 && !hasOpenedWifiManually){
            LocationStatusManager.getInstance().resetToInit(applicationContext);
        }else{
            Logger.d("WifiAutoCloseDelegate","定位失败，网络异常，唤醒屏幕");
            if (!isManual) {     //不是屏幕开启的时候，手动唤醒屏幕
                PowerManagerUtil.getInstance().wakeUpScreen(applicationContext);
            }
        }
    }
}
