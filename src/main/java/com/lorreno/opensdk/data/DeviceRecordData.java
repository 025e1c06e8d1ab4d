/*
 * Holds the fields of one device recording playback event and renders them through toString as a
 * single-line JSON-style object. It is a plain bean with a getter and a setter for every field
 * except event. Nothing here derives consume from the times or checks that ids, types or modes are
 * set.
 */
package com.lorreno.opensdk.data;

public class DeviceRecordData {
    /**
     * Fixed event name with no setter, so every instance reports as "deviceRecordPlay".
     */
    private String event = "deviceRecordPlay";
    private String clientNetworkType;
    private String did;
    private String cid;
    private String recordId;
    private String recordType;
    private String streamType;
    private String encryptMode;
    private String code;
    /**
     * Starts as "0"; the other strings start null, and the two flags start false.
     */
    private String beginTime = "0";
    private String endTime;
    private String consume;
    private String mobileVersion;
    private boolean isOptimize;
    private boolean isPrivate;

    @Override
    public String toString() {
        // String fields are quoted, while isOptimize and isPrivate are emitted bare, for example
        // "isOptimize":false. An unset string appears as the quoted text "null". The output puts
        // clientNetworkType last, not in field order.
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"did\":\"" + did + '\"' +
                ", \"cid\":\"" + cid + '\"' +
                ", \"recordId\":\"" + recordId + '\"' +
                ", \"recordType\":\"" + recordType + '\"' +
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

    public String getRecordId() {
        return recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getStreamType() {
        return streamType;
    }

    /**
     * The boolean getters use the is prefix, so the matching setters are named setOptimize and
     * setPrivate rather than after the field.
     */
    public boolean isOptimize() {
        return isOptimize;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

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

    /**
     * The caller supplies consume already computed.
     */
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

    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
}
