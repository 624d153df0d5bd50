package ir.telvevo

import android.content.Context

import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * موتور پخشِ پشتِ صف: هر بار که [MusicQueue.pendingPlayKey] به یک کلیدِ
 * غیر-null تبدیل می‌شه، پخش و دانلودِ قبلی کنسل می‌شن و ترکِ جدید
 * حل (یا دانلود) و پخش می‌شه.
 */
object MusicQueueEngine {

    @Volatile var started = false
        private set
    /**
     * SupervisorJob keeps one failed or cancelled play job from cancelling the collector, and
     * Main.immediate runs it on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Idempotent — فقط بارِ اول اجرا می‌شه؛ فراخوانی‌های بعدی بی‌اثرن. */
    @Synchronized
    fun ensureStarted(context: Context) {
        // Guarded by @Synchronized, so only the first call launches the collector.
        if (started) return
        started = true
        val appCtx = context.applicationContext
        scope.launch {
            // کارِ پخشِ جاری و timestampِ ترکی که دانلودش در جریانه.
            var playJob: Job? = null
            var pendingDl: Long? = null
            // snapshotFlow emits only when the key changes, so setting the same key again does not
            // restart playback.
            snapshotFlow { MusicQueue.pendingPlayKey }
                .collect { key ->
                    if (key == null) return@collect
                    val item = MusicQueue.trackOf(key)
                    if (item == null || item.url.isEmpty()) {
                        // ترکِ ناقص — از صف خارج شو و اگه ترکِ دیگه‌ای در حالِ پخشه، برو بعدی.
                        MusicQueue.dropPending(key)
                        // Advance from the track already playing, so the queue keeps moving after
                        // a missing track.
                        MusicQueue.currentKey?.let { cur ->
                            if (cur != key) {
                                ChatStatusBar.showTransient(
                                    tr("chat.a_next_track_missing", "موزیکِ بعدی پیدا نشد — رفتیم بعدی"),
                                    error = true,
                                )
                                MusicQueue.advance(cur, MusicQueue.dir)
                            }
                        }
                        return@collect
                    }
                    // Go on only when consumeIfPending returns true; otherwise this emission is
                    // ignored.
                    if (!MusicQueue.consumeIfPending(key)) return@collect
                    // پخش و دانلودِ ترکِ قبلی کنسل می‌شن تا فقط یک پخش در جریان باشه.
                    val prevDl = pendingDl
                    pendingDl = item.timestamp
                    playJob?.cancel()
                    if (prevDl != null) ChatDownloadProgress.cancel(prevDl, appCtx)
                    playJob = launch {
                        val resolved = try {
                            withContext(Dispatchers.IO) {
                                resolveOrDownloadAudio(appCtx, item.url, item.attachment, item.timestamp)
                            }
                        } finally {
                            // دانلودِ همین ترک تموم شد (یا شکست خورد).
                            if (pendingDl == item.timestamp) pendingDl = null
                        }
                        if (resolved == null) {
                            ChatStatusBar.showTransient(
                                tr("chat.a_track_failed", "این موزیک پخش نشد — رفتیم بعدی"),
                                error = true,
                            )
                            MusicQueue.advance(key, MusicQueue.dir)
                            return@launch
                        }
                        val (artist, title) = splitTrackName(resolved.file.name)
                        AudioManager.setNowPlayingMeta(artist, title, resolved.art, resolved.duration.toLong())
                        // The current key is set only after the file resolved.
                        MusicQueue.setCurrent(key)
                        AudioManager.playAudio(
                            resolved.file,
                            item.timestamp,
                            { _: Boolean -> },
                            { _: Float -> },
                            // پایانِ پخش: برو ترکِ بعدی.
                            { MusicQueue.advance(key, MusicQueue.dir) },
                            0,
                            key,
                        )
                    }
                }
        }
    }
}
