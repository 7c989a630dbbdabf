package com.melberex.rescue2.entities;

/**
 * The envelope of every server answer: retCode 1 is success, retMsg the server's message.
 */
public class BaseResp {
    int retCode;
    String retMsg;
    String token;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
