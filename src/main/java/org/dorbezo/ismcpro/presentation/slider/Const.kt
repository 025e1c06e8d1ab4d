/*
 * Shared slider constants: a 15000 ms reset delay, a reset intent of 0, and enabled and disabled
 * alpha levels.
 */
package org.dorbezo.ismcpro.presentation.slider

object Const {

    const val RESET_DELAY = 15000L
    const val RESET_INTENT = 0
    const val ENABLED_ALPHA = 1.0f
    const val DISABLED_ALPHA = 0.15f

}
