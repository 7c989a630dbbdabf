/*
 * Wraps cost values for a case in a nested Params object that is created with the request, so
 * getParams returns non-null unless setParams(null) was called. Callers fill it through
 * getParams() and the Params setters.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class SaveOrUpdateAccidentCost extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Non-static inner class: every Params holds a hidden reference to its enclosing request, and
     * outside code creates one as request.new Params().
     */
    public class Params {
        String caseId;
        /**
         * Kept as a String, so no numeric format is enforced here.
         */
        String preTotalCost;
        int counselType;
        String remark;
        String counselAttachmentUrl;
        //base64
        String picBase64;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getPreTotalCost() {
            return preTotalCost;
        }

        public void setPreTotalCost(String preTotalCost) {
            this.preTotalCost = preTotalCost;
        }

        public int getCounselType() {
            return counselType;
        }

        public void setCounselType(int counselType) {
            this.counselType = counselType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCounselAttachmentUrl() {
            return counselAttachmentUrl;
        }

        /**
         * Returns this, unlike the other setters, so a further call can be chained after setting
         * the URL.
         */
        public Params setCounselAttachmentUrl(String counselAttachmentUrl) {
            this.counselAttachmentUrl = counselAttachmentUrl;
            return this;
        }

        public String getPicBase64() {
            return picBase64;
        }

        public void setPicBase64(String picBase64) {
            this.picBase64 = picBase64;
        }
    }
}
