/*
 * Names the connection or alarm condition a group can show.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

enum class GroupConnectionState {
    NoConnection, Alarm, Calm, Warning
}
