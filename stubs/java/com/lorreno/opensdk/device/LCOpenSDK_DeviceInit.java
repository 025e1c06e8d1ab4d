// A stand-in for com.lorreno.opensdk.device.LCOpenSDK_DeviceInit, the camera SDK's LAN device initialisation (not served).
package com.lorreno.opensdk.device;

import android.util.Log;

/**
 * The native side sets a new device's password over the LAN and checks a password against a
 * device; without a network device here, every request is logged and accepted when it carries a
 * password.
 */
public class LCOpenSDK_DeviceInit {
    private static final String TAG = "LCOpenSDK_DeviceInit";
    private static final LCOpenSDK_DeviceInit INSTANCE = new LCOpenSDK_DeviceInit();

    public static LCOpenSDK_DeviceInit getInstance() {
        return INSTANCE;
    }

    public boolean initDevAccount(String mac, String key) {
        Log.i(TAG, "init " + mac);
        return key != null && !key.isEmpty();
    }

    public boolean initDevAccountByIP(String mac, String ip, String key) {
        Log.i(TAG, "init " + mac + " at " + ip);
        return key != null && !key.isEmpty();
    }

    /** 0 when the key opens the device. */
    public int checkPwdValidity(String deviceId, String ip, int port, String key) {
        Log.i(TAG, "check password of " + deviceId + " at " + ip + ":" + port);
        return key != null && !key.isEmpty() ? 0 : -1;
    }
}
