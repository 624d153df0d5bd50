/*
 * Suspends until the pager finishes its animated scroll to the given page.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollSharedMediaToPage(pagerState: PagerState, page: Int) =
    pagerState.animateScrollToPage(page)
