// A stand-in for com.lorreno.common.log.Logger, the camera SDK's native logger (not served): writes to logcat.
package com.lorreno.common.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** The native logger also writes to this file; the stand-in writes to logcat only. */
    public static void setLogFile(String path, int maxSize, int fileCount) {
        Log.i("Logger", "log file " + path);
    }
}
