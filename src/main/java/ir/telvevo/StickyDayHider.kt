/*
 * Keeps the sticky day header visible while the list is scrolling; when no scroll is in progress,
 * it suspends for 1200 ms and then hides it.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * نگهداری/مخفی‌سازی عنوان روز چسبانی هنگام اسکرول و بی‌تحرکی.
 */
internal suspend fun hideStickyDayWhenIdle(
    listState: LazyListState,
    showStickyDay: MutableState<Boolean>
) {
    if (listState.isScrollInProgress) {
        showStickyDay.value = true
    } else {
        delay(1200)
        showStickyDay.value = false
    }
}
