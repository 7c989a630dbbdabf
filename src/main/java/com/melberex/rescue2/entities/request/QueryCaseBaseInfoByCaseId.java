package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Asks for one case, or one task of it, by its ids.
 */
public class QueryCaseBaseInfoByCaseId extends BaseReq {
    String caseId;
    String taskId;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
