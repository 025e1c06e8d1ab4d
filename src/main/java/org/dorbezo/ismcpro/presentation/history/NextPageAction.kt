/*
 * Callback that launches an animated scroll to the next pager page in the given scope, but only
 * while the current page is below targetPage.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NextPageAction(
    private val pagerState: PagerState,
    private val targetPage: Int,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (pagerState.currentPage < targetPage) scope.launch { NextPageScroller(pagerState) }
    }
}
