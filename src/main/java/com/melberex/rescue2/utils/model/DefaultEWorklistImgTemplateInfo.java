/*
 * Supplies fixed pixel positions for the fields of the worklist image template through one shared
 * instance. Every y coordinate is a base value plus addHeight, so the whole layout shifts
 * vertically by one amount. The vehicle condition check section comes from a separate singleton
 * that applies its own offset of the same size.
 */
package com.melberex.rescue2.utils.model;

public class DefaultEWorklistImgTemplateInfo implements IEWorklistImgTemplateInfo {

    private static final DefaultEWorklistImgTemplateInfo instance = new DefaultEWorklistImgTemplateInfo();
    /**
     * Vertical offset added to every base y below; changing it moves all these positions together,
     * but not the condition check positions, which keep their own copy.
     */
    private int addHeight = 115;

    public static final DefaultEWorklistImgTemplateInfo instance() {
        return instance;
    }

    @Override
    public Position getCaseIdPosition() {
        // Example: y = 162 + 115 = 277; case id and rescue date share this row at x 469 and 135.
        return Position.of(469, 162 + addHeight);
    }

    @Override
    public Position getRescueDatePosition() {
        return Position.of(135, 162 + addHeight);
    }

    @Override
    public Position getUserNamePosition() {
        return Position.of(170, 196 + addHeight);
    }

    @Override
    public Position getVehNoPosition() {
        return Position.of(469, 196 + addHeight);
    }

    @Override
    public Position getVehInNoTitlePosition() {
        return Position.of(400, 229 + addHeight);
    }

    @Override
    public Position getVehInNoPosition() {
        return Position.of(469, 229 + addHeight);
    }

    @Override
    public Position getUserPhonePosition() {
        return Position.of(710, 196 + addHeight);
    }

    @Override
    public Position getServiceCategoryPosition() {
        return Position.of(170, 229 + addHeight);
    }

    @Override
    public IEWorklistImgVehConditionCheckInfoPosition getVehConditionCheckInfoPosition() {
        // Delegates to a separate singleton, so its offset does not follow addHeight in this
        // class.
        return DefaultEWorklistImgVehConditionCheckInfoPosition.instance();
    }

    @Override
    public Position getUserAgreePosition() {
        return Position.of(420, 1080 + addHeight);
    }

    @Override
    public Position getUserUnAgreePosition() {
        // Sits 50 pixels right of the agree position on the same row, y = 1080 + 115 = 1195.
        return Position.of(470, 1080 + addHeight);
    }

    @Override
    public Position getUserSignNameImagePosition() {
        // Signature image anchor at y 1205, 10 pixels below the agree row.
        return Position.of(177, 1090 + addHeight);
    }

    @Override
    public Position getUserSignDatePosition() {

        return Position.of(590, 1150 + addHeight);
    }

    @Override
    public Position getTowDestAddrPosition() {
        return Position.of(184, 1286 + addHeight);
    }

    @Override
    public Position getTowCompleteTimePosition() {
        return Position.of(810, 1286 + addHeight);
    }

    @Override
    public Position getRepairSignNameImagePosition() {
        return Position.of(245, 1300 + addHeight);
    }
}
