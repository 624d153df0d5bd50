/*
 * Jumps the pager straight to newIndex without animation, suspending until the jump completes.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToIndex(pagerState: PagerState, newIndex: Int) {
    pagerState.scrollToPage(newIndex)
}
