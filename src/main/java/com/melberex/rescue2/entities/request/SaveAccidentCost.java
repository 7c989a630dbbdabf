package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * A negotiated price for a case's task: the bargaining type key, the total and a remark.
 */
public class SaveAccidentCost extends BaseReq {
    String caseId;
    String taskId;
    String counselType;
    float counselCost;
    String remark;
    String picUrl;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCounselType(String counselType) {
        this.counselType = counselType;
    }

    public void setCounselCost(float counselCost) {
        this.counselCost = counselCost;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
