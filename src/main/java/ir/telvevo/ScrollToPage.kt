/*
 * Animates the pager to the given page, suspending until the scroll ends.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
