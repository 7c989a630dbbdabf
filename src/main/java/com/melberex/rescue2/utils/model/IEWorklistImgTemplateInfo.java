/*
 * Describes where each worklist field goes on the image template, in groups for request details,
 * the condition check section, customer agreement and service completion. Each getter returns a
 * Position, except the condition check section, which returns a nested position set.
 */
package com.melberex.rescue2.utils.model;

public interface IEWorklistImgTemplateInfo {
    /**
     * 현장정비요청정보
     */
    Position getCaseIdPosition();

    Position getRescueDatePosition();

    Position getUserNamePosition();

    Position getVehNoPosition();

    /**
     * Position of the title label, separate from the VehInNo value position.
     */
    Position getVehInNoTitlePosition();

    Position getVehInNoPosition();

    Position getUserPhonePosition();

    Position getServiceCategoryPosition();

    /**
     * 검수/확인 요청
     */
    IEWorklistImgVehConditionCheckInfoPosition getVehConditionCheckInfoPosition();

    /**
     * 고객 확인 및 동의
     */
    Position getUserAgreePosition();

    Position getUserUnAgreePosition();

    Position getUserSignNameImagePosition();

    Position getUserSignDatePosition();

    /**
     * 서비스 완료
     */
    Position getTowDestAddrPosition();

    Position getTowCompleteTimePosition();

    Position getRepairSignNameImagePosition();


}
