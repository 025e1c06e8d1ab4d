package app.text

/**
 * Concatenates the parts in order, with no separator of its own.
 */
object StringJoinHelper {
    fun join(vararg parts: String): String = parts.joinToString("")
}
