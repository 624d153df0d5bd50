/*
 * Checks whether media capture has settled and, if so, resumes the suspended coroutine exactly
 * once. It shares lastMediaAt, carouselDone and resumed with the WebView client. Whichever side
 * wins the compareAndSet on resumed is the one that resumes.
 */
package ir.telvevo

import android.util.Log

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * پولر: وقتی ورق‌زدنِ کاروسل تمام شده (یا ۱۴ ثانیه گذشته) و ۳ ثانیه مدیای تازه‌ای
 * نیامده، یک‌بار ادامه می‌دهد؛ وگرنه هر ۵۰۰ms دوباره بررسی می‌کند.
 */
class SniffPollerRunnable(
    private val lastMediaAt: AtomicLong,
    private val carouselDone: AtomicBoolean,
    private val startedAt: Long,
    private val resumed: AtomicBoolean,
    private val imgs: ConcurrentHashMap<String, String>,
    private val videoOrder: ConcurrentLinkedQueue<String>,
    private val cont: CancellableContinuation<Unit>
) : Runnable {
    override fun run() {
        val last = lastMediaAt.get()
        // A value of 0 (no media yet) never counts as idle. For example, media seen 3001 ms ago
        // passes and 3000 ms ago does not.
        val idleOk = last > 0 && System.currentTimeMillis() - last > 3000
        val carouselSafety = carouselDone.get() ||
                (System.currentTimeMillis() - startedAt > 14000)
        // Because of the && order, resumed is flipped only when both conditions already hold.
        if (carouselSafety && idleOk && resumed.compareAndSet(false, true)) {
            val ti = imgs.size
            val tv = videoOrder.size
            val cd = carouselDone.get()
            Log.i("IGGrab", "\u23f1 کاروسل تمام شد ($ti عکس، $tv ویدیو، \u0648\u0631\u0642\u200c\u0632\u062f\u0646=$cd) — ادامه")
            if (cont.isActive) cont.resume(Unit)
        } else if (!resumed.get()) {
            // Polls again in 500 ms until some path has resumed or the cleanup handler removes it.
            // If no media ever arrives, this continues.
            InstagramVideoGrabber.mainHandler.postDelayed(this, 500)
        }
    }
}
