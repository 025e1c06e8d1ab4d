/*
 * Receives the Compose offset at which a double tap occurred.
 */
package org.dorbezo.ismcpro.presentation.view

import androidx.compose.ui.geometry.Offset

interface DoubleTapBehaviour {
    fun onDoubleTap(offset: Offset)
}
