package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * The technician sends a task back, with the reason's dictionary key and a remark.
 */
public class JisTaskBack extends BaseReq {
    String caseId;
    String taskId;
    String remark;
    String handleReason;
    String version;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHandleReason(String handleReason) {
        this.handleReason = handleReason;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
