/*
 * Holds one app identifier string that the no-argument constructor fixes and that cannot change
 * afterwards.
 */
package com.melberex.rescue2.utils;

public class AmapTTSController {

    private final String appId;
    public AmapTTSController(){

        appId="YOUR_TTS_APP_ID";
    }
}
