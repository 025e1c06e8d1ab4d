// A stand-in for com.lorreno.opensdk.media.VideoPlayParameter, the camera SDK's record of the running play request (not served).
package com.lorreno.opensdk.media;

/**
 * playType: 1 live, 2 device recording by file, 3 device recording by time, 6 cloud recording.
 */
public class VideoPlayParameter {
    private int playType;
    private String token;
    private String deviceId;
    private int channelId;
    private int streamId;
    private String psk;
    private String playToken;
    private String productId;
    private String recordId;
    private String recordRegionId;
    private int recordType;
    private long startTime;
    private long endTime;
    private int offsetTime;
    private int timeout;
    private int definitionMode;
    private boolean optFlag;
    private boolean openAudio;
    private int imageSize;
    private boolean retry;
    private boolean ahError;
    private int platformType;

    public VideoPlayParameter setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    public VideoPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public VideoPlayParameter setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public VideoPlayParameter setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public VideoPlayParameter setStreamId(int streamId) {
        this.streamId = streamId;
        return this;
    }

    public VideoPlayParameter setPsk(String psk) {
        this.psk = psk;
        return this;
    }

    public VideoPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public VideoPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public VideoPlayParameter setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public VideoPlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public VideoPlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public VideoPlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public VideoPlayParameter setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public VideoPlayParameter setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
        return this;
    }

    public VideoPlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public VideoPlayParameter setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
        return this;
    }

    public VideoPlayParameter setOptFlag(boolean optFlag) {
        this.optFlag = optFlag;
        return this;
    }

    public VideoPlayParameter setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
        return this;
    }

    public VideoPlayParameter setImageSize(int imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public VideoPlayParameter setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public VideoPlayParameter setAhError(boolean ahError) {
        this.ahError = ahError;
        return this;
    }

    /** The device's platform, which decides how a failed stream is replayed. */
    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getPlayType() {
        return playType;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getStreamId() {
        return streamId;
    }

    public String getPsk() {
        return psk;
    }

    public String getPlayToken() {
        return playToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public int getRecordType() {
        return recordType;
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

    public int getTimeout() {
        return timeout;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public boolean isOptFlag() {
        return optFlag;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }

    public int getImageSize() {
        return imageSize;
    }

    public boolean isRetry() {
        return retry;
    }

    public int getReplayMode() {
        return platformType;
    }

    public void reset() {
        retry = false;
        ahError = false;
    }

    @Override
    public String toString() {
        return "VideoPlayParameter{type " + playType + ", device " + deviceId + ", channel " + channelId
                + ", stream " + streamId + ", ahError " + ahError + "}";
    }
}
