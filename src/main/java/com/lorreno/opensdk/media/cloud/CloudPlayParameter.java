/*
 * Collects the inputs for cloud playback in one mutable object built by chained setters, each of
 * which stores its value and returns the same instance. For example, new
 * CloudPlayParameter().setDeviceID(id).setChannelID(0).setReplay(true) yields one object with
 * those three fields set and all others at their defaults. Fields left unset keep Java defaults:
 * null for strings, 0 for the numbers, 0.0f for speed, and false for isReplay and isOpenAudio.
 */
package com.lorreno.opensdk.media.cloud;

/**
 *
 * 云播放参数
 */
public class CloudPlayParameter {

    private String playToken;
    private String deviceID;
    //秘钥，用于码流解密
    private String decryptKey;
    //通道ID
    private int channelID;
    //开始播放时间
    private long startTime;
    //录像类型
    private int recordType;
    //超时时间
    private int timeout;
    //是否回放，默认为false
    private boolean isReplay = false;

    //播放速度
    private float speed;
    //是否开启音频
    private boolean isOpenAudio;

    private String token;

    //产品ID
    private String productId;

    //录像区域ID
    private String recordRegionId;

    /**
     * Labels itself VideoPlayParameter and leaves out playToken and token, so neither of those
     * appears in the output.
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

    public int getChannelID() {
        return channelID;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public String getDeviceID() {
        return deviceID;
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

    public String getToken() {
        return token;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public boolean isReplay() {
        return isReplay;
    }

    /**
     * Setters do no validation, so any int, negative ones included, is stored as given.
     */
    public CloudPlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public CloudPlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public CloudPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public CloudPlayParameter setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        return this;
    }

    public CloudPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public CloudPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CloudPlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public CloudPlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public CloudPlayParameter setReplay(boolean replay) {
        isReplay = replay;
        return this;
    }

    /**
     * There is no range check, and a speed that is never set stays 0.0f.
     */
    public CloudPlayParameter setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    /**
     * Stored as given, with no unit conversion.
     */
    public CloudPlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CloudPlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * token is a field separate from playToken, each is read through its own getter, and neither
     * setter touches the other.
     */
    public CloudPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

}
