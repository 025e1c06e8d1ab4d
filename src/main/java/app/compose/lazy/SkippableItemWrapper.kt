/*
 * Composable callable that captures an item's provider, key, index and content type and passes
 * them to the library's SkippableItem when invoked.
 */
package app.compose.lazy

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.SkippableItem
import androidx.compose.runtime.Composable

@OptIn(ExperimentalFoundationApi::class)
class SkippableItemWrapper(
    val itemProvider: LazyLayoutItemProvider,
    val key: Any,
    val index: Int,
    val contentType: Any?,
) {
    @Composable
    operator fun invoke() {
        SkippableItem(itemProvider, key, index, contentType)
    }
}
