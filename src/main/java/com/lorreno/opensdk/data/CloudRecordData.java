/*
 * Holds the fields of one cloud recording playback event and renders them through toString as a
 * single-line JSON-style object. It is a plain bean: every field except event has a getter and a
 * setter, and nothing here computes consume or checks values.
 */
package com.lorreno.opensdk.data;

public class CloudRecordData {
    /**
     * Fixed event name with no setter, so every instance reports as "cloudRecordPlay".
     */
    private String event = "cloudRecordPlay";
    private String clientNetworkType;
    private String did;
    private String cid;
    private String recordId;
    private String encryptMode;
    private String code;
    /**
     * Starts as "0", while the other strings start null.
     */
    private String beginTime = "0";
    private String endTime;
    private String consume;
    private String mobileVersion;

    @Override
    public String toString() {
        // Every value is wrapped in quotes and inserted as is, so an unset field appears as the
        // text "null", for example "did":"null".
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"did\":\"" + did + '\"' +
                ", \"cid\":\"" + cid + '\"' +
                ", \"recordId\":\"" + recordId + '\"' +
                ", \"encryptMode\":\"" + encryptMode + '\"' +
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
     * The caller supplies consume already computed; nothing here derives it from the two times.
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

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
