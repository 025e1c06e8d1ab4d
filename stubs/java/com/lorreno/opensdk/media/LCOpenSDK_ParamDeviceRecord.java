// A stand-in for com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord, a device-recording play request of the camera SDK (not served).
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamDeviceRecord extends LCOpenSDK_ParamRecord {
    private final String fileId;
    private final long startTime;
    private final long endTime;
    private final int offsetTime;
    private final int definitionMode;
    private final boolean opt;

    public LCOpenSDK_ParamDeviceRecord(String accessToken, String deviceID, int channelId, String psk,
                                       String playToken, String productId, String fileId, long startTime,
                                       long endTime, int offsetTime, int definitionMode, boolean opt) {
        super(accessToken, deviceID, channelId, psk, playToken, productId);
        this.fileId = fileId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.offsetTime = offsetTime;
        this.definitionMode = definitionMode;
        this.opt = opt;
    }

    public String getFileId() {
        return fileId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public boolean isOpt() {
        return opt;
    }
}
