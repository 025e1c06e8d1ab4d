/*
 * Pair of counts: items downloaded so far out of totalAmount.
 */
package org.dorbezo.ismcpro.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class SetDownloads(
    val downloaded: Int,
    val totalAmount: Int,
)
