// A stand-in for com.lorreno.opensdk.data.InternetUtil, the camera SDK's network report helper (not served).
package com.lorreno.opensdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.lorreno.opensdk.api.client.ClientEnvironment;

public class InternetUtil {
    private static final InternetUtil INSTANCE = new InternetUtil();

    public static InternetUtil getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** The SDK's usage reports are not sent from here. */
    public boolean isReportEnabled() {
        return false;
    }

    public String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getClientNetworkType() {
        return getNetworkType();
    }

    public String getMobileVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetwork() {
        Context context = ClientEnvironment.getContext();
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
