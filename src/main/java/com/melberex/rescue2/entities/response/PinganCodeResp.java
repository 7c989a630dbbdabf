package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/** The insurer's direct-dispatch link, drawn as a QR code. */
public class PinganCodeResp extends BaseResp {
    private String data;

    public String getData() {
        return data;
    }
}
