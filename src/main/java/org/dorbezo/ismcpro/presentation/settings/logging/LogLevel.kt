/*
 * Maps each log severity to a one-letter code and the background and foreground colours used to
 * draw it.
 */
package org.dorbezo.ismcpro.presentation.settings.logging

import androidx.compose.ui.graphics.Color
import org.dorbezo.ismcpro.style.bluePrimary
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.greenFilter
import org.dorbezo.ismcpro.style.redSos
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.style.yellowFilter

enum class LogLevel(val value: Char, val backgroundColor: Color, val foregroundColor: Color) {
    Error('E', redSos, white),
    Warn('W', yellowFilter, redSos),
    Info('I', greenFilter, white),
    Debug('D', bluePrimary, white),
    /**
     * Verbose reverses the usual scheme, with dark text on a white background.
     */
    Verbose('V', white, black)
}
