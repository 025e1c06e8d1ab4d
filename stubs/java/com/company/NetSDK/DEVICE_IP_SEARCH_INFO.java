// A stand-in for com.company.NetSDK.DEVICE_IP_SEARCH_INFO, the vendor NetSDK's by-IP search request (not served).
package com.company.NetSDK;

public class DEVICE_IP_SEARCH_INFO {
    public int nIpNum;
    public byte[][] szIP = new byte[256][64];
}
