// A stand-in for com.company.NetSDK.DEVICE_NET_INFO_EX, a device answer of the vendor NetSDK's LAN search (not served).
package com.company.NetSDK;

public class DEVICE_NET_INFO_EX {
    public int iIPVersion;
    public byte[] szIP = new byte[64];
    public int nPort;
    public byte[] szMac = new byte[40];
    public byte[] szSerialNo = new byte[48];
    public byte byInitStatus;
    public byte byPwdResetWay;
    public byte bySpecialAbility;
}
