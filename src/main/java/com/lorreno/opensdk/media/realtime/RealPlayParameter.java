/*
 * Holds the settings for one real-time play request: a caller fills it through setters and the
 * play code reads it back through getters. Values are stored as given, with no checks or
 * conversion, and unset fields keep the Java defaults of null, 0 and false. Most setters return
 * this so calls can be chained, but setStreamType returns nothing and must be called as its own
 * statement.
 */
package com.lorreno.opensdk.media.realtime;

public class RealPlayParameter {

    /**
     * 设备ID
     */
    private String deviceID;

    /**
     * 视频解密密钥
     */
    private String decryptKey;

    private int channelID;
    private int bateMode;
    private int streamType;
    private String recordRegionId;
    private int recordType;
    private int timeout;
    private int platForm;
    private boolean isOpt;
    private int definitionMode;
    /**
     * index is stored and returned as given; nothing here limits its range or checks it against
     * other requests.
     */
    private int index;
    /**
     * 图片采集大小
     */
    public int imageSize;
    /**
     * isReplay starts as false explicitly, so a real-time request is not a replay unless
     * setReplay(true) is called.
     */
    private boolean isReplay = false;
    private boolean isOpenAudio;
    private String productId;
    private String playToken;
    private String token;
    /**
     * 设备登录密码
     */
    private String devLoginPassword;

    /**
     * Lists most settings for logging, including imageSize, but leaves out playToken and token. A
     * new field appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "RealPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", channelID=" + channelID +
                ", bateMode=" + bateMode +
                ", streamType=" + streamType +
                ", platForm=" + platForm +
                ", isOpt=" + isOpt +
                ", definitionMode=" + definitionMode +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + isReplay +
                ", index=" + index +
                ", isOpenAudio=" + isOpenAudio +
                ", imageSize=" + imageSize +
                ", productId=" + productId +
                '}';
    }

    public int getBateMode() {
        return bateMode;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * imageSize is also a public field, so a value written straight to it is returned here exactly
     * like one passed to setImageSize.
     */
    public int getImageSize() {
        return imageSize;
    }

    public int getIndex() {
        return index;
    }

    public boolean getIsOpt() {
        return isOpt;
    }

    public int getPlatForm() {
        return platForm;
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

    public int getStreamType() {
        return streamType;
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
     * Each setter overwrites the previous value; calling it twice keeps only the last one.
     */
    public RealPlayParameter setBateMode(int bateMode) {
        this.bateMode = bateMode;
        return this;
    }

    public RealPlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public RealPlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public RealPlayParameter setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
        return this;
    }

    public RealPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public RealPlayParameter setImageSize(int imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public RealPlayParameter setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * isOpt is written by setIsOpt and read by getIsOpt, while isReplay and isOpenAudio use
     * is-style getters, so callers must use these exact names.
     */
    public RealPlayParameter setIsOpt(boolean opt) {
        isOpt = opt;
        return this;
    }

    public RealPlayParameter setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        return this;
    }

    public RealPlayParameter setPlatForm(int platForm) {
        this.platForm = platForm;
        return this;
    }

    public RealPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public RealPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public RealPlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public RealPlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public RealPlayParameter setReplay(boolean replay) {
        isReplay = replay;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so a chain such as
     * setChannelID(1).setStreamType(0).setTimeout(5) does not compile. Call it separately after
     * the chain, for example p.setStreamType(0);.
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public RealPlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * token and playToken are separate fields with separate setters; setting one leaves the other
     * unchanged.
     */
    public RealPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }
}
