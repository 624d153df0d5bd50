package ir.telvevo

import androidx.compose.foundation.pager.PagerState

// Animates the pager to the selected page.
internal suspend fun scrollToPage(pagerState: PagerState, idx: Int) {
    // Suspends until the animation ends; idx must be a page of this pager.
    pagerState.animateScrollToPage(idx)
}
