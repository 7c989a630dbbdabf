/*
 * Wraps its filters in a Params object created with the request; callers fill it through
 * getParams() and move to another page by setting startRow.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * One page of the cases a technician and vehicle handled within a status range.
 */
public class QueryCaseListByJisVeh extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    /**
     * An inner, non-static class, so each Params holds a reference to its enclosing request and
     * can only be built through one.
     */
    public class Params {
        String jisSignAcctId;
        String dispatchVehId;
        String statusBegin;
        String statusEnd;
        /**
         * Defaults to 0 when not set.
         */
        int startRow;

        public void setJisSignAcctId(String jisSignAcctId) {
            this.jisSignAcctId = jisSignAcctId;
        }

        public void setDispatchVehId(String dispatchVehId) {
            this.dispatchVehId = dispatchVehId;
        }

        public void setStatusBegin(String statusBegin) {
            this.statusBegin = statusBegin;
        }

        public void setStatusEnd(String statusEnd) {
            this.statusEnd = statusEnd;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }
    }
}
