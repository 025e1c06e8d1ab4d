/*
 * Pairs a temperature text with the drawable resource id of its icon.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.annotation.DrawableRes

data class TemperatureModel(
    val value: String,
    @param:DrawableRes
    val iconRes: Int,
)
