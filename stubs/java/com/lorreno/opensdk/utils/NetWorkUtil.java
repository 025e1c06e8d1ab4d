// A stand-in for com.lorreno.opensdk.utils.NetWorkUtil of the camera SDK (not served).
package com.lorreno.opensdk.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtil {
    /** The Wi-Fi gateway as a dotted address, "0.0.0.0" when there is none. */
    @SuppressWarnings("deprecation")
    public static String getGatewayIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        int gateway = dhcp == null ? 0 : dhcp.gateway;
        return (gateway & 0xFF) + "." + ((gateway >> 8) & 0xFF) + "." + ((gateway >> 16) & 0xFF) + "." + ((gateway >> 24) & 0xFF);
    }
}
