package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Records that the technician dialled the customer of a task.
 */
public class CaseDialHandle extends BaseReq {
    String caseId;
    String taskId;
    int dataTransMethod;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setDataTransMethod(int dataTransMethod) {
        this.dataTransMethod = dataTransMethod;
    }
}
