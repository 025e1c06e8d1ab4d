/*
 * Builds a WordBoundary from the paragraph's text locale and the text read from its e member.
 */
package app.text.paragraph

import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.android.selection.WordBoundary

class ParagraphWordBoundaryFactory(private val paragraph: AndroidParagraph) : Function0<WordBoundary> {
    override fun invoke(): WordBoundary = WordBoundary(paragraph.textLocale, paragraph.e.text)
}
