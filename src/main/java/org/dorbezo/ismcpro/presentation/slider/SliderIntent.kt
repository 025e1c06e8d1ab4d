/*
 * Actions the slider can request: arm, stay arm, disarm, cancel a pending arm, or panic.
 */
package org.dorbezo.ismcpro.presentation.slider

enum class SliderIntent {
    Arm,
    ArmStay,
    Disarm,
    Cancel,
    Panic
}
