/*
 * Downloads a media URL into a file with OkHttp, sending WebView cookies and browser-like headers,
 * then streams the body while enforcing a byte cap and reporting percent progress. Success needs a
 * 200 or 206 status, a media-like Content-Type and at least 20,000 written bytes. Every failure
 * path returns false, and the outer finally deletes any destination file shorter than 20,000
 * bytes.
 */
package ir.telvevo

import android.util.Log
import android.webkit.CookieManager
import okhttp3.Request
import java.io.File

private const val TAG = "IGGrab"

internal fun downloadVideo(
        url: String, dest: File, maxBytes: Long, onProgress: ((Int) -> Unit)?
    ): Boolean {
        try {
            // A null cookie or any CookieManager exception yields an empty string, so the request
            // is sent without a Cookie header.
            val cookie = try { CookieManager.getInstance().getCookie(url).orEmpty() } catch (e: Exception) { "" }
            try {
                val req = Request.Builder()
                    .url(InstagramVideoGrabber.withByteRange(url))
                    .header("User-Agent", "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36")
                    .header("Accept", "*/*")
                    .header("Accept-Language", "en-US,en;q=0.9,fa;q=0.8")
                    .header("Origin", "https://www.instagram.com")
                    .header("Referer", "https://www.instagram.com/")
                    .header("Sec-Fetch-Dest", "video")
                    .header("Sec-Fetch-Mode", "no-cors")
                    .header("Sec-Fetch-Site", "cross-site")
                if (cookie.isNotEmpty()) req.header("Cookie", cookie)
                val resp = InstagramVideoGrabber.http.newCall(req.build()).execute()
                resp.use { r ->
                    val type = r.header("Content-Type").orEmpty()
                    val clen = r.header("Content-Length").orEmpty()
                    Log.i(TAG, "دانلود: http=${r.code} type=$type len=$clen cookie=${cookie.isNotEmpty()}")
                    if (r.code != 200 && r.code != 206) { Log.w(TAG, "کدِ نامناسب: ${r.code}"); return false }
                    val body = r.body ?: return false
                    // اگر مدیا بیش از سقف است، با contentLength بهتر است از اول رد کنیم
                    val announced = body.contentLength()
                    // A non-positive contentLength means the size is unknown, so the cap is then
                    // enforced only while streaming.
                    if (announced > 0 && announced > maxBytes) {
                        Log.w(TAG, "حجم بیش از سقف: $announced"); return false
                    }
                    val total = if (announced > 0) announced else -1L
                    var written = 0L; var lastPct = -1
                    body.byteStream().use { src ->
                        dest.outputStream().use { out ->
                            val buf = ByteArray(64 * 1024); var n: Int
                            while (src.read(buf).also { n = it } > 0) {
                                written += n
                                // The running total is checked before writing, so the chunk that
                                // crosses maxBytes is never written; the stream is closed first so
                                // the partial file can be deleted.
                                if (written > maxBytes) { Log.w(TAG, "از سقفِ حجم رد شد"); out.close(); dest.delete(); return false }
                                out.write(buf, 0, n)
                                if (onProgress != null && total > 0) {
                                    // Progress is capped at 99 and never reports 100; e.g. 500,000
                                    // written of 1,000,000 gives 50, and onProgress fires only
                                    // when this integer changes.
                                    val pct = ((written * 100) / total).toInt().coerceIn(0, 99)
                                    if (pct != lastPct) { lastPct = pct; onProgress(pct) }
                                }
                            }
                        }
                    }
                    // Content-Type is checked only after the body has been written,
                    // case-insensitively, accepting video or audio prefixes or any type containing
                    // octet-stream or mp4.
                    if (!(type.startsWith("video", true) || type.startsWith("audio", true)
                                || type.contains("octet-stream", true) || type.contains("mp4", true))) {
                        Log.w(TAG, "نوعِ محتوا مدیا نیست: $type"); return false
                    }
                    // Bodies under 20,000 bytes are rejected, the same threshold the finally block
                    // uses to delete the file.
                    if (written < 20_000) { Log.w(TAG, "حجمِ مشکوک (${written} بایت) — احتمالاً بدنهٔ خطا"); return false }
                }
                return true
            } catch (e: Exception) {
                Log.w(TAG, "دانلود شکست خورد: ${e.message}"); return false
            }
        } finally {
            // در هر مسیر، فایلِ کوچک‌تر از ۲۰۰۰۰ بایت پاک می‌شود
            if (dest.exists() && dest.length() < 20_000) dest.delete()
        }
    }
