/*
 * Turns a fixed-page scroll into a plain click callback by launching it in a coroutine.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPageClick(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val idx: Int,
) : () -> Unit {

    /**
     * launch returns at once, and the scroll runs later in coroutineScope and stops if that scope
     * is cancelled.
     */
    private fun launchScroll() = coroutineScope.launch {
        ScrollToPageAction(pagerState, idx)()
    }

    override operator fun invoke() {
        launchScroll()
    }
}
