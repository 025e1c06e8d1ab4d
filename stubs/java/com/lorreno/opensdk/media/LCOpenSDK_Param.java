// A stand-in for com.lorreno.opensdk.media.LCOpenSDK_Param, the common part of the camera SDK's play requests (not served).
package com.lorreno.opensdk.media;

public class LCOpenSDK_Param {
    private final String accessToken;
    private final String deviceID;
    private final int channelId;
    private final String psk;
    private final String playToken;

    public LCOpenSDK_Param(String accessToken, String deviceID, int channelId, String psk, String playToken) {
        this.accessToken = accessToken;
        this.deviceID = deviceID;
        this.channelId = channelId;
        this.psk = psk;
        this.playToken = playToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getChannelId() {
        return channelId;
    }

    /** The stream's decryption key. */
    public String getPsk() {
        return psk;
    }

    public String getPlayToken() {
        return playToken;
    }
}
