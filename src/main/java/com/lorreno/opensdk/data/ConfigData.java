/*
 * Holds the timing and result record of a device network configuration session as one process-wide
 * instance. The Wi-Fi start methods fill it through chained setters, and the stop method completes
 * and reports it. toString renders every field as a quoted JSON-style value.
 */
package com.lorreno.opensdk.data;

public class ConfigData {
    private String event = "deviceDistributeNetwork";
    private String did;
    private String configMode;
    private String code;
    private String beginTime = "0";
    private String endTime;
    private String consume;
    private String mobileVersion;
    private String clientNetwork;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile ConfigData configData;

    private ConfigData() {
    }

    /**
     * The first null check, outside the lock, avoids locking once the instance exists; the second
     * check, inside the lock, keeps two threads from each creating one.
     */
    public static ConfigData getInstance() {
        if (configData == null)
            synchronized (ConfigData.class) {
                if (configData == null) {
                    configData = new ConfigData();
                }
            }
        return configData;
    }

    /**
     * Sets every field except event to the empty string, not null, so a report made right after a
     * reset shows "" rather than "null". Begin time stays "" until setBeginTime runs, and the
     * callers in this document chain that call directly after this one.
     */
    public ConfigData resetConfigData(){
        this.setBeginTime("");
        this.setEndTime("");
        this.setConsume("");
        this.setConfigMode("");
        this.setCode("");
        this.setDid("");
        this.setMobileVersion("");
        this.setClientNetwork("");
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"did\":\"" + did + '\"' +
                ", \"configMode\":\"" + configMode + '\"' +
                ", \"code\":\"" + code + '\"' +
                ", \"beginTime\":\"" + beginTime + '\"' +
                ", \"endTime\":\"" + endTime + '\"' +
                ", \"consume\":\"" + consume + '\"' +
                ", \"mobileVersion\":\"" + mobileVersion + '\"' +
                ", \"clientNetwork\":\"" + clientNetwork + '\"' +
                '}';
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getClientNetwork() {
        return clientNetwork;
    }

    public String getCode() {
        return code;
    }

    public String getConfigMode() {
        return configMode;
    }

    public String getConsume() {
        return consume;
    }

    public String getDid() {
        return did;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    /**
     * Each setter returns this, which allows the one-statement chain used when a session starts.
     */
    public ConfigData setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public ConfigData setClientNetwork(String clientNetwork) {
        this.clientNetwork = clientNetwork;
        return this;
    }

    public ConfigData setCode(String code) {
        this.code = code;
        return this;
    }

    public ConfigData setConfigMode(String configMode) {
        this.configMode = configMode;
        return this;
    }

    public ConfigData setConsume(String consume) {
        this.consume = consume;
        return this;
    }

    public ConfigData setDid(String did) {
        this.did = did;
        return this;
    }

    public ConfigData setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ConfigData setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        return this;
    }
}
