package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * One page of transport orders within a date range; the state is in the path.
 */
public class QueryCaseTransInfoByMultipleStatus extends BaseReq {
    String beginDate;
    String endDate;
    int startRow;

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }
}
