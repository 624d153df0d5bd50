/*
 * Overwrites the caller's unseen-story state with the given count rather than adding to it;
 * despite being declared suspend, it never suspends.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// ══════════════════════════════════════════════════════════════════
//  UpdateUnseenStoryCount — به‌روزرسانی تعداد استوری‌های دیده‌نشده
// ══════════════════════════════════════════════════════════════════

suspend fun updateUnseenStoryCount(count: Int, unseenStoryCount: MutableState<Int>) {
    unseenStoryCount.value = count
}
