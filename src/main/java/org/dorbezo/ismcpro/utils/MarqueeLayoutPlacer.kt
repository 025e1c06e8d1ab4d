/*
 * Lays out the marquee's pieces on one row at y = 0, moving only the first by the shared offset
 * state.
 */
package org.dorbezo.ismcpro.utils

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable

/**
 * Places the marquee's placeables.
 */
fun Placeable.PlacementScope.MarqueeLayoutPlacer(
    firstPlaceable: Placeable,
    offsetPlaceable: Pair<Placeable, Int>?,
    lastPlaceable: Placeable?,
    offsetState: MutableState<Int>
) {

    firstPlaceable.place(offsetState.value, 0)
    offsetPlaceable?.let { placeable ->
        placeable.first.place(placeable.second, 0)
    }
    // It is placed last, so Compose's placement order draws it over the others at x = 0.
    lastPlaceable?.let { placeable ->
        placeable.place(0, 0)
    }

}
