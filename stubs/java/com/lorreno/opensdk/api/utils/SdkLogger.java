// A stand-in for com.lorreno.opensdk.api.utils.SdkLogger, the camera SDK's HTTP client logger (not served).
package com.lorreno.opensdk.api.utils;

import android.util.Log;

public class SdkLogger {
    public static void info(String msg) {
        Log.i("SdkLogger", String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e("SdkLogger", String.valueOf(msg));
    }
}
