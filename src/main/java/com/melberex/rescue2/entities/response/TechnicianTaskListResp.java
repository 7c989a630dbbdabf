/*
 * One page of task rows, with the same three paging counters as TechnicianListResp. The rows use
 * the nested TaskEntity declared below, not the package-level TaskEntity used by TaskResp and
 * SingleTaskResp, because inside this class the simple name resolves to the member class first.
 * Each row is a flat holder of case, customer, technician, vehicle and address fields with no
 * parsing or validation.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * desc: TechnicianTaskListResp
 */

public class TechnicianTaskListResp extends BaseResp {
    /**
     * Paging counters, 0 until set; nothing here compares them with the size of list.
     */
    int curRecordNum;
    int totalNum;
    int nextStartRow;
    /**
     * Null until set; its element type is the nested class, so a list of the package-level
     * TaskEntity cannot be assigned here.
     */
    List<TaskEntity> list;

    public int getCurRecordNum() {
        return curRecordNum;
    }

    public void setCurRecordNum(int curRecordNum) {
        this.curRecordNum = curRecordNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public void setNextStartRow(int nextStartRow) {
        this.nextStartRow = nextStartRow;
    }

    public List<TaskEntity> getList() {
        return list;
    }

    public void setList(List<TaskEntity> list) {
        this.list = list;
    }


    /**
     * Implements neither Parcelable nor Serializable, unlike TechnicianEntity, so a row cannot be
     * placed in a Bundle as it is. Every field is private and reached only through the accessors
     * below.
     */
    public static class TaskEntity {

        /**
         * executeFlag and caseStatus are raw ints whose meaning this class does not define; both
         * read 0 when absent, which looks the same as a sent 0.
         */
        private int executeFlag;
        private int caseStatus;
        /**
         * rescueCategory is held as a string, while rescueType and rescueReason below are ints.
         */
        private String rescueCategory;
        private String caseId;
        /**
         * Two strings for the dispatched vehicle, set independently of vehNo and of each other.
         */
        private String dispatchVehId;
        private String userName;
        private String dispatchVehNo;
        private String rescueTypeName;
        /**
         * jisPhone, jisAcctId and jisName use the same names as the matching fields in
         * TechnicianEntity.
         */
        private String jisPhone;
        private String jisAcctId;
        /**
         * Kept as a string; nothing here parses it, so any time handling is left to callers.
         */
        private String caseReptTime;
        private String jisName;
        /**
         * Each coded int pairs with a display string: rescueReason with rescueReasonName, and
         * rescueType with rescueTypeName. The two halves are set separately, so nothing keeps them
         * consistent.
         */
        private int rescueReason;
        private String vehNo;
        private String rescueReasonName;
        private int rescueType;
        private String userPhone;

        /**
         * Address strings with no format check; they stay null until filled.
         */
        private String rescueAddress;
        private String destAddress;

        public int getExecuteFlag() {
            return executeFlag;
        }

        public void setExecuteFlag(int executeFlag) {
            this.executeFlag = executeFlag;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public String getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(String rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setCaseReptTime(String caseReptTime) {
            this.caseReptTime = caseReptTime;
        }

        public String getCaseReptTime() {
            return caseReptTime;
        }

        public void setRescueReason(int rescueReason) {
            this.rescueReason = rescueReason;
        }

        public int getRescueReason() {
            return rescueReason;
        }

        public void setRescueReasonName(String rescueReasonName) {
            this.rescueReasonName = rescueReasonName;
        }

        public String getRescueReasonName() {
            return rescueReasonName;
        }

        public void setRescueType(int rescueType) {
            this.rescueType = rescueType;
        }

        public int getRescueType() {
            return rescueType;
        }

        public void setRescueTypeName(String rescueTypeName) {
            this.rescueTypeName = rescueTypeName;
        }

        public String getRescueTypeName() {
            return rescueTypeName;
        }

        public void setJisAcctId(String jisAcctId) {
            this.jisAcctId = jisAcctId;
        }

        public String getJisAcctId() {
            return jisAcctId;
        }

        public void setJisName(String jisName) {
            this.jisName = jisName;
        }

        public String getJisName() {
            return jisName;
        }

        public void setJisPhone(String jisPhone) {
            this.jisPhone = jisPhone;
        }

        public String getJisPhone() {
            return jisPhone;
        }

        public void setDispatchVehId(String dispatchVehId) {
            this.dispatchVehId = dispatchVehId;
        }

        public String getDispatchVehId() {
            return dispatchVehId;
        }

        public void setDispatchVehNo(String dispatchVehNo) {
            this.dispatchVehNo = dispatchVehNo;
        }

        public String getDispatchVehNo() {
            return dispatchVehNo;
        }

        public String getRescueAddress() {
            return rescueAddress;
        }

        public void setRescueAddress(String rescueAddress) {
            this.rescueAddress = rescueAddress;
        }

        public String getDestAddress() {
            return destAddress;
        }
    }
}
