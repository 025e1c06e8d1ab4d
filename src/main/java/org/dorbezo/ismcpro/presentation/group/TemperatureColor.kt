package org.dorbezo.ismcpro.presentation.group

/**
 * Colour choices for the temperature icon beside the group state.
 */
enum class TemperatureColor {
    Blue,
    Orange,
    Grey,
    Green,
    Red
}
