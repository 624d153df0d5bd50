package ir.telvevo

import android.util.Log
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/**
 * Downloads an Instagram post's **photo(s)** into a staging directory.
 * Files are keyed by stamp and index, so files from concurrent grabs never
 * collide.
 */
object InstagramVideoGrabber {

    private const val TAG = "IGGrab"

    private const val MAX_PARALLEL = 3

    // ----------------------------------------------------------- images -----

    /**
     * Download all [urls] in parallel (≤ [MAX_PARALLEL]) into [dir]. Element
     * `i` of the result is the staged file for `urls[i]`, or `null` when that
     * one image failed or stayed under 25000 bytes after three attempts
     * (failed files are deleted and the slot stays null — one bad slide
     * doesn't sink the rest).
     * [onProgress] receives the 0..99 completion percentage.
     */
    suspend fun downloadImages(
        urls: List<String>,
        dir: File,
        stamp: Long,
        onProgress: ((Int) -> Unit)?,
        maxBytes: Long
    ): List<File?> = withContext(Dispatchers.IO) {
        val done = AtomicInteger(0)
        val gate = Semaphore(MAX_PARALLEL)
        // Slots are indexed by position, so the result follows the order of the URLs, not the
        // order in which downloads finish.
        val out = arrayOfNulls<File>(urls.size)
        coroutineScope {
            urls.forEachIndexed { i, url ->
                launch {
                    val ext = when {
                        // The query string is ignored, and the match is case-insensitive.
                        url.substringBefore('?').endsWith(".webp", true) -> "webp"
                        url.substringBefore('?').endsWith(".heic", true) -> "heic"
                        else -> "jpg"
                    }
                    val f = File(dir, "igimg_${stamp}_$i.$ext")
                    // فایلِ کوچک‌تر از ۲۵KB را موفق حساب نمی‌کنیم؛ تا ۳ بار تلاش می‌کنیم.
                    var att = 1
                    var ok = false
                    while (att <= 3) {
                        // The permit covers only the download itself, so a slide waiting out its
                        // retry delay doesn't block the other slides.
                        gate.withPermit { ok = downloadRaw(url, f, maxBytes) }
                        // حدّاقل ۲۵ کیلوبایت
                        if (ok && f.length() >= 25_000L) break
                        if (att < 3) {
                            Log.w(TAG, "🔁 [دانلود] ${i + 1}/${urls.size} تلاشِ $att نشد (${f.length()} بایت) — دوباره")
                            try { f.delete() } catch (_: Throwable) {}
                            // Waits 700 ms after the first attempt and 1400 ms after the second.
                            kotlinx.coroutines.delay(700L * att)
                        }
                        att++
                    }
                    // The loop also ends after the third attempt without a break, so the size
                    // floor is checked again here.
                    if (ok && f.length() >= 25_000L) {
                        out[i] = f
                        Log.i(TAG, "🖼 [دانلود] ${i + 1}/${urls.size}: ${f.length()} بایت ✅")
                    } else {
                        val why = if (!ok) "دانلود نشد" else "زیرِ کفِ 25000 بایت"
                        Log.w(TAG, "🖼 [دانلود] ${i + 1}/${urls.size} رد شد ($why، ${f.length()} بایت) ← ${url.take(120)}")
                        try { f.delete() } catch (_: Throwable) {}
                    }
                    // Each slide counts once, whether it passed or failed. With 3 URLs the last
                    // one gives 3*100/3 = 100, which is capped to 99.
                    onProgress?.invoke((done.incrementAndGet() * 100 / urls.size).coerceIn(0, 99))
                }
            }
        }
        out.toList()
    }
}
