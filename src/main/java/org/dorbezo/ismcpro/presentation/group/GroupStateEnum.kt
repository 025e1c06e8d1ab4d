/*
 * Lists the display states a group panel can be shown in.
 */
package org.dorbezo.ismcpro.presentation.group

enum class GroupStateEnum {
    Arming,
    Disarming,
    Alarm,
    Armed,
    Ready,
    Connecting,
    NotAvailable,
    BrokenWebSocket,
    NoMoney
}
