/*
 * Mutable record of one talk event, filled through plain setters and rendered by toString as a
 * one-line JSON object string. Each field is independent, with no validation or derived values, so
 * callers fill whatever they know before serialising.
 */
package com.lorreno.opensdk.data;

public class TalkData {

    private String event;
    private String did;
    private String cid;
    private String streamType;
    private String encryptMode;
    private boolean isOptimize;
    private boolean isPrivate;
    private boolean isShare;
    private String code;
    private String beginTime;
    private String endTime;
    private String consume;
    private String mobileVersion;
    private String clientNetworkType;

    /**
     * Only event and beginTime get defaults; every other string stays null and booleans stay false
     * until a setter runs.
     */
    public TalkData() {
        event = "talk";
        beginTime = "0";
    }

    /**
     * Builds JSON by concatenation: string fields are wrapped in quotes and inserted as is, while
     * the three booleans are written bare. An unset string therefore shows up as the quoted text
     * null, e.g. a fresh object gives "did":"null" but "isShare":false and "beginTime":"0".
     */
    @Override
    public String toString() {
        return "{\"event\":\"" + event
                + "\", \"did\":\"" + did
                + "\", \"cid\":\"" + cid
                + "\", \"streamType\":\"" + streamType
                + "\", \"encryptMode\":\"" + encryptMode
                + "\", \"isOptimize\":" + isOptimize
                + ", \"isPrivate\":" + isPrivate
                + ", \"isShare\":" + isShare
                + ", \"code\":\"" + code
                + "\", \"beginTime\":\"" + beginTime
                + "\", \"endTime\":\"" + endTime
                + "\", \"consume\":\"" + consume
                + "\", \"mobileVersion\":\"" + mobileVersion
                + "\", \"clientNetworkType\":\"" + clientNetworkType
                + "\"}";
    }

    /**
     * Times and consume are kept as strings, so the JSON output quotes them even when they hold
     * numbers.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public String getCid() {
        return cid;
    }

    public String getClientNetworkType() {
        return clientNetworkType;
    }

    public String getCode() {
        return code;
    }

    public String getConsume() {
        return consume;
    }

    public String getDid() {
        return did;
    }

    public String getEncryptMode() {
        return encryptMode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public String getStreamType() {
        return streamType;
    }

    /**
     * Boolean getters follow the isX pattern, which is why the fields named isOptimize, isPrivate
     * and isShare are read through isOptimize(), isPrivate() and isShare().
     */
    public boolean isOptimize() {
        return isOptimize;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isShare() {
        return isShare;
    }

    /**
     * Unlike the singleton data classes, these setters return void, so calls on this type cannot
     * be chained.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClientNetworkType(String clientNetworkType) {
        this.clientNetworkType = clientNetworkType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEncryptMode(String encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    /**
     * The parameter is named without the is prefix and stored into the prefixed field.
     */
    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    /**
     * Parameter is prefixed with a because private is a reserved word.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
}
