/*
 * Request confirming the order for a case task, with the user's sign date, the user's and the
 * repairer's signature images and a user-agreement flag, all held as plain fields with accessors.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class CarOrderCheck extends BaseReq{

    String caseId;
    String taskId;
    String userSignDateStr;
    String userSignNameImage;
    String repairSignNameImage;
    /**
     * isUserAgree starts at 1, so the request reports agreement unless the setter is called with
     * another value, and the setter takes any int.
     */
    int isUserAgree = 1;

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

    public String getUserSignDateStr() {
        return userSignDateStr;
    }

    /**
     * The sign date is a string kept exactly as given, and nothing here parses it.
     */
    public void setUserSignDateStr(String userSignDateStr) {
        this.userSignDateStr = userSignDateStr;
    }

    public String getUserSignNameImage() {
        return userSignNameImage;
    }

    public void setUserSignNameImage(String userSignNameImage) {
        this.userSignNameImage = userSignNameImage;
    }

    public String getRepairSignNameImage() {
        return repairSignNameImage;
    }

    public void setRepairSignNameImage(String repairSignNameImage) {
        this.repairSignNameImage = repairSignNameImage;
    }

    public int getIsUserAgree() {
        return isUserAgree;
    }

    public void setIsUserAgree(int isUserAgree) {
        this.isUserAgree = isUserAgree;
    }
}
