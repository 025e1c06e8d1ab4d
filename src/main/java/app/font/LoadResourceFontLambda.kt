package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.load
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that loads [font] with [context].
 */
internal class LoadResourceFontLambda(private val font: ResourceFont, 
        private val context: Context): suspend (CoroutineScope) -> Typeface {
    /**
     * The scope argument is unused; loading runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): Typeface = font.load(context)
}
