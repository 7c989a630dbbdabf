/*
 * Response holding a single sign string, passed through as set and null by default.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * desc: SignResp
 */

public class SignResp extends BaseResp {


    String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
