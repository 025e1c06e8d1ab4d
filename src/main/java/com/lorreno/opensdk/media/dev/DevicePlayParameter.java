/*
 * Holds the settings for one device video play request, filled in by chained setters and read back
 * by getters. Each setter stores its argument unchanged and returns the same object, so a request
 * can be built in one expression such as new
 * DevicePlayParameter().setDeviceID(id).setChannelID(0).setStartTime(t). No field is checked or
 * converted here. A field that is never set keeps its Java default: null for strings, 0 for
 * numbers and false for flags.
 */
package com.lorreno.opensdk.media.dev;

public class DevicePlayParameter {

    /**
     * 设备ID
     */
    private String deviceID;

    /**
     * 视频解密密钥
     */
    private String decryptKey;

    /**
     * channelID, startTime and endTime are stored as given; nothing here checks that endTime comes
     * after startTime or converts their units.
     */
    private int channelID;
    private long startTime;
    private long endTime;
    private String recordRegionId;
    private int recordType;
    private int streamType;
    private boolean isOpt;
    private int bateMode;
    private int timeout;
    private String playToken;
    /**
     * isReplay is explicitly set to false, the value it would have anyway, so a request is not a
     * replay until setReplay(true) is called.
     */
    private boolean isReplay = false;
    /**
     * speed stays 0.0 unless setSpeed is called; nothing here replaces the zero with a normal
     * rate.
     */
    private float speed;
    private boolean isOpenAudio;
    private String productId;
    private String token;
    private String account;
    // recorded file played by PlaybackByFileTask
    private String fileId;

    /**
     * Setters are not grouped with their getters. Each returns this for chaining, and calling one
     * twice keeps only the last value.
     */
    public DevicePlayParameter setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        return this;
    }
    public DevicePlayParameter setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public String getFileId() {
        return fileId;
    }

    public DevicePlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public DevicePlayParameter setReplay(boolean replay) {
        isReplay = replay;
        return this;
    }

    public DevicePlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public DevicePlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public DevicePlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public DevicePlayParameter setAccount(String account) {
        this.account = account;
        return this;
    }


    /**
     * The text is labelled VideoPlayParameter and covers only some fields. endTime, streamType,
     * isOpt, bateMode, playToken, token, account and fileId do not appear, so a field that should
     * show up in logs must be added here by hand.
     */
    @Override
    public String toString() {
        return "VideoPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", channelID=" + channelID +
                ", startTime=" + startTime +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + isReplay +
                ", speed=" + speed +
                ", isOpenAudio=" + isOpenAudio +
                ", productId=" + productId +
                '}';
    }

    public DevicePlayParameter setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public DevicePlayParameter setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
    }

    public DevicePlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public DevicePlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public int getStreamType() {
        return streamType;
    }

    public DevicePlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public DevicePlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public DevicePlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getChannelID() {
        return channelID;
    }

    public DevicePlayParameter setBateMode(int bateMode) {
        this.bateMode = bateMode;
        return this;
    }

    public int getBateMode() {
        return bateMode;
    }

    public DevicePlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    /**
     * This flag is written by setIsOpt and read by getIsOpt, not through an is-style accessor like
     * isReplay and isOpenAudio.
     */
    public DevicePlayParameter setIsOpt(boolean s) {
        this.isOpt = s;
        return this;
    }

    public DevicePlayParameter setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getPlayToken() {
        return playToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public int getRecordType() {
        return recordType;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeout() {
        return timeout;
    }


    public String getAccount() {
        return account;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public boolean getIsOpt() {
        return isOpt;
    }

    /**
     * Returns false for a fresh object, matching the field initialiser.
     */
    public boolean isReplay() {
        return isReplay;
    }
}
