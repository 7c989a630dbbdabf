/*
 * Lists positions for the vehicle condition check section: five directional points around a
 * center, then the per-item checks, then the JisSignNameImage position. These getters parallel the
 * items of IVehConditionCheckInfo one to one.
 */
package com.melberex.rescue2.utils.model;

public interface IEWorklistImgVehConditionCheckInfoPosition {
    Position getNorthPosition();

    Position getEastPosition();

    Position getSouthPosition();

    Position getWestPosition();

    Position getCenterPosition();

    Position getHubPosition();

    Position getRemoteKeyPosition();

    Position getAntennaPosition();

    Position getFrontSeatPosition();

    Position getVehInteriorPosition();

    Position getRearSeatPosition();

    Position getDashboardPosition();

    Position getCarTopPosition();

    Position getSpareTirePosition();

    Position getVideoAudioSystemPosition();

    Position getToolPosition();

    Position getItemsInCarPosition();

    Position getTowingHookPosition();

    Position getJisSignNameImagePosition();
}
