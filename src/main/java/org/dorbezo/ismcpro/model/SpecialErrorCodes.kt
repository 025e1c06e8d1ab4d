/*
 * Named server error code numbers, kept as compile-time constants for comparisons.
 */
package org.dorbezo.ismcpro.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object SpecialErrorCodes {
    const val ENTITY_NOT_FOUND = 404
    const val PANEL_PARAMETER_NOT_CHANGED = 324
}
