/*
 * Draws one thumbnail in a lazy list of event pictures: an Android ImageView for the picture at
 * the index, outlined while the pager shows that page, and clickable to move the pager there.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import org.dorbezo.ismcpro.style.bluePrimary

class EventPictureItemContent(
    private val fragment: EventImageDialogFragment,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Reading currentPage here makes the item recompose on page changes, so the outline
        // follows the pager; on page 2 only item 2 gets the border.
        val borderModifier = if(pagerState.currentPage == index)
            Modifier.border(3.dp, bluePrimary)
        else Modifier

        AndroidView(
            factory = EventImageViewFactory(fragment, index),
            modifier = borderModifier
                .clickable(
                    onClick = PageClickScroller(pagerState, index, scope)
                )
        )
    }
}
