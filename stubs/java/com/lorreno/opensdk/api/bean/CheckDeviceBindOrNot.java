// A stand-in for com.lorreno.opensdk.api.bean.CheckDeviceBindOrNot, the camera SDK's bean of openapi/checkDeviceBindOrNot (not served).
package com.lorreno.opensdk.api.bean;

public class CheckDeviceBindOrNot {
    public static class Response {
        public ResponseData data = new ResponseData();
    }

    public static class ResponseData {
        public boolean isBind;
        public boolean isMine;
    }
}
