/*
 * Request to book a rescue for a case at a given time, with an upper bound on the booking
 * interval.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class BookRescue extends BaseReq {
    String caseId;
    /** 预约救援时间 */
    String bookRescueTime;
    /**
     * Defaults to 50 when the setter is never called, and the setter accepts any int.
     */
    int bookIntervalMax = 50;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getBookRescueTime() {
        return bookRescueTime;
    }

    /**
     * The time is kept as a raw string, with no parsing or format check here.
     */
    public void setBookRescueTime(String bookRescueTime) {
        this.bookRescueTime = bookRescueTime;
    }

    public int getBookIntervalMax() {
        return bookIntervalMax;
    }

    public void setBookIntervalMax(int bookIntervalMax) {
        this.bookIntervalMax = bookIntervalMax;
    }
}
