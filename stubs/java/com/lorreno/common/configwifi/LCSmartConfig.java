// A stand-in for com.lorreno.common.configwifi.LCSmartConfig, the camera SDK's native Wi-Fi provisioning (not served).
package com.lorreno.common.configwifi;

import android.util.Log;

/**
 * The native side broadcasts the network name and password for the camera (smart config and
 * sound); the stand-in only logs what it was asked to send.
 */
public class LCSmartConfig {
    public enum ConfigType {
        LCConfigWifi_Type_ALL
    }

    public static void startConfig(String devId, String ssid, String pwd, String security, ConfigType type,
                                   String wavPath, boolean bgMusic, int freq, int txMode) {
        Log.i("LCSmartConfig", "start for " + devId + " on " + ssid + " (" + security + ", " + type + ")");
    }

    public static void stopConfig() {
        Log.i("LCSmartConfig", "stop");
    }
}
