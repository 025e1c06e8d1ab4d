/*
 * Resolves a typeface request for the given resolver. It tries the resolver's font-list adapter
 * first, then its platform-family adapter, and throws when both return null.
 */
package app.font

import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult

internal class TypefaceResolveLambda(private val context: FontFamilyResolverImpl, private val resolveTypeface: TypefaceRequest): ((TypefaceResult.Immutable) -> Unit) -> TypefaceResult {
    /**
     * Both adapters get the same request, loader, async-completion callback and default-typeface
     * factory. The platform adapter runs only when the font-list adapter returns null.
     */
    override operator fun invoke(onAsyncCompletion: (TypefaceResult.Immutable) -> Unit): TypefaceResult =
            context.fontListFontFamilyTypefaceAdapter.resolve(
                resolveTypeface,
                context.platformFontLoader,
                onAsyncCompletion,
                context.createDefaultTypeface
            ) ?: context.platformFamilyTypefaceAdapter.resolve(
                resolveTypeface,
                context.platformFontLoader,
                onAsyncCompletion,
                context.createDefaultTypeface
            ) ?: throw IllegalStateException(
                "Could not load font"
            )
}
