/*
 * Request carrying only a case id, held as a string with a plain getter and setter.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class GetRemarkType extends BaseReq {
    String caseId;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

}
