/*
 * Carries the login result: the user, timing settings in seconds, and text and URL fields, each
 * with a getter and setter.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.User;

public class LoginResp extends BaseResp {
    /**
     * Package-private fields, so same-package code can change them directly without the setters.
     */
    User user;
    /**
     * The three timing fields start at 120, 60 and 600 seconds, so a getter returns those values
     * until a setter replaces them; a setter stores whatever it is given, including 0 or a
     * negative, with no check.
     */
    int locationFrequencySecond = 120;
    int pollingFrequencySecond = 60;
    int locationOfflineSecond = 600;
    /**
     * These strings and user read null until set.
     */
    String remark;
    String downloadUrl;
    String newVersion;
    String helpUrl;

    public int getLocationOfflineSecond() {
        return locationOfflineSecond;
    }

    public void setLocationOfflineSecond(int locationOfflineSecond) {
        this.locationOfflineSecond = locationOfflineSecond;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public int getPollingFrequencySecond() {
        return pollingFrequencySecond;
    }

    public void setPollingFrequencySecond(int pollingFrequencySecond) {
        this.pollingFrequencySecond = pollingFrequencySecond;
    }

    public int getLocationFrequencySecond() {
        return locationFrequencySecond;
    }

    public void setLocationFrequencySecond(int locationFrequencySecond) {
        this.locationFrequencySecond = locationFrequencySecond;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
