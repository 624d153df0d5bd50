package ir.telvevo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ═══════════════════════════════════════════════════════════════════════════
// Global transfer-progress bridge — a tiny singleton callers WRITE into, the
// UI READS from. The UI layer simply shows whatever is currently registered
// for an entity.
// ═══════════════════════════════════════════════════════════════════════════
object ProgressCenter {
    data class Task(val percent: Int, val label: String = "", val paused: Boolean = false)
    /**
     * State-backed map, so composables that read an entry recompose when it is written or removed.
     */
    private val tasks = androidx.compose.runtime.mutableStateMapOf<Long, Task>()
    // Conversation-scope progress — one slot per conversation key.
    // Idle/done = absent.
    private val convTasks = androidx.compose.runtime.mutableStateMapOf<String, Task>()

    /** Producer API. Call repeatedly with increasing percent; call [done] at end. */
    fun report(entityId: Long, percent: Int, label: String = "", paused: Boolean = false) {
        /**
         * Clamps the percent, so 130 shows as 100 and -5 as 0. A later call replaces the entry,
         * even with a lower percent.
         */
        tasks[entityId] = Task(percent.coerceIn(0, 100), label, paused)
    }

    /** Producer API for a conversation-scope job. Blank convKey = ignored. */
    fun reportConv(convKey: String, percent: Int, label: String = "") {
        // A blank key is dropped before it can claim a slot.
        if (convKey.isBlank()) return
        convTasks[convKey] = Task(percent.coerceIn(0, 100), label, false)
    }
    fun convStatusOf(convKey: String): Task? = convTasks[convKey]

    /** Producer API — remove once finished/cancelled/failed. Safe to call even if absent. */
    fun done(entityId: Long) { tasks.remove(entityId) }
    fun doneConv(convKey: String) { convTasks.remove(convKey) }

    /** Current known percent (what the bar reads). Null = nothing to show. */
    fun percentOf(entityId: Long): Int? = statusOf(entityId)?.percent

    fun statusOf(entityId: Long): Task? {
        tasks[entityId]?.let { return it }
        // Fallback: a live upload/download byte-stream keyed by the same id.
        val up = ChatUploadProgress.map[entityId]
        // Upload is checked before download. The paused flag here reflects the stream's cancelled
        // state.
        if (up != null) return Task(up, tr("progress.upload", "ارسال"), ChatUploadProgress.isCancelled(entityId))
        ChatDownloadProgress.map[entityId]
            ?.let { return Task(it, tr("progress.download", "دریافت"), ChatDownloadProgress.isCancelled(entityId)) }
        return null
    }

    /**
     * A SMALL, normalized subtitle to append next to a row's main status line.
     *  - Transfer unfinished (incl. 0%) → " label X% ⏸" (paused hint).
     *  - Otherwise, with a real total `size` (>0) → " 4.2 MB".
     *  - Otherwise → "".
     */
    fun suffixOf(entityId: Long, size: Long = 0L): String {
        statusOf(entityId)?.let { t ->
            // A blank label falls back to the localized generic transfer verb.
            val verb = t.label.ifBlank { tr("progress.transfer", "انتقال") }
            // Digits follow digitLocale(); the percent sign follows the app language.
            return if (t.percent >= 100) {
                // A percent of 100 or more counts as finished, so no verb or percent is shown,
                // only the size when it is above 0.
                if (size > 0) " ${formatFileSize(size)}" else ""
            } else {
                val pause = if (t.paused) " ⏸" else ""
                " $verb ${"%d".format(digitLocale(), t.percent)}${if (AppLang.code.value == "fa") "٪" else "%"}$pause"
            }
        }
        // No status and a size of 0 or less gives "".
        if (size > 0) return " ${formatFileSize(size)}"
        return ""
    }
}

/** A byte count as "820 B", "4.2 KB", "4.2 MB" or "1.1 GB". */
internal fun formatFileSize(bytes: Long): String = when {
    bytes < 1024L -> "$bytes B"
    bytes < 1024L * 1024 -> "%.1f KB".format(java.util.Locale.US, bytes / 1024.0)
    bytes < 1024L * 1024 * 1024 -> "%.1f MB".format(java.util.Locale.US, bytes / (1024.0 * 1024))
    else -> "%.1f GB".format(java.util.Locale.US, bytes / (1024.0 * 1024 * 1024))
}

/**
 * In-chat percent label beneath a media row. Shows nothing when disabled,
 * when no transfer is registered, or once the transfer has finished.
 */
@Composable
fun ProgressPercentLabel(
    progressId: Long,
    own: Boolean,
    enabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    if (!enabled) return
    // Label/percent read here in composition, so this re-composes on each
    // report() tick while a transfer is registered. Colors follow the bubble.
    val status = ProgressCenter.statusOf(progressId) ?: return
    // Hides the label at 100% even if done() has not yet removed the entry.
    if (status.percent >= 100) return
    val label = status.label.ifBlank { tr("progress.transfer", "انتقال") }
    // The spacer is emitted only when a label follows, so idle rows add no height.
    Spacer(Modifier.height(2.dp))
    val txt = buildString {
        append(label)
        // In Persian a zero-width non-joiner and a suffix attach to the label. Other languages get
        // a plain space.
        append(if (AppLang.code.value == "fa") "\u200cشده " else " ")
        append("%d".format(digitLocale(), status.percent))
        append(if (AppLang.code.value == "fa") "٪" else "%")
        if (status.paused) append(" — ${tr("progress.paused", "متوقف")}")
    }
    // The lighter tint is for the user's own bubble, the darker one for others.
    val tint = if (own) Color(0xFFFFAB91) else Color(0xFFD84315)
    Text(
        txt,
        color = tint,
        fontSize = 11.sp,
        modifier = modifier.padding(horizontal = 6.dp)
    )
}
