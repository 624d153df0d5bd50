package ir.telvevo

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.first

/**
 * اگر استوری فعلی آخرین استوری فهرست است و موزیک پس‌زمینه دارد، ۴۰۰ میلی‌ثانیه
 * مانده به پایان نوار پیشرفت، پخش موزیک پس‌زمینه را متوقف می‌کند.
 */
internal suspend fun fadeOutBgMusic(
    editableStatuses: SnapshotStateList<*>,
    currentBgMusicUrl: String?,
    storyDuration: Long,
    bgMusicPlayer: ExoPlayer,
    storyIndex: Int,
    progress: Animatable<Float, *>
) {
    if (storyIndex != editableStatuses.lastIndex) return
    currentBgMusicUrl ?: return
    // At 400 ms or less the threshold would be zero or negative and would fire at once.
    if (storyDuration <= 400L) return

    // Fraction of the progress bar at which 400 ms remain; for a 5000 ms story, (5000 - 400) /
    // 5000 = 0.92.
    val fadeAt = (storyDuration.toFloat() - 400f) / storyDuration.toFloat()
    // Suspends until the progress animation reaches the threshold.
    snapshotFlow { progress.value }.first { it >= fadeAt }

    try {
        bgMusicPlayer.setPlayWhenReady(false)
    } catch (e: Exception) {
    }
}
