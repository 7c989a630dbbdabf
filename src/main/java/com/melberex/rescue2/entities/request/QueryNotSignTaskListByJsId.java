/*
 * Holds a single dispatch identifier for a task-list query; its accessors use a lowercase letter
 * after get and set.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryNotSignTaskListByJsId extends BaseReq {
    String dispatchJisId;

    public String getdispatchJisId() {
        return dispatchJisId;
    }

    public void setdispatchJisId(String dispatchJisId) {
        this.dispatchJisId = dispatchJisId;
    }
}
