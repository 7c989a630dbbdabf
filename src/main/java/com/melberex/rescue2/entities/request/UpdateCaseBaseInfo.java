/*
 * Collects the editable base details of a rescue case. These are the rescue and destination
 * positions, region codes and addresses, the real rescue type and special flag, the crane and tow
 * flags, the contact person, and the towing counts. It holds values only, extending BaseReq with
 * getters and setters that store and return each field unchanged. Coordinates are Strings, so no
 * numeric parsing or range check happens here. The type and flag fields are nullable Integers,
 * while the two counts at the end are ints that read 0 when unset.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * 更新救援单信息请求类
 */
public class UpdateCaseBaseInfo extends BaseReq {
    //救援单id
    String caseId;

    /**
     * 救援经度
     */
    String rescueLon;


    /**
     * 救援纬度
     */
    String rescueLat;


    /**
     * 目的地区县编码
     */
    String expdestCountyCode;

    /**
     * 目的地详细地址
     */
    String expdestAddress;

    /**
     * 目的地经度
     */
    String expdestLon;

    /**
     * 目的地纬度
     */
    String expdestLat;


    /**
     * 实际救援类型
     */
    Integer realRescueType;


    /**
     * 实际救援特殊类型
     */
    Integer rescueSpecialFlag;

    /**
     * 是否使用吊机
     */
    Integer isUseCranes;

    /**
     * 是否拖车或小轮组
     */
    Integer isTowOrSmallWheels;

    /**
     * 联系人
     */
    String userName;

    /**
     * 联系人电话
     */
    String userPhone;

    /**
     * 救援位置所在省code
     */
    String rescueProvinceCode;

    /**
     * 救援位置所在市code
     */
    String rescueCityCode;

    /**
     * 救援位置所在区县code
     */
    String rescueCountyCode;

    /**
     * 救援位置地址
     */
    String rescueAddress;

    /**
     * 特殊情况特殊备注
     */
    String remark;

    /**
     * 拖板层数
     */
    int dragFloorNum;
    /**
     * 需要的轮组个数
     */
    int wheelGroupNum;


    /**
     * Returns the longitude text as set, possibly null; callers that need a number must parse it
     * themselves, for example Double.parseDouble("121.5") gives 121.5.
     */
    public String getRescueLon() {
        return rescueLon;
    }

    public void setRescueLon(String rescueLon) {
        this.rescueLon = rescueLon;
    }

    public String getRescueLat() {
        return rescueLat;
    }

    public void setRescueLat(String rescueLat) {
        this.rescueLat = rescueLat;
    }

    /**
     * The county code is opaque text, and nothing here checks it against rescueCountyCode or
     * against any list.
     */
    public String getExpdestCountyCode() {
        return expdestCountyCode;
    }

    public void setExpdestCountyCode(String expdestCountyCode) {
        this.expdestCountyCode = expdestCountyCode;
    }

    public String getExpdestAddress() {
        return expdestAddress;
    }

    public void setExpdestAddress(String expdestAddress) {
        this.expdestAddress = expdestAddress;
    }

    public String getExpdestLon() {
        return expdestLon;
    }

    public void setExpdestLon(String expdestLon) {
        this.expdestLon = expdestLon;
    }

    public String getExpdestLat() {
        return expdestLat;
    }

    public void setExpdestLat(String expdestLat) {
        this.expdestLat = expdestLat;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * Null when the type was never set; any non-null value is passed through without a range
     * check.
     */
    public Integer getRealRescueType() {
        return realRescueType;
    }

    public void setRealRescueType(Integer realRescueType) {
        this.realRescueType = realRescueType;
    }

    public Integer getRescueSpecialFlag() {
        return rescueSpecialFlag;
    }

    public void setRescueSpecialFlag(Integer rescueSpecialFlag) {
        this.rescueSpecialFlag = rescueSpecialFlag;
    }

    /**
     * Integer rather than boolean, so the value is whatever number the caller set, or null.
     */
    public Integer getIsUseCranes() {
        return isUseCranes;
    }

    public void setIsUseCranes(Integer isUseCranes) {
        this.isUseCranes = isUseCranes;
    }

    public Integer getIsTowOrSmallWheels() {
        return isTowOrSmallWheels;
    }

    public void setIsTowOrSmallWheels(Integer isTowOrSmallWheels) {
        this.isTowOrSmallWheels = isTowOrSmallWheels;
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

    /**
     * Province, city and county codes are set independently, and nothing in this class keeps them
     * consistent with each other.
     */
    public String getRescueProvinceCode() {
        return rescueProvinceCode;
    }

    public void setRescueProvinceCode(String rescueProvinceCode) {
        this.rescueProvinceCode = rescueProvinceCode;
    }

    public String getRescueCityCode() {
        return rescueCityCode;
    }

    public void setRescueCityCode(String rescueCityCode) {
        this.rescueCityCode = rescueCityCode;
    }

    public String getRescueCountyCode() {
        return rescueCountyCode;
    }

    public void setRescueCountyCode(String rescueCountyCode) {
        this.rescueCountyCode = rescueCountyCode;
    }

    public String getRescueAddress() {
        return rescueAddress;
    }

    public void setRescueAddress(String rescueAddress) {
        this.rescueAddress = rescueAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Primitive int, so an unset count reads as 0, the same as an explicit 0.
     */
    public int getDragFloorNum() {
        return dragFloorNum;
    }

    public void setDragFloorNum(int dragFloorNum) {
        this.dragFloorNum = dragFloorNum;
    }

    /**
     * Negative values are stored as given, because no validation happens in the setter.
     */
    public int getWheelGroupNum() {
        return wheelGroupNum;
    }

    public void setWheelGroupNum(int wheelGroupNum) {
        this.wheelGroupNum = wheelGroupNum;
    }


}
