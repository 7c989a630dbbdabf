/*
 * Carries one day's case summary: five int tallies, a selected marker string, a list of labelled
 * category counts and a list of task rows. Nothing is computed here. Each tally and list is set on
 * its own, so nothing checks that totalToday equals the sum of the other tallies, or that counts
 * agrees with result. Both nested classes are static and can be built without a CurrentDayResp.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class CurrentDayResp extends BaseResp {

    /**
     * The tallies are package-private ints that default to 0, so an unset tally reads as zero.
     * Classes in this package can also write them directly, without the setters.
     */
    int totalToday;
    int inProgress;
    int finishedToday;
    int emptyRunToday;
    int cancelledToday;
    /**
     * A free-form string. Nothing here checks it against any CurrentDayEntity category or task.
     */
    String selected;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Both lists start as null, not empty. Their setters store the caller's list object itself, so
     * later changes to that list show up in this response.
     */
    List<CurrentDayEntity> counts;
    /**
     * Inside this class, TaskEntity resolves to the nested CurrentDayResp.TaskEntity, because a
     * member type shadows a same-named type in the package. CommunicationResp lies outside this
     * class, so its TaskEntity is not this nested one.
     */
    List<TaskEntity> result;

    public List<CurrentDayEntity> getCounts() {
        return counts;
    }

    public void setCounts(List<CurrentDayEntity> counts) {
        this.counts = counts;
    }

    public List<TaskEntity> getResult() {
        return result;
    }

    public void setResult(List<TaskEntity> result) {
        this.result = result;
    }

    public int getTotalToday() {
        return totalToday;
    }

    public void setTotalToday(int totalToday) {
        this.totalToday = totalToday;
    }

    public int getInProgress() {
        return inProgress;
    }

    public void setInProgress(int inProgress) {
        this.inProgress = inProgress;
    }

    public int getFinishedToday() {
        return finishedToday;
    }

    public void setFinishedToday(int finishedToday) {
        this.finishedToday = finishedToday;
    }

    public int getEmptyRunToday() {
        return emptyRunToday;
    }

    public void setEmptyRunToday(int emptyRunToday) {
        this.emptyRunToday = emptyRunToday;
    }

    public int getCancelledToday() {
        return cancelledToday;
    }

    public void setCancelledToday(int cancelledToday) {
        this.cancelledToday = cancelledToday;
    }

    /**
     * One labelled tally. category and desc are free-form strings, and num is an int count that
     * reads as 0 when unset. Nothing ties a category to the fixed tallies of the outer class.
     */
    public static class CurrentDayEntity {

        String category;
        String desc;
        int num;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * One task row with plain accessors. Flags come in two types: feedbackFlag, urgeFlag,
     * additionalOrderFlag, caseBackFlag, commAssign and commFlag are ints, while executeFlag and
     * ownExpenseFlag are strings. An unset int flag reads as 0 but an unset string flag reads as
     * null, so check the type before comparing.
     */
    public static class TaskEntity {

        private int caseStatus;
        private String caseId;
        private String opName;
        private String fromOrgName;
        private String toOrgName;
        private String type;
        private String category;
        /**
         * Location is held only as province, city and address strings. There are no coordinates in
         * this row.
         */
        private String locProvince;
        private String locCity;
        private String locAddress;
        private String vehNo;
        private String userName;
        private String userPhone;
        /**
         * Stored exactly as given. It is not derived from reportTime, deliveryTime, bookRescueTime
         * or any other time field.
         */
        private String timeConsumed;

        private String bookRescueTime;
        private String deliveryTime;
        private String destAddress;
        private int feedbackFlag;

        private String feedbackDesc;
        private String executeFlag;
        private String ownExpenseFlag;
        private String reportTime;
        private String orderId;
        private int urgeFlag;
        private int additionalOrderFlag;
        private int caseBackFlag;
        private int commAssign;

        private int commFlag;

        /**
         * rescueVehNo is separate from vehNo, and setting one leaves the other unchanged.
         */
        private String rescueVehNo;
        private String jisName;
        private String jisMobile;

        /**
         * Each accessor only returns or assigns its field, with no validation. A setter accepts
         * null or any int, and the getter returns exactly what was last stored.
         */
        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getDestAddress() {
            return destAddress;
        }

        public void setDestAddress(String destAddress) {
            this.destAddress = destAddress;
        }

        public String getFeedbackDesc() {
            return feedbackDesc;
        }

        public void setFeedbackDesc(String feedbackDesc) {
            this.feedbackDesc = feedbackDesc;
        }

        public int getFeedbackFlag() {
            return feedbackFlag;
        }

        public void setFeedbackFlag(int feedbackFlag) {
            this.feedbackFlag = feedbackFlag;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getBookRescueTime() {
            return bookRescueTime;
        }

        public void setBookRescueTime(String bookRescueTime) {
            this.bookRescueTime = bookRescueTime;
        }

        public String getOpName() {
            return opName;
        }

        public void setOpName(String opName) {
            this.opName = opName;
        }

        public String getFromOrgName() {
            return fromOrgName;
        }

        public void setFromOrgName(String fromOrgName) {
            this.fromOrgName = fromOrgName;
        }

        public String getToOrgName() {
            return toOrgName;
        }

        public void setToOrgName(String toOrgName) {
            this.toOrgName = toOrgName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getLocProvince() {
            return locProvince;
        }

        public void setLocProvince(String locProvince) {
            this.locProvince = locProvince;
        }

        public String getLocCity() {
            return locCity;
        }

        public void setLocCity(String locCity) {
            this.locCity = locCity;
        }

        public String getLocAddress() {
            return locAddress;
        }

        public void setLocAddress(String locAddress) {
            this.locAddress = locAddress;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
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

        public String getTimeConsumed() {
            return timeConsumed;
        }

        public void setTimeConsumed(String timeConsumed) {
            this.timeConsumed = timeConsumed;
        }

        public String getExecuteFlag() {
            return executeFlag;
        }

        public void setExecuteFlag(String executeFlag) {
            this.executeFlag = executeFlag;
        }

        public String getOwnExpenseFlag() {
            return ownExpenseFlag;
        }

        public void setOwnExpenseFlag(String ownExpenseFlag) {
            this.ownExpenseFlag = ownExpenseFlag;
        }

        public int getUrgeFlag() {
            return urgeFlag;
        }

        public void setUrgeFlag(int urgeFlag) {
            this.urgeFlag = urgeFlag;
        }

        public int getAdditionalOrderFlag() {
            return additionalOrderFlag;
        }

        public void setAdditionalOrderFlag(int additionalOrderFlag) {
            this.additionalOrderFlag = additionalOrderFlag;
        }

        public int getCaseBackFlag() {
            return caseBackFlag;
        }

        public void setCaseBackFlag(int caseBackFlag) {
            this.caseBackFlag = caseBackFlag;
        }

        public int getCommAssign() {
            return commAssign;
        }

        public void setCommAssign(int commAssign) {
            this.commAssign = commAssign;
        }

        public int getCommFlag() {
            return commFlag;
        }

        public void setCommFlag(int commFlag) {
            this.commFlag = commFlag;
        }

        public String getRescueVehNo() {
            return rescueVehNo;
        }

        public void setRescueVehNo(String rescueVehNo) {
            this.rescueVehNo = rescueVehNo;
        }

        public String getJisName() {
            return jisName;
        }

        public void setJisName(String jisName) {
            this.jisName = jisName;
        }

        public String getJisMobile() {
            return jisMobile;
        }

        public void setJisMobile(String jisMobile) {
            this.jisMobile = jisMobile;
        }

        /**
         * Declared after the accessors above, but like the other fields these are private, null
         * until set, and reached only through the plain accessors that follow.
         */
        private String toOrgSignTime;
        private String toOrgDispatchTime;

        public String getToOrgSignTime() {
            return toOrgSignTime;
        }

        public void setToOrgSignTime(String toOrgSignTime) {
            this.toOrgSignTime = toOrgSignTime;
        }

        public String getToOrgDispatchTime() {
            return toOrgDispatchTime;
        }

        public void setToOrgDispatchTime(String toOrgDispatchTime) {
            this.toOrgDispatchTime = toOrgDispatchTime;
        }
    }
}
