/*
 * Registration request carrying a device token, a registration type, an account id, a registration
 * id and a mobile type that starts at 1.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class JpushUserRegist extends BaseReq {
    String deviceToken;
    /**
     * registrationType is a plain int that defaults to 0, and the class gives its values no
     * meaning.
     */
    int registrationType;
    String acctId;
    String registrationId;
    /**
     * mobileType has a getter but no setter, so callers that use the accessors always read the
     * initial 1.
     */
    int mobileType =  1;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(int registrationType) {
        this.registrationType = registrationType;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public int getMobileType() {
        return mobileType;
    }
}
