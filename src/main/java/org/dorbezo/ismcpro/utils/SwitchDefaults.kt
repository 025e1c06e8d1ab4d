/*
 * Wraps Material's switch colour defaults with its own. The checked thumb takes secondaryVariant,
 * and both track alphas default to 1. Each disabled colour is its enabled colour made opaque and
 * composited over surface.
 */
package org.dorbezo.ismcpro.utils

import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults as MaterialSwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * Shares its name with Material's object, which this file imports as MaterialSwitchDefaults to
 * avoid the clash.
 */
object SwitchDefaults {
    /**
     * Defaults refer to earlier parameters, so a caller who overrides checkedThumbColor also
     * changes the checked track and both checked disabled colours. An opaque colour composited
     * over surface stays unchanged, so a 50%-alpha thumb is shown at full alpha when disabled.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = MaterialTheme.colors.secondaryVariant,
        checkedTrackColor: Color = checkedThumbColor,
        checkedTrackAlpha: Float = 1f,
        uncheckedThumbColor: Color = MaterialTheme.colors.surface,
        uncheckedTrackColor: Color = MaterialTheme.colors.onSurface,
        uncheckedTrackAlpha: Float = 1f,
        disabledCheckedThumbColor: Color = checkedThumbColor.copy(alpha = 1f)
            .compositeOver(MaterialTheme.colors.surface),
        disabledCheckedTrackColor: Color = checkedTrackColor.copy(alpha = 1f)
            .compositeOver(MaterialTheme.colors.surface),
        disabledUncheckedThumbColor: Color = uncheckedThumbColor.copy(alpha = 1f)
            .compositeOver(MaterialTheme.colors.surface),
        disabledUncheckedTrackColor: Color = uncheckedTrackColor.copy(alpha = 1f)
            .compositeOver(MaterialTheme.colors.surface),
    ): SwitchColors = MaterialSwitchDefaults.colors(
        checkedThumbColor = checkedThumbColor,
        checkedTrackColor = checkedTrackColor,
        checkedTrackAlpha = checkedTrackAlpha,
        uncheckedThumbColor = uncheckedThumbColor,
        uncheckedTrackColor = uncheckedTrackColor,
        uncheckedTrackAlpha = uncheckedTrackAlpha,
        disabledCheckedThumbColor = disabledCheckedThumbColor,
        disabledCheckedTrackColor = disabledCheckedTrackColor,
        disabledUncheckedThumbColor = disabledUncheckedThumbColor,
        disabledUncheckedTrackColor = disabledUncheckedTrackColor,
    )
}
