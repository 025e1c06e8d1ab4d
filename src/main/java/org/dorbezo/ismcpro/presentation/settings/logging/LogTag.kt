/*
 * Lists the sources a log entry can come from, each with its own background and text colour.
 */
package org.dorbezo.ismcpro.presentation.settings.logging

import androidx.compose.ui.graphics.Color
import org.dorbezo.ismcpro.style.bluePrimary
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.greenFilter
import org.dorbezo.ismcpro.style.redSos
import org.dorbezo.ismcpro.style.white

enum class LogTag(val backgroundColor: Color, val foregroundColor: Color) {
    UIAction(bluePrimary, white),
    Socket(redSos, white),
    /**
     * REST pairs black text with its green background.
     */
    REST(greenFilter, black),
}
