package ir.telvevo

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to [initialPage] if it is not already on that page.
 */
suspend fun PagerState.unifiedFullscreenImageScrollToInitialPage(initialPage: Int) {
    // scrollToPage jumps without animation, and it runs only when the page differs.
    if (currentPage != initialPage) {
        scrollToPage(initialPage)
    }
}
