/*
 * Gives each zone type a fixed integer id, written in hexadecimal from 0x00 to 0x1A. There is no
 * entry for 0x10 or 0x17, and Unknown holds 0x00.
 */
package org.dorbezo.ismcpro.model.panelState

enum class ZoneType(val id: Int) {
    Unknown(0x00),
    AccessPoint(0x01),
    Burglary(0x02),
    Corridor(0x03),
    Interior(0x04),
    InteriorCorridor(0x05),
    ArmDisarm(0x06),
    HourSafe24(0x07),
    PatrolArrival(0x08),
    Gas24(0x09),
    HighTemperature24(0x0A),
    Refrigeration24(0x0B),
    Medical24(0x0C),
    Panic24Silent(0x0D),
    WaterLeakage24(0x0E),
    Pump24(0x0F),
    Fire24(0x11),
    HourFireWithDelay24(0x12),
    CheckAC(0x13),
    CheckBattery(0x14),
    Trouble(0x15),
    CheckAlarmButton(0x16),
    SirenWithNoZone(0x18),
    RollerShutter(0x19),
    RollerShutter24H(0x1A);
}
