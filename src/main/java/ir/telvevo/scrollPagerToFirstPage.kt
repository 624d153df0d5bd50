/*
 * Jumps the pager straight to its first page without animation, suspending until done.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToFirstPage(pagerState: PagerState) {
    pagerState.scrollToPage(0)
}
