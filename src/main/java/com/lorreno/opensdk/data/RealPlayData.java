/*
 * Holds the fields of one live playback event and renders them through toString as a single-line
 * JSON-style object. It is a plain bean with a getter and a setter for every field except event.
 */
package com.lorreno.opensdk.data;

public class RealPlayData {
    /**
     * Unlike the recording event classes, cid and encryptMode are ints here and default to 0, so
     * an unset value reports as "0" rather than "null".
     */
    private int cid;
    private String clientNetworkType;
    private String did;
    private String streamType;
    /**
     * Fixed event name with no setter, so every instance reports as "realPlay".
     */
    private String event = "realPlay";
    private String code;
    /**
     * Starts as "0"; the other strings start null, and the two flags start false.
     */
    private String beginTime = "0";
    private String endTime;
    private String consume;
    private int encryptMode;
    private String mobileVersion;
    private boolean isOptimize;
    private boolean isPrivate;

    @Override
    public String toString() {
        // The int fields cid and encryptMode are still written inside quotes, for example
        // "cid":"0", while isOptimize and isPrivate are written bare as true or false. An unset
        // string field appears as the quoted text "null".
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"did\":\"" + did + '\"' +
                ", \"cid\":\"" + cid + '\"' +
                ", \"streamType\":\"" + streamType + '\"' +
                ", \"encryptMode\":\"" + encryptMode + '\"' +
                ", \"isOptimize\":" + isOptimize +
                ", \"isPrivate\":" + isPrivate +
                ", \"code\":\"" + code + '\"' +
                ", \"beginTime\":\"" + beginTime + '\"' +
                ", \"endTime\":\"" + endTime + '\"' +
                ", \"consume\":\"" + consume + '\"' +
                ", \"mobileVersion\":\"" + mobileVersion + '\"' +
                ", \"clientNetworkType\":\"" + clientNetworkType + '\"' +
                '}';
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getCid() {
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

    public int getEncryptMode() {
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

    public boolean isOptimize() {
        return isOptimize;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setClientNetworkType(String clientNetworkType) {
        this.clientNetworkType = clientNetworkType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The caller supplies consume already computed; nothing here derives it from the begin and end
     * times.
     */
    public void setConsume(String consume) {
        this.consume = consume;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
}
