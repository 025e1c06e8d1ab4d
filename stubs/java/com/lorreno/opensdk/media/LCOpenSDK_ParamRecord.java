// A stand-in for com.lorreno.opensdk.media.LCOpenSDK_ParamRecord, a recorded-video play request of the camera SDK (not served).
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamRecord extends LCOpenSDK_Param {
    private final String productId;

    public LCOpenSDK_ParamRecord(String accessToken, String deviceID, int channelId, String psk, String playToken,
                                 String productId) {
        super(accessToken, deviceID, channelId, psk, playToken);
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
