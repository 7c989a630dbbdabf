/*
 * Wraps case id, task id, remark text and handling user id in one Params object created with the
 * request; callers fill it through getParams().
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Saves the technician's remark on a task.
 */
public class RescueCaseRemark extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public static class Params {
        String caseId;
        String taskId;
        String jisRemark;
        /**
         * Sent alongside the remark; stays null when the caller never sets it.
         */
        String handleUserId;

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setJisRemark(String jisRemark) {
            this.jisRemark = jisRemark;
        }

        public void setHandleUserId(String handleUserId) {
            this.handleUserId = handleUserId;
        }
    }
}
