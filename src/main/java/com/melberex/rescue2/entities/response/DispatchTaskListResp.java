/*
 * Carries one page of dispatched tasks: three paging counters and a list of TaskInfo rows, each
 * row a flat set of string and int values with getters and setters. Nothing here fetches, parses
 * or validates: values go in through the setters and come back unchanged through the getters. The
 * counters are stored separately from the list, and nothing here keeps them consistent with the
 * list's size.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class DispatchTaskListResp extends BaseResp {
    /**
     * These four fields have no access modifier, so any class in this package can read or write
     * them directly and skip the setters.
     */
    int curRecordNum;
    int totalNum;
    /**
     * Kept exactly as given; no code here checks it against totalNum or the list size, so a value
     * past the end is returned unchanged.
     */
    int nextStartRow;
    /**
     * Null until setList is called; the getter returns the stored reference with no copy made
     * here, so changes to that list show through this response.
     */
    List<TaskInfo> list;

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

    public List<TaskInfo> getList() {
        return list;
    }

    public void setList(List<TaskInfo> list) {
        this.list = list;
    }

    /**
     * One row of the page; every field starts as null or 0 and is filled one at a time through its
     * setter, so a row can be read while only partly set.
     */
    public static class TaskInfo {
        private String caseId;        // 案件ID
        private String taskId;         // 任务ID
        private String vehNo;        // 车牌号
        private String caseFromOrgName;   // 案件来源名称
        /**
         * The four time fields are plain strings, so ordering or arithmetic on them needs parsing
         * by the caller, and a time that was never set stays null.
         */
        private String dispatchTime;   // 调度时间
        private String jisSignTime;      // 履约签到时间
        private String jisArriveTime;   // 履约到达时间
        private String jisCompleteTime;   // 履约完成时间
        private String userName;        // 客户姓名
        private String userPhone;       // 客户电话
        private String rescueAddr;  // 救援地点
        private String towedTargetAddr; // 目的地（拖单）
        /**
         * An int code; when never set it reads as 0, the same as a code of 0 that was actually
         * set.
         */
        private int rescueType;     // 救援方式
        private String realRescueCategoryName;   // 服务类型

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getCaseFromOrgName() {
            return caseFromOrgName;
        }

        public void setCaseFromOrgName(String caseFromOrgName) {
            this.caseFromOrgName = caseFromOrgName;
        }

        public String getDispatchTime() {
            return dispatchTime;
        }

        public void setDispatchTime(String dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public String getJisSignTime() {
            return jisSignTime;
        }

        public void setJisSignTime(String jisSignTime) {
            this.jisSignTime = jisSignTime;
        }

        public String getJisArriveTime() {
            return jisArriveTime;
        }

        public void setJisArriveTime(String jisArriveTime) {
            this.jisArriveTime = jisArriveTime;
        }

        public String getJisCompleteTime() {
            return jisCompleteTime;
        }

        public void setJisCompleteTime(String jisCompleteTime) {
            this.jisCompleteTime = jisCompleteTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getRescueAddr() {
            return rescueAddr;
        }

        public void setRescueAddr(String rescueAddr) {
            this.rescueAddr = rescueAddr;
        }

        public String getTowedTargetAddr() {
            return towedTargetAddr;
        }

        public void setTowedTargetAddr(String towedTargetAddr) {
            this.towedTargetAddr = towedTargetAddr;
        }

        public int getRescueType() {
            return rescueType;
        }

        public void setRescueType(int rescueType) {
            this.rescueType = rescueType;
        }

        public String getRealRescueCategoryName() {
            return realRescueCategoryName;
        }

        public void setRealRescueCategoryName(String realRescueCategoryName) {
            this.realRescueCategoryName = realRescueCategoryName;
        }
    }
}
