/*
 * Carries a list of case records, each a flat bean of one entry's case, task, vehicle, person and
 * location fields. Nothing here computes or checks values: every accessor reads or writes one
 * field. Numeric fields default to 0 and object fields to null when never set, and arrays are
 * stored and handed back by reference. Fields mix private and package-private access, so code in
 * the same package can assign some of them without going through the setters.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class CaseDispatchInfoResp extends BaseResp {
    /**
     * Null until set, which callers must treat apart from an empty list.
     */
    List<CaseWaterInfo> detail;

    public List<CaseWaterInfo> getDetail() {
        return detail;
    }

    public void setDetail(List<CaseWaterInfo> detail) {
        this.detail = detail;
    }

    /**
     * Static, unlike the nested classes in AiConfigRes, so new
     * CaseDispatchInfoResp.CaseWaterInfo() works without an outer instance.
     */
    public static class CaseWaterInfo {

        /**
         * Package-private, as are time, companyName, companyId, createUserName, desc, flowType,
         * secondType, secondRemarkType, both arrays, caseStatus, dispatchVehId and vehId;
         * same-package code can assign these directly.
         */
        String caseId;
        /**
         * Kept as a string; nothing here parses it or orders records by it, so the list keeps
         * whatever order it was set in.
         */
        String time;//此记录生成时间
        String companyName;//此记录生成时的公司名称
        /**
         * A String, while caseFromOrgId and caseToOrgId are ints, so id comparisons across these
         * fields need a conversion.
         */
        String companyId;
        String createUserName;//此记录操作人
        String desc;
        /**
         * No range check; an unset value reads as 0, which cannot be told apart from a sent 0.
         */
        int flowType;
        String secondType;
        String secondRemarkType;
        private String bookRescueTime;
        /**
         * Org ids are ints that read 0 when absent. The matching names are separate strings, and
         * nothing here keeps an id and its name in step.
         */
        private int caseFromOrgId;
        private String caseFromOrgName;
        private int caseToOrgId;
        private String caseToOrgName;

        /**
         * Both arrays are stored and returned as the same reference, so writing into a returned
         * array changes this record; either may be null.
         */
        String[] imageList;
        String[] voiceList;
        //case任务参数
        private String taskId;
        /**
         * caseStatus and taskStatus are separate ints. taskStatusName and taskStatusDesc are
         * independent strings, and no code here derives them from taskStatus.
         */
        int caseStatus;
        private int taskStatus;
        private String taskStatusName;

        private String taskStatusDesc;
        //车辆参数
        int dispatchVehId;
        /**
         * dispatchVehId is an int and dispatchVehNo a string; they are set independently, so one
         * can be 0 or null while the other is filled.
         */
        private String dispatchVehNo;
        /**
         * Dispatch time and the later sign, arrive and complete times are all unparsed strings, so
         * no order between them is checked.
         */
        private String dispatchTime;
        private String rescueOrgName;
        /**
         * towedTargetAddr and towedTargetPosition, like the two jis position fields, are plain
         * strings whose format the sender decides, unlike the numeric rescueLon and rescueLat.
         */
        private String towedTargetAddr;
        private String towedTargetPosition;
        //司机参数
        private String dispatchJisId;
        /**
         * dispatchJisId is a String, unlike the int vehicle ids, and name, phone and times are not
         * tied to it by any code here.
         */
        private String dispatchJisName;
        private String dispatchJisPhone;
        private String jisSignTime;
        private String jisArriveTime;
        private String jisSignPosition;
        private String jisArrivePosition;
        private String jisCompleteTime;
        //车参数
        private String vehNo;
        /**
         * Separate from dispatchVehId; nothing here requires the two to match.
         */
        int vehId;
        //客户参数
        private String userName;
        private String userPhone;
        /**
         * An int with no listed values; it reads 0 when absent.
         */
        private int userType;
        //救援点
        private double rescueLon;
        /**
         * rescueLat and rescueLon are doubles that default to 0.0, so an unset location reads as
         * 0.0, 0.0 rather than null, and absence cannot be detected from these fields alone.
         */
        private double rescueLat;
        private String rescueCityCode; /** 救援点城市编码 **/
        private String rescueCityName; /** 救援城市名称 **/
        private String rescueAddr;/** 救援地址 **/

        //救援公司 门店
        private String dipatchCarStoreId;
        /**
         * The store id and the store name are both strings that stay null independently when
         * unset.
         */
        private String dipatchCarStoreName;

        /**
         * rescueCategory and rescueType are ints. rescueTypeName and realRescueCategoryName are
         * separate text fields that nothing here derives from them.
         */
        private int rescueCategory;
        private int rescueType;
        private String rescueTypeName;
        /**
         * dragFloorNum and wheelGroupNum are ints with no bound checked, so negative values pass
         * through unchanged.
         */
        private int dragFloorNum;
        private int wheelGroupNum;
        /**
         * The vehicle text fields each stay null if never set; none is checked for format.
         */
        private String vehVinNo;
        private String vehKind;
        private String vehColor;
        private String vehIdentiNo;
        private String realRescueCategoryName;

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
         * Returns 0.0 when never set, the same as a real zero coordinate.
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

        /**
         * Returns the stored array itself, not a copy.
         */
        public String[] getImageList() {
            return imageList;
        }

        /**
         * Keeps the caller's array, so later writes by the caller show in this record.
         */
        public void setImageList(String[] imageList) {
            this.imageList = imageList;
        }

        public String[] getVoiceList() {
            return voiceList;
        }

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
