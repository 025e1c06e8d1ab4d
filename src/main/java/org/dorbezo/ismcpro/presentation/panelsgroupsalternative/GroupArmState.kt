/*
 * Lists a group's arming states, including partial arming and the in-progress transitions.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

enum class GroupArmState {
    Armed,
    Disarmed,
    ArmedPart,
    Arming,
    Disarming,
}
