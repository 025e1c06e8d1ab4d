/*
 * Suspends while the pager animates from its current page to the one before.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.pager.PagerState

suspend fun PrevPageScroller(pagerState: PagerState) =
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
