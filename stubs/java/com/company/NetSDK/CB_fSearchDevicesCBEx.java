// A stand-in for com.company.NetSDK.CB_fSearchDevicesCBEx, the vendor NetSDK's multicast search callback (not served).
package com.company.NetSDK;

public interface CB_fSearchDevicesCBEx {
    void invoke(long searchHandle, DEVICE_NET_INFO_EX2 device);
}
