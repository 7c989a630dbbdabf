/*
 * Vehicle condition checklist for a case task, holding a case id, a task id, eighteen int flags
 * and a signature image string. The flags cover body sides, hub, seats, interior, dashboard, roof,
 * spare tyre, tools and accessories. Every flag starts at 1, so a client that sets only the items
 * it finds lacking still sends 1 for all the others. Each field has a plain getter and setter with
 * no validation.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Fields are package-private, so code in the same package can read or write them without going
 * through the accessors.
 */
public class CarConditionCheck extends BaseReq{

    /**
     * caseId and taskId together name the task being checked; both stay null until set.
     */
    String caseId;
    String taskId;
    /** 1是，0 否 */
    int isNorthOk = 1;
    /** 1是，0 否 */
    int isEastOk = 1;
    /** 1是，0 否 */
    int isSouthOk = 1;
    /** 1是，0 否 */
    int isWestOk = 1;
    /** 1是，0 否 */
    int isCenterOk = 1;
    /** 1是，0 否 */
    int isHubOk = 1;
    /** 1是，0 否 */
    int hasRemoteKey = 1;
    /** 1是，0 否 */
    int hasAntenna = 1;
    /** 1是，0 否 */
    int isFrontSeatOk = 1;
    /** 1是，0 否 */
    int isVehInteriorOk = 1;
    /** 1是，0 否 */
    int isRearSeatOk = 1;
    /** 1是，0 否 */
    int isDashboardOk = 1;
    /** 1是，0 否 */
    int isCarTopOk = 1;
    /** 1是，0 否 */
    int isSpareTireOk = 1;
    /** 1是，0 否 */
    int isVideoAudioSystemOk = 1;
    /** 1是，0 否 */
    int isToolOk = 1;
    /** 1是，0 否 */
    int hasItemsInCar = 1;
    /** 1是，0 否 */
    int hasTowingHook = 1;
    /** 签名图片*/
    String jisSignNameImage;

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

    public String getJisSignNameImage() {
        return jisSignNameImage;
    }

    /**
     * Stores whatever string is given for the signature image, with no check on its content.
     */
    public void setJisSignNameImage(String jisSignNameImage) {
        this.jisSignNameImage = jisSignNameImage;
    }

    /**
     * Getters return the stored int unchanged, so a flag that was never set reads 1, not 0.
     */
    public int getIsNorthOk() {
        return isNorthOk;
    }

    /**
     * Like every flag setter here, it accepts any int, so a value such as 2 or -1 is stored as is
     * rather than limited to 1 and 0.
     */
    public void setIsNorthOk(int isNorthOk) {
        this.isNorthOk = isNorthOk;
    }

    public int getIsEastOk() {
        return isEastOk;
    }

    public void setIsEastOk(int isEastOk) {
        this.isEastOk = isEastOk;
    }

    public int getIsSouthOk() {
        return isSouthOk;
    }

    public void setIsSouthOk(int isSouthOk) {
        this.isSouthOk = isSouthOk;
    }

    public int getIsWestOk() {
        return isWestOk;
    }

    public void setIsWestOk(int isWestOk) {
        this.isWestOk = isWestOk;
    }

    public int getIsCenterOk() {
        return isCenterOk;
    }

    public void setIsCenterOk(int isCenterOk) {
        this.isCenterOk = isCenterOk;
    }

    public int getIsHubOk() {
        return isHubOk;
    }

    public void setIsHubOk(int isHubOk) {
        this.isHubOk = isHubOk;
    }

    public int getHasRemoteKey() {
        return hasRemoteKey;
    }

    /**
     * The has-flags record whether an item is present rather than its condition, but they follow
     * the same 1 and 0 convention and the same default.
     */
    public void setHasRemoteKey(int hasRemoteKey) {
        this.hasRemoteKey = hasRemoteKey;
    }

    public int getHasAntenna() {
        return hasAntenna;
    }

    public void setHasAntenna(int hasAntenna) {
        this.hasAntenna = hasAntenna;
    }

    public int getIsFrontSeatOk() {
        return isFrontSeatOk;
    }

    public void setIsFrontSeatOk(int isFrontSeatOk) {
        this.isFrontSeatOk = isFrontSeatOk;
    }

    public int getIsVehInteriorOk() {
        return isVehInteriorOk;
    }

    public void setIsVehInteriorOk(int isVehInteriorOk) {
        this.isVehInteriorOk = isVehInteriorOk;
    }

    public int getIsRearSeatOk() {
        return isRearSeatOk;
    }

    public void setIsRearSeatOk(int isRearSeatOk) {
        this.isRearSeatOk = isRearSeatOk;
    }

    public int getIsDashboardOk() {
        return isDashboardOk;
    }

    public void setIsDashboardOk(int isDashboardOk) {
        this.isDashboardOk = isDashboardOk;
    }

    public int getIsCarTopOk() {
        return isCarTopOk;
    }

    public void setIsCarTopOk(int isCarTopOk) {
        this.isCarTopOk = isCarTopOk;
    }

    public int getIsSpareTireOk() {
        return isSpareTireOk;
    }

    public void setIsSpareTireOk(int isSpareTireOk) {
        this.isSpareTireOk = isSpareTireOk;
    }

    public int getIsVideoAudioSystemOk() {
        return isVideoAudioSystemOk;
    }

    public void setIsVideoAudioSystemOk(int isVideoAudioSystemOk) {
        this.isVideoAudioSystemOk = isVideoAudioSystemOk;
    }

    public int getIsToolOk() {
        return isToolOk;
    }

    public void setIsToolOk(int isToolOk) {
        this.isToolOk = isToolOk;
    }

    public int getHasItemsInCar() {
        return hasItemsInCar;
    }

    /**
     * hasItemsInCar also defaults to 1, so leaving it unset reports that there are items in the
     * car.
     */
    public void setHasItemsInCar(int hasItemsInCar) {
        this.hasItemsInCar = hasItemsInCar;
    }

    public int getHasTowingHook() {
        return hasTowingHook;
    }

    public void setHasTowingHook(int hasTowingHook) {
        this.hasTowingHook = hasTowingHook;
    }

}
