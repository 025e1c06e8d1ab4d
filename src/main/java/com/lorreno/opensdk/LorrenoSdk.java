/*
 * Loads three native libraries and sets up the client environment in a static initializer. init()
 * has an empty body, so calling it only forces the class to load and run that block once.
 */
package com.lorreno.opensdk;

import android.util.Log;

import com.lorreno.opensdk.api.client.ClientEnvironment;

public class LorrenoSdk {

    public static void init() {
    }

    static {
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("LorrenoSDK");
            System.loadLibrary("GMCrypto");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ClientEnvironment.initialize();
        ClientEnvironment.setVersionInfo("1.5", "V3.12.01", "1.5");
        Log.i("LCOpenSDKInfo", "=============================================");
        Log.i("LCOpenSDKInfo", "SDKVersion : " + "V3.12.01" + "|| SVNVersion : " + "Version");
        Log.i("LCOpenSDKInfo", "=============================================");
    }
}
