/*
 * Collects the login fields through setters only; nothing here reads them back or checks them.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Login: the password goes as its MD5 taken twice.
 */
public class AppLogin extends BaseReq {
    String loginName;
    String password;
    String appUUID;
    String deviceToken;
    String appName;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Stores the argument unchanged, so the caller must pass the already hashed value.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setAppUUID(String appUUID) {
        this.appUUID = appUUID;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
