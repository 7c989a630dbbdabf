/*
 * Supplies the vehicle condition check values: the five directional checks are booleans, the
 * per-item checks return int rather than boolean, and JisSignNameImage is a String.
 */
package com.melberex.rescue2.utils.model;

public interface IVehConditionCheckInfo {
    boolean isNorthOk();

    boolean isEastOk();

    boolean isSouthOk();

    boolean isWestOk();

    boolean isCenterOk();

    int isHubOk();

    int hasRemoteKey();

    int hasAntenna();

    int isFrontSeatOk();

    int isVehInteriorOk();

    int isRearSeatOk();

    int isDashboardOk();

    int isCarTopOk();

    int isSpareTireOk();

    int isVideoAudioSystemOk();

    int isToolOk();

    int hasItemsInCar();

    int hasTowingHook();

    String getJisSignNameImage();


}
