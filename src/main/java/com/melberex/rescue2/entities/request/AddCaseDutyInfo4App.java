package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * An exception report for a case: its type, second-level type (only for type 1), text and the
 * URLs of the uploaded images.
 */
public class AddCaseDutyInfo4App extends BaseReq {
    String caseId;
    int remarkType;
    Integer secondRemarkType;
    String remark;
    String[] imageFileUrl;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setRemarkType(int remarkType) {
        this.remarkType = remarkType;
    }

    public void setSecondRemarkType(int secondRemarkType) {
        this.secondRemarkType = secondRemarkType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImageFileUrl(String[] imageFileUrl) {
        this.imageFileUrl = imageFileUrl;
    }
}
