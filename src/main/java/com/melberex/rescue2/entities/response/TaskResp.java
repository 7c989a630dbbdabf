/*
 * Response wrapping one package-level TaskEntity in detail; detail is null until setDetail is
 * called.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * desc: TaskResp
 */

public class TaskResp extends BaseResp {


    TaskEntity detail;

    public TaskEntity getDetail() {
        return detail;
    }

    public void setDetail(TaskEntity detail) {
        this.detail = detail;
    }
}
