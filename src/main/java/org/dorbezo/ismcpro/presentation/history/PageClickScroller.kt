/*
 * Click handler that animates a pager to one fixed page.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageClickScroller(
    private val pagerState: PagerState,
    private val page: Int,
    private val scope: CoroutineScope,
) : () -> Unit {

    override fun invoke() {
        // Skips the launch when already there; the scroll is a suspend call, so it runs in the
        // given scope and stops if that scope is cancelled.
        if(pagerState.currentPage != page)
            scope.launch {
                pagerState.animateScrollToPage(page)
            }
    }
}
