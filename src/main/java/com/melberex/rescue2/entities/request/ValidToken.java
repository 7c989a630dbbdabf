/*
 * Request body that carries one token string, set through its only setter.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class ValidToken extends BaseReq {
    String token;

    public void setToken(String token) {
        this.token = token;
    }
}
