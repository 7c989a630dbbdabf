/*
 * A request body whose three fields are each set by a setter with no checks; it declares no
 * getters, so only its sender reads the values.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/** Changes the account's real name and mobile phone. */
public class ModifyMyUserInfo extends BaseReq {
    /**
     * Identifies the account to change; stays null until setAcctId is called.
     */
    private String acctId;
    private String realName;
    private String mobilePhone;

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
