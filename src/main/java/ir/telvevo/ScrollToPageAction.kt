/*
 * Suspends until the pager jumps straight to a fixed page, without animation.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState

internal class ScrollToPageAction(
    private val pagerState: PagerState,
    private val idx: Int,
) {
    suspend operator fun invoke() = pagerState.scrollToPage(idx)
}
