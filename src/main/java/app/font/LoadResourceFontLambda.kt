package app.font

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import androidx.compose.ui.text.font.ResourceFont
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that loads [font] with [context].
 */
internal class LoadResourceFontLambda(private val font: ResourceFont, 
        private val context: Context): suspend (CoroutineScope) -> Typeface {
    /**
     * The scope argument is unused; loading runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): Typeface =
        // Resources.getFont exists from API 26; older devices load through ResourcesCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ResourceFontLoader.loadTypeface(context, font)
        else ResourcesCompat.getFont(context, font.resId)!!
}
