package ir.telvevo

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * «الان در حال پخش» برای یک فایل صوتی از چت.
 */
object NowPlayingState {
    // تأخیر پاک‌کردن ترک بعد از توقف پخش
    private const val CLEAR_DELAY_MS = 3000L

    data class Track(
        val timestamp: Long,
        val title: String,
        val artist: String,
        val art: Bitmap?,
        val playing: Boolean
    )

    /**
     * Every write to current is posted to the main looper, so calls from any thread apply in order
     * on one thread.
     */
    private val main = Handler(Looper.getMainLooper())

    // پاک‌کردن تأخیری ترک فعلی
    private val pendingClear = Runnable {
        current = null
    }

    var current by mutableStateOf<Track?>(null)
        private set

    /** پاک‌کردن فوری (immediate) یا با تأخیر CLEAR_DELAY_MS */
    fun clear(immediate: Boolean = false) {
        main.post {
            // Cancelling first means only the most recently scheduled delayed clear can fire.
            main.removeCallbacks(pendingClear)
            if (immediate) {
                current = null
            } else {
                // ترک به حالت متوقف می‌رود و تا پایان تأخیر نمایش داده می‌ماند
                current = current?.copy(playing = false)
                main.postDelayed(pendingClear, CLEAR_DELAY_MS)
            }
        }
    }

    fun set(timestamp: Long?, title: String, artist: String, art: Bitmap?, playing: Boolean) {
        // A null timestamp or blank title leaves current unchanged and cancels no pending clear.
        if (timestamp == null || title.isBlank()) return
        main.post {
            // لغو پاک‌کردن معلق
            main.removeCallbacks(pendingClear)
            current = Track(timestamp, title, artist, art, playing)
        }
    }
}
