/*
 * Request for analysis data by case id, filtered by a list of flow types.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * 查询案件解析信息
 */

public class QueryCaseAnalysisByCaseId extends BaseReq {
    String caseId;

    /**
     * Each instance gets its own default array {0, 1, 3}, and the getter returns that same array,
     * so changing its elements changes the request.
     */
    int[] flowTypeList = new int[]{0, 1, 3};

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int[] getFlowTypeList() {
        return flowTypeList;
    }

    public void setFlowTypeList(int[] flowTypeList) {
        this.flowTypeList = flowTypeList;
    }
}
