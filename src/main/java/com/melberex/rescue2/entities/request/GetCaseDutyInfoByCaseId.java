/*
 * Request that nests a case id and paging values in a static Params object created along with the
 * request.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class GetCaseDutyInfoByCaseId extends BaseReq {

    Params params = new Params();

    public Params getParams() {
        return params;
    }

    /**
     * Replaces the whole Params object, and passing null leaves getParams returning null.
     */
    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Being static, it can be built on its own with new GetCaseDutyInfoByCaseId.Params().
     */
    public static class Params {
        String caseId;
        int startRow;
        /**
         * An untouched Params has startRow 0 and maxSize 15.
         */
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

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }
    }
}
