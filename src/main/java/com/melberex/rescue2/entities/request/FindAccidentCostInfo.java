/*
 * Carries a case id and a task id, each set through its setter; either stays null if never set.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class FindAccidentCostInfo extends BaseReq {
    String caseId;
    String taskId;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
