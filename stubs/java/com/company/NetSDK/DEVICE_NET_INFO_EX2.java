// A stand-in for com.company.NetSDK.DEVICE_NET_INFO_EX2, a multicast answer of the vendor NetSDK (not served).
package com.company.NetSDK;

public class DEVICE_NET_INFO_EX2 {
    public DEVICE_NET_INFO_EX stuDevInfo = new DEVICE_NET_INFO_EX();
}
