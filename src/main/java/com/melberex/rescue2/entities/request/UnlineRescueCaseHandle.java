/*
 * Carries the update for a newly created rescue case: case and task ids, towing counts, fleet,
 * real rescue category, and the dispatched JIS name, phone and vehicle number. It is a plain
 * BaseReq data holder whose getters and setters store and return each field unchanged, with no
 * logic.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * 为新建救援单专用的更新 请求实体类
 */
public class UnlineRescueCaseHandle extends BaseReq {
    String caseId;
    String taskId;
    /**
     * Defaults to 1, as in RescueCaseHandle, so a request built without setDataTransMethod still
     * sends 1.
     */
    int dataTransMethod = 1;// 数据传递方式
    /**
     * Boxed Integer, so null marks an unset count, whereas RescueCaseHandle uses int and falls
     * back to 0.
     */
    Integer dragFloorNum;
    Integer wheelGroupNum;
    //车队
    private String projectUnit;

    /**
     * 真实救援类型
     */
    String realRescueCategory;


    /**
     * The dispatch details are free Strings, and the phone number is neither checked nor formatted
     * here.
     */
    String dispatchJisName;//分配的JIS名称
    String dispatchJisPhone;//分配的JIS电话
    String dispatchVehNo;//分配车辆号

    public String getProjectUnit() {
        return projectUnit;
    }

    public void setProjectUnit(String projectUnit) {
        this.projectUnit = projectUnit;
    }

    /**
     * May return null; unboxing into an int without a check throws NullPointerException.
     */
    public Integer getWheelGroupNum() {
        return wheelGroupNum;
    }

    public void setWheelGroupNum(Integer wheelGroupNum) {
        this.wheelGroupNum = wheelGroupNum;
    }

    public Integer getDragFloorNum() {
        return dragFloorNum;
    }

    public void setDragFloorNum(Integer dragFloorNum) {
        this.dragFloorNum = dragFloorNum;
    }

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

    public int getDataTransMethod() {
        return dataTransMethod;
    }

    public void setDataTransMethod(int dataTransMethod) {
        this.dataTransMethod = dataTransMethod;
    }

    public String getRealRescueCategory() {
        return realRescueCategory;
    }

    public void setRealRescueCategory(String realRescueCategory) {
        this.realRescueCategory = realRescueCategory;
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

    public String getDispatchVehNo() {
        return dispatchVehNo;
    }

    public void setDispatchVehNo(String dispatchVehNo) {
        this.dispatchVehNo = dispatchVehNo;
    }
}
