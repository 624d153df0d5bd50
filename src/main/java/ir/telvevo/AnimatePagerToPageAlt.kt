/*
 * Animates the pager to a page; it suspends, so call it from a coroutine.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState

private suspend fun animatePagerToPageAlt(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
