/*
 * Internal extension helpers on LazyLayoutItemProvider for item keys; getDefaultKey gives the
 * library's default key for an index.
 */
package app.compose.lazy

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey

@ExperimentalFoundationApi
internal fun LazyLayoutItemProvider.getItemKey(index: Int): Any? = null

@ExperimentalFoundationApi
internal fun LazyLayoutItemProvider.getItemIndex(key: Any) = -1

@ExperimentalFoundationApi
internal fun LazyLayoutItemProvider.getDefaultKey(index: Int) = getDefaultLazyLayoutKey(index)
