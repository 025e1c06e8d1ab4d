/*
 * Mutable entry over a persistent ordered map's builder. Reads come from the held link, and
 * setValue writes a replacement link back to the builder under the same key.
 */
package app.persistentmap

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

internal class PersistentMapEntry<K, V>(mutableMap: PersistentHashMapBuilder<K, LinkedValue<V>>, key: K, links: LinkedValue<V>) : MapEntry<K, V>(key, links.value), MutableMap.MutableEntry<K, V> {
    private val map: MutableMap<K, LinkedValue<V>> = mutableMap
    private var links: LinkedValue<V> = links

    /**
     * Reads the current link instead of the value captured by the superclass constructor, so it
     * reflects later setValue calls.
     */
    override val value: V get() = links.value

    override fun setValue(newValue: V): V {
        val oldValue = links.value
        // withValue yields a replacement link, which is kept here and also stored in the builder.
        links = links.withValue(newValue)
        map[key] = links

        return oldValue
    }
}
