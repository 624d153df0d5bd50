/*
 * Formats share progress as percent text clamped to 0–100, e.g. 130 becomes "100%".
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * تنظیم درصد پیشرفت اشتراک‌گذاری
 */
internal fun setShareProgressPercent(shareProgressText: MutableState<String>, percent: Int) {
    shareProgressText.value = "${percent.coerceIn(0, 100)}%"
}
