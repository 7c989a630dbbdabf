/*
 * Wraps one CaseCounselCost record under the field detail, reached through getCaseCounselCost and
 * setCaseCounselCost. The record holds case and task ids, a counsel type code, cost amounts as
 * strings, a remark, a picture URL and creator details. Most of its setters return the record
 * itself, so several values can be set in one chained expression.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

public class CounselCost extends BaseResp {
    /**
     * The field is named detail, but its accessors use the name caseCounselCost. A mapper reading
     * fields sees detail, while one reading accessors sees caseCounselCost, so keep both in mind
     * when renaming.
     */
    CaseCounselCost detail;

    public CaseCounselCost getCaseCounselCost() {
        return detail;
    }

    public void setCaseCounselCost(CaseCounselCost caseCounselCost) {
        this.detail = caseCounselCost;
    }

    public static class CaseCounselCost {
        String caseId;
        String taskId;
        int counselType;
        /**
         * counselCost and totalCost are both strings. No arithmetic or check links them, and
         * nothing here derives totalCost from counselCost.
         */
        String counselCost;
        String remark;
        String createAcctId;
        String createUserName;
        String createTime;
        String totalCost;
        String picUrl;
        String recordId;

        public String getRecordId() {
            return recordId;
        }

        /**
         * Returns this so calls can chain, for example new
         * CaseCounselCost().setRecordId(r).setCaseId(c).
         */
        public CaseCounselCost setRecordId(String recordId) {
            this.recordId = recordId;
            return this;
        }

        public String getCaseId() {
            return caseId;
        }

        public CaseCounselCost setCaseId(String caseId) {
            this.caseId = caseId;
            return this;
        }

        public String getTaskId() {
            return taskId;
        }

        /**
         * Unlike the other setters, this one returns void. A chain such as
         * setCaseId(a).setTaskId(b).setRemark(c) therefore does not compile, so call setTaskId as
         * a separate statement.
         */
        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public int getCounselType() {
            return counselType;
        }

        /**
         * An int code that defaults to 0 when never set. No range is enforced.
         */
        public CaseCounselCost setCounselType(int counselType) {
            this.counselType = counselType;
            return this;
        }

        public String getCounselCost() {
            return counselCost;
        }

        public CaseCounselCost setCounselCost(String counselCost) {
            this.counselCost = counselCost;
            return this;
        }

        public String getRemark() {
            return remark;
        }

        public CaseCounselCost setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public String getCreateAcctId() {
            return createAcctId;
        }

        public CaseCounselCost setCreateAcctId(String createAcctId) {
            this.createAcctId = createAcctId;
            return this;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public CaseCounselCost setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
            return this;
        }

        public String getCreateTime() {
            return createTime;
        }

        public CaseCounselCost setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public CaseCounselCost setTotalCost(String totalCost) {
            this.totalCost = totalCost;
            return this;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public CaseCounselCost setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }
    }
}
