/*
 * Bundles a case id, a JIS id, a phone number and a list of call records for upload; unlike the
 * other requests here, it does not extend BaseReq. Each PhoneCallRecords entry carries a call date
 * string, a duration in seconds, a file URL and a numeric record type.
 */
package com.melberex.rescue2.entities.request;

import java.util.List;

/**
 * 上传录音请求类
 */

public class UploadPhoneCallRecords {
    private String caseId;//救援单号
    private String jisId;//jisid
    private String phoneNumber;//电话号码
    /**
     * Null until setRecordList is called. The setter keeps the caller's list reference, so later
     * changes to that list are visible through getRecordList.
     */
    private List<PhoneCallRecords> recordList;


    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getJisId() {
        return jisId;
    }

    public void setJisId(String jisId) {
        this.jisId = jisId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<PhoneCallRecords> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<PhoneCallRecords> recordList) {
        this.recordList = recordList;
    }

    /**
     * Static nested, so entries can be created as new UploadPhoneCallRecords.PhoneCallRecords()
     * without an outer instance.
     */
    public static class PhoneCallRecords {
        String callDate;
        /**
         * Whole seconds held in an int, which reads 0 when unset.
         */
        int recordDurationSecond;
        String recordFileUrl;
        int recordType;
        public String getCallDate() {
            return callDate;
        }

        public void setCallDate(String callDate) {
            this.callDate = callDate;
        }

        public int getRecordDurationSecond() {
            return recordDurationSecond;
        }

        public void setRecordDurationSecond(int recordDurationSecond) {
            this.recordDurationSecond = recordDurationSecond;
        }

        public String getRecordFileUrl() {
            return recordFileUrl;
        }

        public void setRecordFileUrl(String recordFileUrl) {
            this.recordFileUrl = recordFileUrl;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }
    }
}
