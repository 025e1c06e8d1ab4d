/*
 * Builds private dark and light Material palettes from the colors in ColorsKt. Any slot not passed
 * keeps the default from darkColors or lightColors.
 */
package org.dorbezo.ismcpro.style

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors

private val darkThemeColors =
    darkColors(
        primary = purple200,
        primaryVariant = purple700,
        secondary = teal200,
        background = blueBGNight,
        surface = pinkText,
        onSurface = cardNight,
    )

private val lightThemeColors =
    lightColors(
        primary = purple500,
        primaryVariant = purple700,
        secondary = teal200,
        background = blueBG,
        surface = blueText,
        onSurface = card
    )
