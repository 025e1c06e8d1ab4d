/*
 * Wraps Resources.getFont, which exists only from API 26, in an object that callers reach after
 * checking the SDK level.
 */
package app.font

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.compose.ui.text.font.ResourceFont

/**
 * Loads a [ResourceFont] through the context's resources.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal object ResourceFontLoader {
    /**
     * Kept out of inlining so the API 26 call stays inside this class.
     */
    @DoNotInline
    fun loadTypeface(
        context: Context,
        font: ResourceFont
    ): Typeface {
        return context.resources.getFont(font.resId)
    }
}
