/*
 * Carries one call-record path String, stored as received. It is null until set.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

public class PhoneCallRecordDirResp extends BaseResp {
    String callRecordPath;

    public String getCallRecordPath() {
        return callRecordPath;
    }

    public void setCallRecordPath(String callRecordPath) {
        this.callRecordPath = callRecordPath;
    }
}
