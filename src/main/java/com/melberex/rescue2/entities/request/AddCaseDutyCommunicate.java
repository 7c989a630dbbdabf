package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Adds an entry to a case's duty record: a communication message (type "8") or a booked rescue
 * time (type "25").
 */
public class AddCaseDutyCommunicate extends BaseReq {
    String caseId;
    String remarkType;
    String remark;
    String bookRescueTime;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setRemarkType(String remarkType) {
        this.remarkType = remarkType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBookRescueTime(String bookRescueTime) {
        this.bookRescueTime = bookRescueTime;
    }
}
