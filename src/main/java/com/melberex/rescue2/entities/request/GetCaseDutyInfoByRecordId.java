/*
 * Wraps a single record id in a nested params object created with the request, so callers write
 * getParams().setRecordId(...).
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class GetCaseDutyInfoByRecordId extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public static class Params {
        String recordId;

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }
}
