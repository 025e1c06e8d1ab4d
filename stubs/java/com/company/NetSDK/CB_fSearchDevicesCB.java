// A stand-in for com.company.NetSDK.CB_fSearchDevicesCB, the vendor NetSDK's LAN search callback (not served).
package com.company.NetSDK;

public interface CB_fSearchDevicesCB {
    void invoke(DEVICE_NET_INFO_EX device);
}
