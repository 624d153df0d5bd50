/*
 * Copies the pager's current page index into selectedTab, replacing its previous value.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private fun syncSelectedTab(pagerState: PagerState, selectedTab: MutableState<Int>) {
    selectedTab.value = pagerState.currentPage
}
