package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/** Asks for a verification code sent to a mobile phone. */
public class MatchCodeReq extends BaseReq {
    private String mobilePhone;

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
