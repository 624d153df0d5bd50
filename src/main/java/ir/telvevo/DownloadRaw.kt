/*
 * Downloads one URL into a file through the shared InstagramVideoGrabber.http client, sending
 * WebView cookies and browser-like image headers, and streams the body in 64 KiB chunks under a
 * byte cap. A non-200 status, a thrown error, an oversize body or a result of 5000 bytes or less
 * gives false, and the finally block deletes any file left under 5000 bytes.
 */
package ir.telvevo

import android.util.Log
import android.webkit.CookieManager
import java.io.File
import okhttp3.Request

// دانلودِ خامِ فایل (برای عکس) — کوکی+UA. خروجی true اگر بیش از ۵۰۰۰ بایت دریافت شد.
suspend fun downloadRaw(url: String, dest: File, maxBytes: Long): Boolean {
    var cookies = ""
    // If the cookie lookup throws or finds nothing, the request is sent with no Cookie header.
    try { cookies = CookieManager.getInstance().getCookie(url) ?: "" } catch (_: Exception) {}
    try {
        val req = Request.Builder().url(url)
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36")
            .header("Accept", "image/avif,image/webp,image/*,*/*;q=0.8")
            .header("Referer", "https://www.instagram.com/")
            .header("Sec-Fetch-Dest", "image")
            .header("Sec-Fetch-Mode", "no-cors")
            .header("Sec-Fetch-Site", "cross-site")
            .apply { if (cookies.isNotEmpty()) header("Cookie", cookies) }
            .build()
        var total = 0L
        InstagramVideoGrabber.http.newCall(req).execute().use { resp ->
            if (resp.code != 200) { Log.w("IGGrab", "عکس http=${resp.code}"); return false }
            val body = resp.body ?: return false
            body.byteStream().use { input ->
                dest.outputStream().use { out ->
                    val buf = ByteArray(64 * 1024); var read: Int
                    while (input.read(buf).also { read = it } > 0) {
                        total += read
                        // The cap is checked before each write, so with maxBytes 100000 the chunk
                        // that pushes the total past it deletes the partial file.
                        if (total > maxBytes) { dest.delete(); return false }
                        out.write(buf, 0, read)
                    }
                }
            }
        }
        return total > 5000
    } catch (e: Exception) {
        Log.w("IGGrab", "دانلودِ عکس شکست: ${e.message}")
        return false
    } finally { if (dest.exists() && dest.length() < 5000) dest.delete() }
}
