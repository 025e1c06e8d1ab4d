// A stand-in for com.lorreno.opensdk.api.client.ClientEnvironment, the camera SDK's client settings (not served).
package com.lorreno.opensdk.api.client;

import android.content.Context;

import org.dorbezo.ismcpro.CustomApplication;

public class ClientEnvironment {
    public static void initialize() {
        // the native side sets up its HTTP client here
    }

    public static void setVersionInfo(String apiVersion, String sdkVersion, String protocolVersion) {
        // the native HTTP client sends these with every request
    }

    public static Context getContext() {
        return CustomApplication.getContext();
    }
}
