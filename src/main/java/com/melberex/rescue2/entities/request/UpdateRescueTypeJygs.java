/*
 * Places case id, task id and the new category in a static nested Params that exists from
 * construction and is filled through getParams().
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Changes a task's real rescue category.
 */
public class UpdateRescueTypeJygs extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public static class Params {
        String caseId;
        String taskId;
        /**
         * An int, so it reads as 0 if never set.
         */
        int realRescueType;

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setRealRescueType(int realRescueType) {
            this.realRescueType = realRescueType;
        }
    }
}
