/*
 * Four directions a slider move can be classed as: right, left, down or none.
 */
package org.dorbezo.ismcpro.presentation.slider

enum class DirectionMove {

    Right,
    Left,
    None,
    Down
}
