/*
 * Provides the worklist values laid out by IEWorklistImgTemplateInfo: strings, dates, nested
 * condition check values, and one agree flag covering the agree and un-agree positions.
 */
package com.melberex.rescue2.utils.model;

import java.util.Date;

public interface IWorklistInfo {
    String getVehNo();

    String getUserName();

    String getUserPhone();

    String getServiceCategory();

    String getVehInNo();

    String getTowDestAddr();

    String getUserSignNameImage();

    Date getUserSignDate();

    String getRepairSignNameImage();

    Date getTowCompleteTime();

    String getCaseId();

    Date getRescueDate();

    IVehConditionCheckInfo getVehConditionCheckInfo();

    boolean isUserAgree();
}
