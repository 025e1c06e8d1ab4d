// A stand-in for com.lorreno.opensdk.media.DeviceInitInfo, a device found by the camera SDK's LAN search (not served).
package com.lorreno.opensdk.media;

public class DeviceInitInfo {
    public String mSerialNo;
    public String mIp;
    public String mMac;
    public int mPort;
    /** 0 or 2: initialised, the password can be checked; 1: needs init with a password. */
    public int mStatus;
    public int mInitStatus;
    public int mPwdResetWay;
    public int mSpecialAbility;
    public int mIPVersion;
}
