/*
 * Holds the values a client submits when it handles a rescue case: the case and task, who handles
 * it and how, the site address and coordinates, the rescue vehicle and staff, and towing details
 * such as drag floors and wheel groups. It is a plain data carrier that extends BaseReq. Each
 * field has one getter and one setter, with no checks, conversion or shared state, so fields may
 * be set in any order and the last call wins. Unset fields keep Java defaults: null for String,
 * Integer and Double, and zero for int. The one exception is dataTransMethod, which starts at 1.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class RescueCaseHandle extends BaseReq {
    /**
     * Fields with no modifier are package-private, so other classes in this request package can
     * read and write them directly and bypass the setters.
     */
    String version;

    String caseId;
    String taskId;

    String rescueType;
    /**
     * Declared as int, so an unset reason reads as 0 and cannot be told apart from an explicit 0.
     */
    int rescueReason;


    String handleMethod;

    /**
     * Starts at 1 rather than 0, so a request built without calling setDataTransMethod still
     * carries 1.
     */
    int dataTransMethod = 1;// 数据传递方式

    String handleOrgId;
    String handleUserId;
    String handleUserName;
    String handleReason;



    /**
     * Boxed Double, so null can mean no site position was given; a primitive double could not
     * express that, because 0.0 is a real coordinate.
     */
    Double rescueRealAddressLat;//现场实际地址纬度
    Double rescueRealAddressLon;//现场实际地址经度
    String rescueRealAddress;//救援现场真实地址



    /**
     * JIS的签到地址经纬度
     */
    Double jisSignAddressLon;
    /**
     * Kept apart from the site coordinates above, so the JIS sign-in point and the reported site
     * point can hold different values.
     */
    Double jisSignAddressLat;

    /**
     * 事故处理经过
     */
    String remark;

    String rescueJsId;
    String rescueJsName;
    /**
     * The vehicle id is an int while the vehicle number is a String; an unset id reads as 0.
     */
    int rescueVehId;
    String rescueVehNo;


    String handleTimeSpecial;

    String realRescueCategory;


    /**
     * Integer here, unlike the int caseFromOrgId in UploadAttachmentUrl, so this request can leave
     * the origin organisation null.
     */
    Integer caseFromOrgId;
    String repairCarDealer;

    int roadType;


    /**
     * From here down several fields are private, so they can be reached only through their getters
     * and setters.
     */
    private String machineTeam;


    private int waitTimelenMin;


    private String projectUnit;


    private String deviceToken;


    /**
     * 拖车拖板层数
     */
    private int dragFloorNum;

    /**
     * 此次提交的救援轮组数
     */
    private int wheelGroupNum;

    /**
     * 车身健康程度
     */
    Integer vehicleHealthStatus;


    /**
     * 网格点编码
     */
    String gridPointId;
    /**
     * 网格点描述
     */
    String gridPointDesc;

    //app当前版本
    String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Returns null when no health status was set, because the field is a boxed Integer.
     */
    public Integer getVehicleHealthStatus() {
        return vehicleHealthStatus;
    }

    public void setVehicleHealthStatus(Integer vehicleHealthStatus) {
        this.vehicleHealthStatus = vehicleHealthStatus;
    }

    public String getGridPointId() {
        return gridPointId;
    }

    public void setGridPointId(String gridPointId) {
        this.gridPointId = gridPointId;
    }

    public String getGridPointDesc() {
        return gridPointDesc;
    }

    public void setGridPointDesc(String gridPointDesc) {
        this.gridPointDesc = gridPointDesc;
    }

    public Integer getCaseFromOrgId() {
        return caseFromOrgId;
    }

    public void setCaseFromOrgId(Integer caseFromOrgId) {
        this.caseFromOrgId = caseFromOrgId;
    }

    public String getRepairCarDealer() {
        return repairCarDealer;
    }

    public void setRepairCarDealer(String repairCarDealer) {
        this.repairCarDealer = repairCarDealer;
    }

    /**
     * Primitive int, so an unset road type reads as 0.
     */
    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public String getMachineTeam() {
        return machineTeam;
    }

    public void setMachineTeam(String machineTeam) {
        this.machineTeam = machineTeam;
    }

    public int getWaitTimelenMin() {
        return waitTimelenMin;
    }

    public void setWaitTimelenMin(int waitTimelenMin) {
        this.waitTimelenMin = waitTimelenMin;
    }

    public String getProjectUnit() {
        return projectUnit;
    }

    public void setProjectUnit(String projectUnit) {
        this.projectUnit = projectUnit;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Primitive int, unlike UnlineRescueCaseHandle where the same count is an Integer, so an unset
     * value here reads as 0, not null.
     */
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

    public String getRealRescueCategory() {
        return realRescueCategory;
    }

    public void setRealRescueCategory(String realRescueCategory) {
        this.realRescueCategory = realRescueCategory;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public String getRescueType() {
        return rescueType;
    }

    public void setRescueType(String rescueType) {
        this.rescueType = rescueType;
    }

    public int getRescueReason() {
        return rescueReason;
    }

    public void setRescueReason(int rescueReason) {
        this.rescueReason = rescueReason;
    }

    public String getHandleMethod() {
        return handleMethod;
    }

    public void setHandleMethod(String handleMethod) {
        this.handleMethod = handleMethod;
    }

    /**
     * Returns 1 unless setDataTransMethod changed it.
     */
    public int getDataTransMethod() {
        return dataTransMethod;
    }

    public void setDataTransMethod(int dataTransMethod) {
        this.dataTransMethod = dataTransMethod;
    }

    public String getHandleOrgId() {
        return handleOrgId;
    }

    public void setHandleOrgId(String handleOrgId) {
        this.handleOrgId = handleOrgId;
    }

    public String getHandleUserId() {
        return handleUserId;
    }

    public void setHandleUserId(String handleUserId) {
        this.handleUserId = handleUserId;
    }

    public String getHandleUserName() {
        return handleUserName;
    }

    public void setHandleUserName(String handleUserName) {
        this.handleUserName = handleUserName;
    }

    public String getHandleReason() {
        return handleReason;
    }

    public void setHandleReason(String handleReason) {
        this.handleReason = handleReason;
    }

    /**
     * May return null; assigning the result to a double without a check throws
     * NullPointerException on unboxing.
     */
    public Double getRescueRealAddressLat() {
        return rescueRealAddressLat;
    }

    public void setRescueRealAddressLat(Double rescueRealAddressLat) {
        this.rescueRealAddressLat = rescueRealAddressLat;
    }

    public Double getRescueRealAddressLon() {
        return rescueRealAddressLon;
    }

    public void setRescueRealAddressLon(Double rescueRealAddressLon) {
        this.rescueRealAddressLon = rescueRealAddressLon;
    }

    public String getRescueRealAddress() {
        return rescueRealAddress;
    }

    public void setRescueRealAddress(String rescueRealAddress) {
        this.rescueRealAddress = rescueRealAddress;
    }

    /**
     * Returns the JIS sign-in longitude, not the site longitude from getRescueRealAddressLon, and
     * may also be null.
     */
    public Double getJisSignAddressLon() {
        return jisSignAddressLon;
    }

    public void setJisSignAddressLon(Double jisSignAddressLon) {
        this.jisSignAddressLon = jisSignAddressLon;
    }

    public Double getJisSignAddressLat() {
        return jisSignAddressLat;
    }

    public void setJisSignAddressLat(Double jisSignAddressLat) {
        this.jisSignAddressLat = jisSignAddressLat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRescueJsId() {
        return rescueJsId;
    }

    public void setRescueJsId(String rescueJsId) {
        this.rescueJsId = rescueJsId;
    }

    public String getRescueJsName() {
        return rescueJsName;
    }

    public void setRescueJsName(String rescueJsName) {
        this.rescueJsName = rescueJsName;
    }

    public int getRescueVehId() {
        return rescueVehId;
    }

    public void setRescueVehId(int rescueVehId) {
        this.rescueVehId = rescueVehId;
    }

    public String getRescueVehNo() {
        return rescueVehNo;
    }

    public void setRescueVehNo(String rescueVehNo) {
        this.rescueVehNo = rescueVehNo;
    }

    /**
     * The value is a plain String with no parsing, so its format is whatever the caller supplied.
     */
    public String getHandleTimeSpecial() {
        return handleTimeSpecial;
    }

    public void setHandleTimeSpecial(String handleTimeSpecial) {
        this.handleTimeSpecial = handleTimeSpecial;
    }
}
