/*
 * Request that binds a zhifubao account to a user, carrying the user id, real name, id card
 * number, account and nickname as strings with plain accessors.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * 绑定支付宝信息
 */
public class BindZFBReq extends BaseReq {

    /**
     * 用户ID
     */
    private String acctId;

    /**
     * 真实姓名
     */
    private String acctRealName;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 支付宝账号
     */
    private String zhifubaoAcct;

    /**
     * 昵称
     */
    private String zhifubaoNickName;

    /**
     * No field has a format or length check, so an id card number is passed on exactly as the
     * caller set it, null included.
     */
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAcctRealName() {
        return acctRealName;
    }

    public void setAcctRealName(String acctRealName) {
        this.acctRealName = acctRealName;
    }

    /**
     * acctId names the user that this binding belongs to; like every other field here, it starts
     * null.
     */
    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getZhifubaoAcct() {
        return zhifubaoAcct;
    }

    public void setZhifubaoAcct(String zhifubaoAcct) {
        this.zhifubaoAcct = zhifubaoAcct;
    }

    public String getZhifubaoNickName() {
        return zhifubaoNickName;
    }

    public void setZhifubaoNickName(String zhifubaoNickName) {
        this.zhifubaoNickName = zhifubaoNickName;
    }
}
