/*
 * Holds process-wide SDK session settings (app, token, session, device, platform, version) in one
 * lazily created shared instance, whose setters return that instance so calls can be chained.
 */
package com.lorreno.opensdk.data;

public class SdkInfo {
    /**
     * Volatile so a thread that sees a non-null reference also sees a fully constructed object
     * under the double-checked locking below.
     */
    private static volatile SdkInfo instance = null;
    private String appId;
    private String token;
    private String sessionId;
    private String deviceId;
    private String platform;
    private String sdkVersion;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static SdkInfo getInstance() {
        if (instance == null) {
            synchronized (SdkInfo.class) {
                if (instance == null) {
                    instance = new SdkInfo();
                }
            }
        }
        return instance;
    }

    private SdkInfo() {
        // Platform has no setter, so it stays fixed; the version is only a default that
        // setSdkVersion can replace.
        platform = "Android";
        sdkVersion = "3.12.01";
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the static instance rather than this; both are the same object, because the private
     * constructor is only reached through getInstance.
     */
    public SdkInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SdkInfo setAppId(String appId) {
        this.appId = appId;
        return instance;
    }

    public SdkInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return instance;
    }

    public String getPlatform() {
        return platform;
    }

    public SdkInfo setToken(String token) {
        this.token = token;
        return instance;
    }

    public String getToken() {
        return token;
    }

    public SdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return instance;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppId() {
        return appId;
    }
}
