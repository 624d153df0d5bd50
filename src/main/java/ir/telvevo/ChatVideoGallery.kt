package ir.telvevo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * فهرستِ ویدئوهای چت که برای پیمایش در پخشگرِ تمام‌صفحه منتشر می‌شود.
 */
object ChatVideoGallery {
    /**
     * Compose state, so readers recompose when publish or clear replaces the list.
     */
    var entries by mutableStateOf<List<ChatVideoRef>>(emptyList())
        private set

    fun publish(list: List<ChatVideoRef>) { entries = list }
    fun clear() { entries = emptyList() }
}
