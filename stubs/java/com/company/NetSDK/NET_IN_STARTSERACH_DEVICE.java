// A stand-in for com.company.NetSDK.NET_IN_STARTSERACH_DEVICE, the vendor NetSDK's multicast search request (not served).
package com.company.NetSDK;

public class NET_IN_STARTSERACH_DEVICE {
    public CB_fSearchDevicesCBEx cbSearchDevices;
}
