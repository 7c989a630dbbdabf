/*
 * Holds fixed pixel positions for the vehicle condition check section of the worklist image
 * template through one shared instance. The five direction positions form a cross around a center
 * at x 320. The remaining items sit in two columns at x 690 and 860, on rows 26 to 28 pixels
 * apart. Each y is a base value plus addHeight.
 */
package com.melberex.rescue2.utils.model;

public class DefaultEWorklistImgVehConditionCheckInfoPosition implements IEWorklistImgVehConditionCheckInfoPosition {
    private static final DefaultEWorklistImgVehConditionCheckInfoPosition instance = new DefaultEWorklistImgVehConditionCheckInfoPosition();
    /**
     * Same offset as the template info class but held separately, so keeping the two sections
     * aligned needs both values changed together.
     */
    private int addHeight = 115;

    public static final DefaultEWorklistImgVehConditionCheckInfoPosition instance() {
        return instance;
    }

    @Override
    public Position getNorthPosition() {
        // North and south share x 320 with the center; north is at y 445, 60 above the center's
        // 505, and south at 560, 55 below it.
        return Position.of(320, 330 + addHeight);
    }

    @Override
    public Position getEastPosition() {
        return Position.of(502, 390 + addHeight);
    }

    @Override
    public Position getSouthPosition() {
        return Position.of(320, 445 + addHeight);
    }

    @Override
    public Position getWestPosition() {
        // West and east lie on the center's row, y = 390 + 115 = 505, at x 126 and 502.
        return Position.of(126, 390 + addHeight);
    }

    @Override
    public Position getCenterPosition() {
        return Position.of(320, 390 + addHeight);
    }

    @Override
    public Position getHubPosition() {
        // Hub starts the left column alone at y 393; the right column begins one row lower with
        // the antenna, paired with the remote key.
        return Position.of(690, 278 + addHeight);
    }

    @Override
    public Position getRemoteKeyPosition() {
        return Position.of(690, 306 + addHeight);
    }

    @Override
    public Position getAntennaPosition() {
        return Position.of(860, 306 + addHeight);
    }

    @Override
    public Position getFrontSeatPosition() {
        return Position.of(690, 332 + addHeight);
    }

    @Override
    public Position getVehInteriorPosition() {
        return Position.of(860, 332 + addHeight);
    }

    @Override
    public Position getRearSeatPosition() {
        return Position.of(690, 360 + addHeight);
    }

    @Override
    public Position getDashboardPosition() {
        return Position.of(860, 360 + addHeight);
    }

    @Override
    public Position getCarTopPosition() {
        return Position.of(690, 386 + addHeight);
    }

    @Override
    public Position getSpareTirePosition() {
        return Position.of(860, 386 + addHeight);
    }

    @Override
    public Position getVideoAudioSystemPosition() {
        return Position.of(690, 412 + addHeight);
    }

    @Override
    public Position getToolPosition() {
        return Position.of(860, 412 + addHeight);
    }

    @Override
    public Position getItemsInCarPosition() {
        return Position.of(690, 439 + addHeight);
    }

    @Override
    public Position getTowingHookPosition() {
        return Position.of(860, 439 + addHeight);
    }

    @Override
    public Position getJisSignNameImagePosition() {
        // Placed at x 750, between the two columns, with base y 450 just below the last item row
        // at 439, giving 565.
        return Position.of(750, 450 + addHeight);
    }
}
