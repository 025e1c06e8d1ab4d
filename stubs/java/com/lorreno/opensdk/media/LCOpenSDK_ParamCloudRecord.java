// A stand-in for com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord, a cloud-recording play request of the camera SDK (not served).
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamCloudRecord extends LCOpenSDK_ParamRecord {
    private final String recordRegionId;
    private final int recordType;
    private final int offsetTime;
    private final int timeout;

    public LCOpenSDK_ParamCloudRecord(String accessToken, String deviceID, int channelId, String psk, String playToken,
                                      String productId, String recordRegionId, int recordType, int offsetTime,
                                      int timeout) {
        super(accessToken, deviceID, channelId, psk, playToken, productId);
        this.recordRegionId = recordRegionId;
        this.recordType = recordType;
        this.offsetTime = offsetTime;
        this.timeout = timeout;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public int getTimeout() {
        return timeout;
    }
}
