// A stand-in for com.company.NetSDK.INetSDK, the camera vendor's native LAN SDK (not served).
package com.company.NetSDK;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * There is no LAN with cameras here: searches start and stop, and find nothing.
 */
public class INetSDK {
    private static final String TAG = "INetSDK";
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public static long StartSearchDevicesEx(NET_IN_STARTSERACH_DEVICE in, NET_OUT_STARTSERACH_DEVICE out) {
        Log.i(TAG, "multicast search started");
        return NEXT_HANDLE.getAndIncrement();
    }

    public static boolean StopSearchDevices(long searchHandle) {
        Log.i(TAG, "search " + searchHandle + " stopped");
        return true;
    }

    public static boolean SearchDevicesByIPs(DEVICE_IP_SEARCH_INFO info, CB_fSearchDevicesCB callback, int timeoutMs) {
        Log.i(TAG, "search by " + info.nIpNum + " address(es)");
        return true;
    }

    public static int GetLastError() {
        return 0;
    }
}
