/*
 * Selects how drags are handled: by default, panning once zoomed, swiping otherwise.
 */
package org.dorbezo.ismcpro.presentation.view

enum class DragGestureMode {
  DISABLED,
  PAN,
  SWIPE_GESTURES,
  ;

  companion object {
    val default: ZoomableState.() -> DragGestureMode = {
      if (transformed) {PAN} else {SWIPE_GESTURES}
    }
  }
}
