// A stand-in for com.lorreno.opensdk.api.bean.DeviceOnline, the camera SDK's bean of openapi/deviceOnline (not served).
package com.lorreno.opensdk.api.bean;

public class DeviceOnline {
    public static class Response {
        public ResponseData data = new ResponseData();
    }

    public static class ResponseData {
        public String deviceId;
        /** "1" while the device is online. */
        public String onLine;
    }
}
