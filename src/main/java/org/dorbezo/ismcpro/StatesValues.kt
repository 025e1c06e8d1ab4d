/*
 * Holds status codes where Ok is 0 and every other value is a single bit of its own, from 0x001 up
 * to 0x400.
 */
package org.dorbezo.ismcpro

enum class StatesValues(val value: Int) {
    Ok(0x00),
    Busy(0x001),
    Close(0x002),
    Alarm(0x004),
    Trouble(0x008),
    Warning(0x010),
    Disabled(0x020),
    Empty(0x040),
    Low(0x080),
    High(0x100),
    Progress(0x200),
    Unknown(0x0400)
}
