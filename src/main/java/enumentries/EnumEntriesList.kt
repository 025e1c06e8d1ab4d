/*
 * Presents an enum's values as a read-only list that calls the provider lazily. Lookups go by
 * ordinal with an identity check, and serialization swaps in a proxy. The suppressions allow
 * reaching the library's internal, sealed entries types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE")

package enumentries

import java.io.Serializable
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

@SinceKotlin("1.8")
@ExperimentalStdlibApi
class EnumEntriesList<T : Enum<T>>(
    private val entriesProvider: () -> Array<T>
) : kotlin.collections.AbstractList<T>(), EnumEntries<T>, Serializable {

    @Volatile
    private var cachedEntries: Array<T>? = null

    // Creates the entries array on first access and caches it. Concurrent first access
    // may call entriesProvider more than once, which is harmless.
    private val entriesArray: Array<T> get() = cachedEntries ?: entriesProvider().also { cachedEntries = it }

    override val size: Int get() = entriesArray.size

    /**
     * An element counts only if the slot at its ordinal holds that exact instance, so a foreign
     * constant with an equal ordinal fails.
     */
    override fun contains(element: T) = element is Enum<*> && entriesArray.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        val entries = entriesArray
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int = if (element is Enum<*>) {
        val ordinal = element.ordinal
        if (entriesArray.getOrNull(ordinal) === element) ordinal else -1
    } else -1

    /**
     * Each constant appears once, so the first index is also the last.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Java serialization writes the proxy built from the array, so the provider lambda itself is
     * not serialized.
     */
    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entriesArray)
}
