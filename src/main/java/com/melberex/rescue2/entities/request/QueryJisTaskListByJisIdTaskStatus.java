/*
 * Holds filter values and a row window for a task-list query keyed by account and task status, as
 * a plain mutable bean with no parcel support.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryJisTaskListByJisIdTaskStatus extends BaseReq {
    String jisName;
    String jisPhone;
    /**
     * An int, so an unset organization id reads as 0, not null.
     */
    int caseToOrgId;
    String caseMonth;
    String jisAcctId;
    String caseReptBeginTime;
    String caseReptEndTime;
    /**
     * Kept as an int here, while the history query keeps its task status as a String; an unset
     * value is 0.
     */
    int taskStatus;
    int startRow;
    /**
     * The default of 15 applies until setMaxSize is called.
     */
    int maxSize = 15;

    public String getJisName() {
        return jisName;
    }

    public void setJisName(String jisName) {
        this.jisName = jisName;
    }

    public String getJisPhone() {
        return jisPhone;
    }

    public void setJisPhone(String jisPhone) {
        this.jisPhone = jisPhone;
    }

    public int getCaseToOrgId() {
        return caseToOrgId;
    }

    public void setCaseToOrgId(int caseToOrgId) {
        this.caseToOrgId = caseToOrgId;
    }

    public String getCaseMonth() {
        return caseMonth;
    }

    public void setCaseMonth(String caseMonth) {
        this.caseMonth = caseMonth;
    }

    public String getJisAcctId() {
        return jisAcctId;
    }

    public void setJisAcctId(String jisAcctId) {
        this.jisAcctId = jisAcctId;
    }

    public String getCaseReptBeginTime() {
        return caseReptBeginTime;
    }

    public void setCaseReptBeginTime(String caseReptBeginTime) {
        this.caseReptBeginTime = caseReptBeginTime;
    }

    public String getCaseReptEndTime() {
        return caseReptEndTime;
    }

    public void setCaseReptEndTime(String caseReptEndTime) {
        this.caseReptEndTime = caseReptEndTime;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

}
