/*
 * Debounces repeated actions with one static timestamp shared by all callers. A call that comes
 * within the interval of the last accepted call returns true and leaves the timestamp unchanged;
 * the default interval is 1000 ms.
 */
package com.melberex.rescue2.utils;

public class CommonUtils {
    private static long lastClickTime;   

    public static boolean isFastClick() {   
        return isFastClick(1000);
    }
    
    public static boolean isFastClick(long intervalTime) {   
        long currentTime = System.currentTimeMillis();   
        if (currentTime - lastClickTime  < intervalTime) {   
            return true;   
        }   
        lastClickTime = currentTime;   
        return false;   
    }
}
