/*
 * Wraps one TaskEntity as detail. That type resolves within this package, not to CurrentDayResp's
 * nested one.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

public class CommunicationResp extends BaseResp {
    TaskEntity detail;

    public TaskEntity getDetail() {
        return detail;
    }

    public void setDetail(TaskEntity detail) {
        this.detail = detail;
    }
}
