/*
 * Slider modes: ready, connecting, arm and disarm delays, armed, stay armed and panic.
 */
package org.dorbezo.ismcpro.presentation.slider

enum class SliderState {
    READY,
    ARM_DELAY,
    DISARM_DELAY,
    ARMED,
    ARMED_STAY,
    PANIC,
    CONNECTING
}
