/*
 * Ties a recorded call to a case and a technician, with the phone number, the call date and the
 * URL of the stored recording file, each kept as a string set by the caller.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * 上传通话录音文件地址请求类
 */
public class UploadPhoneCallRecordFile extends BaseReq {
    private String caseId;
    private String jisId;
    private String phoneNumber;
    private String callDate;
    private String recordFileUrl;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setJisId(String jisId) {
        this.jisId = jisId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public void setRecordFileUrl(String recordFileUrl) {
        this.recordFileUrl = recordFileUrl;
    }
}
