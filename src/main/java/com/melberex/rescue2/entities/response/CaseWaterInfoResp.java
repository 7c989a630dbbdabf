/*
 * Carries a list of per-case records, each a flat holder of case, dispatch, vehicle, user and
 * location values with one getter and one setter per field. Nothing is computed or checked here. A
 * caller fills a CaseWaterInfo through its setters, or for package-private fields directly from
 * this package, puts the records in list, and reads the values back unchanged. The outer class
 * adds only that list to whatever BaseResp defines.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class CaseWaterInfoResp extends BaseResp {

    /**
     * Starts as null, not as an empty list, so a reader must null-check it before iterating.
     * setList stores the caller's list object itself, so later changes to that list show up in
     * this response.
     */
    List<CaseWaterInfo> list;

    public List<CaseWaterInfo> getList() {
        return list;
    }

    public void setList(List<CaseWaterInfo> list) {
        this.list = list;
    }

    /**
     * Static nested, so it is created with new CaseWaterInfoResp.CaseWaterInfo() and needs no
     * outer instance. It has only the implicit constructor, so every field starts at null, 0 or
     * 0.0 until something sets it.
     */
    public static class CaseWaterInfo {

        private String caseToOrgName;
        /**
         * caseId through voiceList, plus dispatchVehId, vehId and caseStatus, have no private
         * modifier. Any class in this package can therefore read or write them directly and bypass
         * the accessors.
         */
        String caseId;
        /**
         * time, dispatchTime, jisCompleteTime, jisArriveTime, jisSignTime and bookRescueTime are
         * plain strings. Nothing parses, validates or orders them, so their format is whatever was
         * set.
         */
        String time;
        String companyName;
        String companyId;
        String createUserName;
        String desc;
        /**
         * Being an int, an unset flowType reads as 0 and cannot be told apart from a real 0. The
         * same holds for every int field in this class.
         */
        int flowType;
        String secondType;
        String secondRemarkType;
        /**
         * Both arrays hold the exact reference passed to their setter, and the getters return that
         * same array. Writing into a returned array therefore changes this record. When unset they
         * are null, not zero-length.
         */
        String[] imageList;
        String[] voiceList;
        /**
         * Nothing ties rescueCategory to realRescueCategoryName, or rescueType to rescueTypeName.
         * Each value in a pair is set separately, and the two can disagree.
         */
        private int rescueCategory;
        private int dragFloorNum;
        private int wheelGroupNum;
        int dispatchVehId;
        int vehId;
        private String rescueCityCode;
        private String rescueCityName;
        private int rescueType;
        private String dispatchTime;
        private String jisCompleteTime;
        private String jisArriveTime;
        private String jisSignTime;
        /**
         * Identifiers mix types. dispatchJisId, taskId, companyId and dipatchCarStoreId are
         * strings, while caseFromOrgId, caseToOrgId, vehId and dispatchVehId are ints. A missing
         * string id reads as null, but a missing int id reads as 0.
         */
        private String dispatchJisId;
        private String taskId;
        private String vehNo;
        private String rescueOrgName;
        private String dispatchJisName;
        private String dispatchJisPhone;
        private String caseFromOrgName;
        private int caseFromOrgId;
        /**
         * taskStatus, taskStatusDesc and taskStatusName are three independent fields. Setting the
         * int does not update either string, and setting a string does not update the int.
         */
        private int taskStatus;
        private int caseToOrgId;
        /**
         * The field and its accessors share this exact spelling, getDipatchCarStoreId and
         * setDipatchCarStoreId. Renaming one side without the other splits the property that an
         * accessor-based mapper sees from the field a field-based mapper sees.
         */
        private String dipatchCarStoreId;
        private String dipatchCarStoreName;
        private String rescueAddr;
        private String towedTargetAddr;
        private String bookRescueTime;
        private String rescueTypeName;
        int caseStatus;
        private String userName;
        private String userPhone;
        private int userType;
        /**
         * The sign, arrive and towed-target positions are free-form strings. Only the rescue point
         * is stored as numbers, in rescueLon and rescueLat.
         */
        private String jisSignPosition;
        private String jisArrivePosition;
        private String towedTargetPosition;
        private String realRescueCategoryName;
        /**
         * Both coordinates default to 0.0, which is itself a valid coordinate. A record whose
         * rescue point was never set therefore reads exactly like one set to longitude 0, latitude
         * 0.
         */
        private double rescueLon;
        private double rescueLat;
        private String vehVinNo;
        private String vehKind;
        private String vehColor;
        private String dispatchVehNo;
        private String taskStatusDesc;
        private String vehIdentiNo;
        private String taskStatusName;

        /**
         * Every accessor in this class only returns or assigns its field. None validates, trims or
         * converts anything, so a setter accepts null and a getter returns exactly what was last
         * stored.
         */
        public String getCaseToOrgName() {
            return caseToOrgName;
        }

        public void setCaseToOrgName(String caseToOrgName) {
            this.caseToOrgName = caseToOrgName;
        }

        public String getVehIdentiNo() {
            return vehIdentiNo;
        }

        public void setVehIdentiNo(String vehIdentiNo) {
            this.vehIdentiNo = vehIdentiNo;
        }

        public String getDispatchJisId() {
            return dispatchJisId;
        }

        public void setDispatchJisId(String dispatchJisId) {
            this.dispatchJisId = dispatchJisId;
        }

        public String getVehVinNo() {
            return vehVinNo;
        }

        public void setVehVinNo(String vehVinNo) {
            this.vehVinNo = vehVinNo;
        }

        public String getVehKind() {
            return vehKind;
        }

        public void setVehKind(String vehKind) {
            this.vehKind = vehKind;
        }

        public String getVehColor() {
            return vehColor;
        }

        public void setVehColor(String vehColor) {
            this.vehColor = vehColor;
        }

        public String getTaskStatusName() {
            return taskStatusName;
        }

        public void setTaskStatusName(String taskStatusName) {
            this.taskStatusName = taskStatusName;
        }

        /**
         * caseStatus is package-private, so code in this package may set it without calling
         * setCaseStatus. Any change made that way is invisible to logic placed in the setter.
         */
        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public int getDispatchVehId() {
            return dispatchVehId;
        }

        public void setDispatchVehId(int dispatchVehId) {
            this.dispatchVehId = dispatchVehId;
        }

        public int getCaseFromOrgId() {
            return caseFromOrgId;
        }

        public void setCaseFromOrgId(int caseFromOrgId) {
            this.caseFromOrgId = caseFromOrgId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getCaseToOrgId() {
            return caseToOrgId;
        }

        public void setCaseToOrgId(int caseToOrgId) {
            this.caseToOrgId = caseToOrgId;
        }

        public String getBookRescueTime() {
            return bookRescueTime;
        }

        public void setBookRescueTime(String bookRescueTime) {
            this.bookRescueTime = bookRescueTime;
        }

        public String getRescueTypeName() {
            return rescueTypeName;
        }

        public void setRescueTypeName(String rescueTypeName) {
            this.rescueTypeName = rescueTypeName;
        }

        public String getDipatchCarStoreId() {
            return dipatchCarStoreId;
        }

        public void setDipatchCarStoreId(String dipatchCarStoreId) {
            this.dipatchCarStoreId = dipatchCarStoreId;
        }

        public String getDipatchCarStoreName() {
            return dipatchCarStoreName;
        }

        public void setDipatchCarStoreName(String dipatchCarStoreName) {
            this.dipatchCarStoreName = dipatchCarStoreName;
        }

        public String getRescueCityCode() {
            return rescueCityCode;
        }

        public void setRescueCityCode(String rescueCityCode) {
            this.rescueCityCode = rescueCityCode;
        }

        public String getRescueCityName() {
            return rescueCityName;
        }

        public void setRescueCityName(String rescueCityName) {
            this.rescueCityName = rescueCityName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getJisSignPosition() {
            return jisSignPosition;
        }

        public void setJisSignPosition(String jisSignPosition) {
            this.jisSignPosition = jisSignPosition;
        }

        public String getJisArrivePosition() {
            return jisArrivePosition;
        }

        public void setJisArrivePosition(String jisArrivePosition) {
            this.jisArrivePosition = jisArrivePosition;
        }

        public String getTowedTargetPosition() {
            return towedTargetPosition;
        }

        public void setTowedTargetPosition(String towedTargetPosition) {
            this.towedTargetPosition = towedTargetPosition;
        }

        /**
         * Longitude and latitude have separate setters and are never checked as a pair. Setting
         * only one leaves the other at its previous value, or at 0.0.
         */
        public double getRescueLon() {
            return rescueLon;
        }

        public void setRescueLon(double rescueLon) {
            this.rescueLon = rescueLon;
        }

        public double getRescueLat() {
            return rescueLat;
        }

        public void setRescueLat(double rescueLat) {
            this.rescueLat = rescueLat;
        }

        public int getVehId() {
            return vehId;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public String getTaskStatusDesc() {
            return taskStatusDesc;
        }

        public void setTaskStatusDesc(String taskStatusDesc) {
            this.taskStatusDesc = taskStatusDesc;
        }

        public String getDispatchVehNo() {
            return dispatchVehNo;
        }

        public void setDispatchVehNo(String dispatchVehNo) {
            this.dispatchVehNo = dispatchVehNo;
        }

        public String getRescueOrgName() {
            return rescueOrgName;
        }

        public void setRescueOrgName(String rescueOrgName) {
            this.rescueOrgName = rescueOrgName;
        }

        public String getDispatchJisName() {
            return dispatchJisName;
        }

        public void setDispatchJisName(String dispatchJisName) {
            this.dispatchJisName = dispatchJisName;
        }

        public String getDispatchJisPhone() {
            return dispatchJisPhone;
        }

        public void setDispatchJisPhone(String dispatchJisPhone) {
            this.dispatchJisPhone = dispatchJisPhone;
        }

        public int getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(int rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public int getDragFloorNum() {
            return dragFloorNum;
        }

        public void setDragFloorNum(int dragFloorNum) {
            this.dragFloorNum = dragFloorNum;
        }

        public int getWheelGroupNum() {
            return wheelGroupNum;
        }

        public void setWheelGroupNum(int wheelGroupNum) {
            this.wheelGroupNum = wheelGroupNum;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getFlowType() {
            return flowType;
        }

        public void setFlowType(int flowType) {
            this.flowType = flowType;
        }

        public String getSecondType() {
            return secondType;
        }

        public void setSecondType(String secondType) {
            this.secondType = secondType;
        }

        public String getSecondRemarkType() {
            return secondRemarkType;
        }

        public void setSecondRemarkType(String secondRemarkType) {
            this.secondRemarkType = secondRemarkType;
        }

        public String[] getImageList() {
            return imageList;
        }

        /**
         * Stores the caller's array without copying it, so passing null clears the field. Passing
         * an array that is later modified makes the change visible through getImageList.
         */
        public void setImageList(String[] imageList) {
            this.imageList = imageList;
        }

        public String[] getVoiceList() {
            return voiceList;
        }

        /**
         * Same behaviour as setImageList: the array is kept by reference, and null clears it.
         */
        public void setVoiceList(String[] voiceList) {
            this.voiceList = voiceList;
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

        /**
         * An int code with no range check. Any value, including a negative one, is stored as
         * given, and rescueTypeName is left untouched.
         */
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
