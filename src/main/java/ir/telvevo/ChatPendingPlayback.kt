package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The playback half of the "send track then play it" flow: reads the pending
// key and plays that track fetched at its backend URL.
//
// Resolve the wanted key to a local file — freshly downloaded OR already on
// disk — start it, and on failure move forward in the queue direction.
//
// ONE job at a time, cancellable: when a new key lands, the previous tap's job
// and its download chip are cancelled.
@Composable
internal fun PendingPlaybackEffect(
    context: Context,
) {
    // Keyed on Unit, so there is one collector for the composition's life. Leaving the composition
    // cancels the collect and, as its child, playJob.
    LaunchedEffect(Unit) {
        // The in-flight playback job.
        var playJob: Job? = null
        // THIS job's track timestamp — in-progress download + download-chip
        // key.
        var pendingDownloadTs: Long? = null
        snapshotFlow { MusicQueue.pendingPlayKey }.collect { key ->
            // null is the normal resting value — acting on it would
            // cancel the playing job between taps.
            key ?: return@collect
            val t = MusicQueue.trackOf(key)
            if (t == null || t.url.isEmpty()) {
                // Nothing the file engine can drive (or a stale key): drop it
                // so it doesn't block future pending keys.
                MusicQueue.dropPending(key)
                val stuck = MusicQueue.currentKey
                // Advance only from a different current track. If the stale key is itself current,
                // nothing moves.
                if (stuck != null && stuck != key) {
                    ChatStatusBar.showTransient(
                        tr("chat.a_next_track_missing", "موزیکِ بعدی پیدا نشد — رفتیم بعدی"),
                        error = true,
                    )
                    MusicQueue.advance(stuck, MusicQueue.dir)
                }
                return@collect
            }
            // consumeIfPending makes rapid re-taps cancel THEIR predecessors
            // here instead of each queueing its own download + playback.
            if (!MusicQueue.consumeIfPending(key)) return@collect

            playJob?.cancel()
            // Release the PREVIOUS tap's download chip.
            pendingDownloadTs?.let { ChatDownloadProgress.cancel(it, context) }
            // This is recorded before launch so the next key's collect can release this chip even
            // mid-download.
            pendingDownloadTs = t.timestamp
            playJob = launch {
                val audio = try {
                    // An on-disk copy starts immediately, anything else
                    // downloads.
                    withContext(Dispatchers.IO) {
                        resolveOrDownloadAudio(context, t.url, t.attachment, t.timestamp)
                    }
                } finally {
                    // The download is over either way: drop the tile's spinner.
                    if (pendingDownloadTs == t.timestamp) pendingDownloadTs = null
                }
                // A cancelled job never reaches this point, because the cancellation is rethrown
                // out of the try after the finally runs.
                if (audio == null) {
                    // A failed track must NOT wedge play mode on silence:
                    // report it and skip to the next one.
                    ChatStatusBar.showTransient(
                        tr("chat.a_track_failed", "این موزیک پخش نشد — رفتیم بعدی"),
                        error = true,
                    )
                    MusicQueue.advance(key, MusicQueue.dir)
                    return@launch
                }
                val (t2, a2) = splitTrackName(audio.file.name)
                AudioManager.setNowPlayingMeta(t2, a2, audio.art, audio.duration.toLong())
                // This is set only after a successful resolve, so a failed key never becomes
                // currentKey.
                MusicQueue.setCurrent(key)
                AudioManager.playAudio(
                    audio.file, t.timestamp,
                    { _ -> },
                    { _ -> },
                    // When the track ends, move on in the queue.
                    { MusicQueue.advance(key, MusicQueue.dir) },
                    0,
                    key,
                )
            }
        }
    }
}
