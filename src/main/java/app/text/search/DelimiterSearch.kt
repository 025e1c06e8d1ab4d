package app.text.search

/**
 * Finds the next occurrence of any delimiter from the given start index,
 * returning its index and the matched delimiter's length.
 */
class DelimiterSearch(
    private val delimiters: List<String>,
    private val ignoreCase: Boolean
) : ((CharSequence, Int) -> Pair<Int, Int>?) {
    /**
     * Yields null when nothing matches. For example, delimiter ", " in "a, b" from 0 gives (1, 2).
     */
    override fun invoke(searchIn: CharSequence, start: Int): Pair<Int, Int>? {
        return searchIn.findAnyOf(delimiters, start, ignoreCase)?.let { it.first to it.second.length }
    }
}
