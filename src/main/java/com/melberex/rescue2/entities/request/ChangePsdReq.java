/*
 * Request to reset a password by phone, carrying the mobile number, a verification code and the
 * new password as strings.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class ChangePsdReq extends BaseReq {
    /**
     * 验证码
     */
    private String verifyCode;


    /**
     * 手机号
     */
    private String mobilePhone;

    /**
     * 新密码
     */
    private String acctPwd;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAcctPwd() {
        return acctPwd;
    }

    /**
     * The new password is stored as the plain string given, with no length or strength check in
     * this class.
     */
    public void setAcctPwd(String acctPwd) {
        this.acctPwd = acctPwd;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
