// A stand-in for com.company.NetSDK.NET_OUT_STARTSERACH_DEVICE, the vendor NetSDK's multicast search answer (not served).
package com.company.NetSDK;

public class NET_OUT_STARTSERACH_DEVICE {
}
