/*
 * Suspends while the pager animates from its current page to the next one.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.pager.PagerState

suspend fun NextPageScroller(pagerState: PagerState) =
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
