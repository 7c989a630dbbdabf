/*
 * Carries one page of managed tasks: the same three paging counters as the dispatch list plus a
 * list of TaskEntity rows. Each row pairs numeric codes with display strings, such as
 * rescueCategory with rescueCategoryName and realRescueType with realRescueTypeName, and holds its
 * times as plain strings. Values go in through the setters and come back unchanged; nothing here
 * converts a code to its name or checks that the two agree.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class DispatchTaskManagerResp extends BaseResp {
    /**
     * Package-private, so classes in the same package can bypass the setters; the counters are
     * stored as given and nothing here ties them to the list size.
     */
    int curRecordNum;
    int totalNum;
    int nextStartRow;
    /**
     * Stays null until setList runs; the getter hands back the stored reference itself.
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
     * One task row; fields are set one at a time, so a row can be read while only some are filled,
     * with unset strings null and unset ints 0.
     */
    public static class TaskEntity {
        private String vehNo;    // 车牌号
        private String userName; // 车主
        private String userPhone;   // 车主手机号码
        private String rescueAddress; // 故障地点
        private String destAddress; // 转运终点
        private String caseId;  //任务号
        /**
         * Every time in this row is a String, so sorting or comparing times needs parsing first,
         * and a time that was never set reads as null.
         */
        private String caseReptTime; // 报案时间
        private String caseFromOrgName; // 任务来源
        private String acceptTime; // 接单时间
        private String bookRescueTime; // 预约救援时间
        /**
         * rescueCategory and rescueCategoryName are stored independently, so setting one leaves
         * the other as it was.
         */
        private int rescueCategory; //服务类型   数字
        private String rescueCategoryName; //服务类型  中文名称
        private int rescueType; // 救援方式
        private String jisSignAcctName; // 救援员姓名
        private String jisPhone; // 救援员电话
        /**
         * A 0 here is also what an unset status reads as, so a 0 does not show that a status was
         * supplied.
         */
        private int caseStatus; // 任务状态
        private String actionTime; // 状态变化时间
        /**
         * jisBackFlag, bookFlag, caseBackFlag and commFlag are ints rather than booleans; no value
         * meanings are fixed in this class, and each reads 0 when unset.
         */
        private int jisBackFlag; // 是否人工退单
        /**
         * bookFlag sits beside bookRescueTime, but the two are set separately and nothing here
         * requires a time when the flag is set.
         */
        private int bookFlag;
        /**
         * realRescueType and rescueType are separate fields with separate setters and separate
         * name strings; changing one never changes the other.
         */
        private int realRescueType; // 数字
        private String realRescueTypeName; // 字符 真实救援类型
        private String rescueTypeName; // 字符 任务类型
        private String rescueReasonName; // 救援差异类型
        private int caseBackFlag;   // 是否退单
        private String deliveryTime; // 异常移交时间
        /**
         * Unlike the other flags this one is a String, so it reads null, not 0, when never set.
         */
        private String executeFlag; // 客户约定
        private int commFlag; // 客户沟通标识

        public String getExecuteFlag() {
            return executeFlag;
        }

        public void setExecuteFlag(String executeFlag) {
            this.executeFlag = executeFlag;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getCaseFromOrgName() {
            return caseFromOrgName;
        }

        public void setCaseFromOrgName(String caseFromOrgName) {
            this.caseFromOrgName = caseFromOrgName;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public int getBookFlag() {
            return bookFlag;
        }

        public String getBookRescueTime() {
            return bookRescueTime;
        }

        public void setBookRescueTime(String bookRescueTime) {
            this.bookRescueTime = bookRescueTime;
        }

        public void setBookFlag(int bookFlag) {
            this.bookFlag = bookFlag;
        }

        public int getJisBackFlag() {
            return jisBackFlag;
        }

        public void setJisBackFlag(int jisBackFlag) {
            this.jisBackFlag = jisBackFlag;
        }

        public int getRealRescueType() {
            return realRescueType;
        }

        public void setRealRescueType(int realRescueType) {
            this.realRescueType = realRescueType;
        }

        public String getRealRescueTypeName() {
            return realRescueTypeName;
        }

        public void setRealRescueTypeName(String realRescueTypeName) {
            this.realRescueTypeName = realRescueTypeName;
        }

        public int getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(int rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public String getRescueCategoryName() {
            return rescueCategoryName;
        }

        public void setRescueCategoryName(String rescueCategoryName) {
            this.rescueCategoryName = rescueCategoryName;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public int getCaseStatus() {
            return caseStatus;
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

        public void setRescueAddress(String rescueAddress) {
            this.rescueAddress = rescueAddress;
        }

        public String getRescueAddress() {
            return rescueAddress;
        }

        public String getDestAddress() {
            return destAddress;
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

        public void setJisSignAcctName(String jisSignAcctName) {
            this.jisSignAcctName = jisSignAcctName;
        }

        public String getJisSignAcctName() {
            return jisSignAcctName;
        }

        public void setJisPhone(String jisPhone) {
            this.jisPhone = jisPhone;
        }

        public String getJisPhone() {
            return jisPhone;
        }

        public void setActionTime(String actionTime) {
            this.actionTime = actionTime;
        }

        public String getActionTime() {
            return actionTime;
        }

        public String getRescueReasonName() {
            return rescueReasonName;
        }

        public void setRescueReasonName(String rescueReasonName) {
            this.rescueReasonName = rescueReasonName;
        }

        /**
         * caseBackFlag is separate from jisBackFlag; each is read and written only through its own
         * accessors.
         */
        public int getCaseBackFlag() {
            return caseBackFlag;
        }

        public void setCaseBackFlag(int caseBackFlag) {
            this.caseBackFlag = caseBackFlag;
        }

        public int getCommFlag() {
            return commFlag;
        }

        public void setCommFlag(int commFlag) {
            this.commFlag = commFlag;
        }
    }
}
