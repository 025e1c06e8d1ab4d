/*
 * Turns a click offset on an AnnotatedString into opening the URL tagged "URL" that covers it.
 */
package org.dorbezo.ismcpro.presentation.automation

import android.util.Log
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

// Opens the URL annotated at the clicked character offset
internal class UrlClickListener(private val string: AnnotatedString, private val handler: UriHandler) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // A zero-length range at offset returns the annotations covering that character, and
        // clicks outside the link do nothing.
        string
            .getStringAnnotations("URL", start = offset, end = offset)
            .firstOrNull()?.let { annotation ->
                handler.openUri(annotation.item)
                Log.d("Clicked URL", annotation.item)
            }
    }
}
