/*
 * Holds a case identifier plus a row offset and row count for a list query; maxSize has no
 * accessor here and stays at 15.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryCaseDutyCommunicateList extends BaseReq {
    String caseId;
    int startRow;
    int maxSize = 15;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }
}
