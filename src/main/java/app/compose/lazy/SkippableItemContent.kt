/*
 * Holds an item provider, index and key, and when invoked as a composable renders that item
 * through the provider's Item function.
 */
package app.compose.lazy

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable

@OptIn(ExperimentalFoundationApi::class)
class SkippableItemContent(
    val itemProvider: LazyLayoutItemProvider,
    val index: Int,
    val key: Any
) {
    @Composable
    operator fun invoke() {
        itemProvider.Item(index, key)
    }
}
