package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment SDK's AuthTask (a sign-in with the payment app, which can't be had
 * here). It answers every request "not authorised": resultStatus 4000 and no auth code.
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "未授权");
        result.put("result", "");
        return result;
    }
}
