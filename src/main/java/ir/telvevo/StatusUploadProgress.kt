/*
 * Keeps per-status upload progress, byte size, cancel flag and compression progress in Compose
 * snapshot maps keyed by status id, so composables reading them recompose on change; clear removes
 * a status from all four maps at once.
 */
package ir.telvevo

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

import kotlin.ranges.coerceIn

/** وضعیت آپلود هر status */
object StatusUploadProgress {
    val map: SnapshotStateMap<Long, Int> = mutableStateMapOf()
    val sizeMap: SnapshotStateMap<Long, Long> = mutableStateMapOf()
    private val cancelMap: SnapshotStateMap<Long, Boolean> = mutableStateMapOf()
    val compressionMap: SnapshotStateMap<Long, Int> = mutableStateMapOf()

    fun get(statusId: Long): Int? = map[statusId]
    fun getSize(statusId: Long): Long? = sizeMap[statusId]
    /**
     * A status that was never cancelled, or has already been cleared, reads as not cancelled.
     */
    fun isCancelled(statusId: Long): Boolean = cancelMap[statusId] == true

    fun set(statusId: Long, progress: Int) {
        // Clamps to 0..100, so set(id, 130) stores 100 and set(id, -5) stores 0.
        map[statusId] = progress.coerceIn(0, 100)
    }
    fun setSize(statusId: Long, bytes: Long) {
        // Zero or negative sizes are ignored, so any size recorded earlier is kept.
        if (bytes > 0) sizeMap[statusId] = bytes
    }
    fun cancel(statusId: Long) { cancelMap[statusId] = true }
    fun clear(statusId: Long) {
        map.remove(statusId)
        sizeMap.remove(statusId)
        cancelMap.remove(statusId)
        compressionMap.remove(statusId)
    }

    fun getCompression(statusId: Long): Int? = compressionMap[statusId]
    fun setCompression(statusId: Long, progress: Int) {
        compressionMap[statusId] = progress.coerceIn(0, 100)
    }
    fun clearCompression(statusId: Long) { compressionMap.remove(statusId) }
}
