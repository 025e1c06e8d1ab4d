/*
 * Maps each device kind to a numeric code. All the codes differ, and every one except Unknown's 0
 * falls between 0x7e and 0xbb, so it fits in one byte.
 */
package org.dorbezo.ismcpro

enum class DeviceCode(val value: Int) {
    Siren(0xa2),
    SirenV2(0xad),
    Smoke(0xa3),
    Water(0x7e),
    Valve(0xa5),
    WdcMini(0xa6),
    MagnetV2(0xa0),
    WdcLong(0xae),
    Keyboard(0x9c),
    KeyboardMini(0x9e),
    KeyboardMiniTouch(0xa9),
    Multiplexer(0xaf),
    UProxMP(0x9b),
    UProxHub(0xb3),
    UProxMPWiFi(0xb7),
    Unknown(0),
    Wireport(0xb2),
    SirenOutdoor(0xa7),
    PirSimple(0x9f),
    PirCombi(0x9d),
    PirCombiV2(0xab),
    PirV2(0xac),
    PirCam(0xba),
    Wdc(0xb1),
    PirOutdoor(0xb4),
    PirOutdoorV2(0xbb),
    RelayAC(0xb5),
    RelayDC(0xb6),
}
