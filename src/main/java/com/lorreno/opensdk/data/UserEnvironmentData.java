/*
 * Keeps a single shared record of the user's app and phone environment and renders it as a JSON
 * object string. The event name is fixed at construction to userEnvironment, and the other fields
 * are filled through chained setters on the instance from getInstance. Because it is one instance
 * per process, a later setter call overwrites what an earlier caller stored.
 */
package com.lorreno.opensdk.data;

public class UserEnvironmentData {
    
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UserEnvironmentData userEnvironmentData = null;
    
    private String event;
    private String appName;
    private String appVersion;
    private String appSoloId;
    private String mobileVersion;
    private String time;

    /**
     * Private, so getInstance is the only way to obtain an object and the setters' returned
     * reference always equals this.
     */
    private UserEnvironmentData(){
        event = "userEnvironment";
    }

    /**
     * Checks twice, once without and once inside the class lock, so concurrent first calls still
     * create only one instance.
     */
    public static UserEnvironmentData getInstance() {
        if (userEnvironmentData == null) {
            synchronized (UserEnvironmentData.class) {
                if (userEnvironmentData == null) {
                    userEnvironmentData = new UserEnvironmentData();
                }
            }
        }
        return userEnvironmentData;
    }

    @Override
    public String toString() {
        // Every field is quoted and inserted as is; anything never set renders as "null" inside
        // quotes, e.g. "time":"null".
        return "{\"event\":\"" + event
                + "\", \"appName\":\"" + appName
                + "\", \"appVersion\":\"" + appVersion
                + "\", \"appSoloId\":\"" + appSoloId
                + "\", \"mobileVersion\":\"" + mobileVersion
                + "\", \"time\":\"" + time
                + "\"}";
    }


    public String getAppName() {
        return appName;
    }

    public String getAppSoloId() {
        return appSoloId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    /**
     * Time is held as an opaque string; nothing here formats or parses it.
     */
    public String getTime() {
        return time;
    }

    /**
     * Returns the shared instance to allow chaining such as
     * getInstance().setAppName(a).setAppVersion(v).
     */
    public UserEnvironmentData setAppName(String appName) {
        this.appName = appName;
        return userEnvironmentData;
    }

    public UserEnvironmentData setAppSoloId(String appSoloId) {
        this.appSoloId = appSoloId;
        return userEnvironmentData;
    }

    public UserEnvironmentData setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return userEnvironmentData;
    }

    public UserEnvironmentData setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        return userEnvironmentData;
    }

    public UserEnvironmentData setTime(String time) {
        this.time = time;
        return userEnvironmentData;
    }
}
