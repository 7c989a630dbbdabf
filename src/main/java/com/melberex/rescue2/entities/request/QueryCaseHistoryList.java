/*
 * Holds a date range, a dispatch identifier, a task status string, an optional category and a row
 * window for a history query, as a plain mutable bean.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryCaseHistoryList extends BaseReq {
    String beginDate;
    String endDate;
    String dispatchJisId;
    String taskStatus;
    int startRow;
    /**
     * Starts at 15 and has no getter or setter in this class, so code that goes through the
     * accessors cannot change it.
     */
    int maxSize = 15;
    /**
     * Integer rather than int, so an unset category stays null instead of reading as 0.
     */
    Integer rescueCategory;

    public Integer getRescueCategory() {
        return rescueCategory;
    }

    public void setRescueCategory(Integer rescueCategory) {
        this.rescueCategory = rescueCategory;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDispatchJisId() {
        return dispatchJisId;
    }

    public void setDispatchJisId(String dispatchJisId) {
        this.dispatchJisId = dispatchJisId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }
}
