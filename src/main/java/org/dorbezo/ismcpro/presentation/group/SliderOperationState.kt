/*
 * Marks whether the slider accepts commands or is blocked.
 */
package org.dorbezo.ismcpro.presentation.group

enum class SliderOperationState {
    Ready,
    Blocked,
}
