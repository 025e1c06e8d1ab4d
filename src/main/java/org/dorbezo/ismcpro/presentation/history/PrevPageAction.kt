/*
 * Callback that launches an animated scroll to the previous pager page in the given scope, doing
 * nothing on page 0.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrevPageAction(
    private val pagerState: PagerState,
    private val scope: CoroutineScope

) : () -> Unit {
    override fun invoke() {
        if (pagerState.currentPage > 0) scope.launch { PrevPageScroller(pagerState) }
    }
}
