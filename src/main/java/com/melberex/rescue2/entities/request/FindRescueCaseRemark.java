package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Asks for the technician's remark on a task.
 */
public class FindRescueCaseRemark extends BaseReq {
    String caseId;
    String taskId;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
