// A stand-in for com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util, the camera SDK's play-token decoder (not served).
package com.lorreno.opensdk.utils;

import com.lorreno.opensdk.media.Device;

public class LCOpenSDK_DeviceInfo_Util {
    /**
     * Play tokens are encrypted with the native encrypt service's key, which is absent here, so no
     * token decodes: the callers then ask the REST client for the device.
     */
    public static Device PlayTokenToObject(String playToken, String deviceId, String key) {
        return null;
    }
}
