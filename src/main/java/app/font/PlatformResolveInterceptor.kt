package app.font

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.PlatformResolveInterceptor

/**
 * Default interception: returns [fontFamily] unchanged.
 */
internal fun PlatformResolveInterceptor.interceptFontFamily(fontFamily: FontFamily?): FontFamily? {
    // Null is returned as null; no default family is substituted here.
    return fontFamily
}

/**
 * Default interception: returns [fontWeight] unchanged.
 */
internal fun PlatformResolveInterceptor.interceptFontWeight(fontWeight: FontWeight): FontWeight {
    // Weight, style and synthesis likewise pass through with no adjustment, so resolution uses
    // exactly what the caller asked for.
    return fontWeight
}

/**
 * Default interception: returns [fontStyle] unchanged.
 */
internal fun PlatformResolveInterceptor.interceptFontStyle(fontStyle: FontStyle): FontStyle {
    return fontStyle
}

/**
 * Default interception: returns [fontSynthesis] unchanged.
 */
internal fun PlatformResolveInterceptor.interceptFontSynthesis(fontSynthesis: FontSynthesis): FontSynthesis {
    return fontSynthesis
}
