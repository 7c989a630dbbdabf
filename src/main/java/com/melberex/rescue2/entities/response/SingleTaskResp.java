/*
 * Response wrapping one package-level TaskEntity in detail, null until set; its shape matches
 * TaskResp field for field.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * desc: SingleTaskResp
 */

public class SingleTaskResp extends BaseResp {


    TaskEntity detail;

    public TaskEntity getDetail() {
        return detail;
    }

    public void setDetail(TaskEntity detail) {
        this.detail = detail;
    }
}
