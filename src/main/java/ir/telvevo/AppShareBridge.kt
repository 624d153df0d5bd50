/*
 * Exposes two JavaScript-callable methods that build ACTION_SEND intents and open the system
 * chooser. For text shares, `share` hops to the main thread to read the og:image meta tag of
 * `BrowserActivity.persistentWebView`. An http(s) result is downloaded on a worker thread by
 * `fetchPreviewImage`, and the result is posted back to the main thread for `launchShare`. Any
 * other outcome calls `launchShare` directly without an image. `shareImage` decodes base64 PNG
 * data into the cache and shares it as a stream, and both share paths expose cached files through
 * the `${packageName}.provider` FileProvider.
 */
package ir.telvevo

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * JavaScript bridge that opens the Android share sheet from a page in [BrowserActivity].
 *
 * `share` sends text only, unless the foreground page provides og:image; in that case
 * it also attaches that preview image. `shareImage` shares a base64 PNG.
 */
class AppShareBridge(private val context: Context) {

    /**
     * Each fetch overwrites the single cache file `share_preview.jpg`. Any failure (bad URL,
     * timeout after 5 s, I/O, provider error) is logged and yields null, so the share still goes
     * ahead as text only.
     */
    private fun fetchPreviewImage(url: String): Uri? = try {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        val dir = File(context.cacheDir, "shared").apply { mkdirs() }
        val file = File(dir, "share_preview.jpg")
        conn.inputStream.use { input -> FileOutputStream(file).use { o -> input.copyTo(o) } }
        conn.disconnect()
        FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    } catch (e: Exception) {
        Log.d("BrowserActivity", "share preview fetch failed ($url): ${e.message}")
        null
    }

    /**
     * Runs on the main thread in every caller and swallows any exception from building or starting
     * the chooser.
     */
    private fun launchShare(text: String, subject: String?, previewImage: Uri?) {
        try {
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
                if (!subject.isNullOrBlank()) {
                    // The trimmed subject is used both as subject and as title.
                    putExtra(Intent.EXTRA_SUBJECT, subject.trim())
                    putExtra(Intent.EXTRA_TITLE, subject.trim())
                }
                if (previewImage != null) {
                    // The preview travels as ClipData rather than EXTRA_STREAM; together with the
                    // read-grant flag, the chosen app can open the content URI while the MIME type
                    // stays text/plain.
                    clipData = ClipData.newRawUri("", previewImage)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            // FLAG_ACTIVITY_NEW_TASK is added because `context` is not guaranteed to be an
            // Activity.
            context.startActivity(
                Intent.createChooser(send, tr("browser.share", "اشتراک‌گذاری"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            Log.e("BrowserActivity", "share failed: ${e.message}")
        }
    }

    /**
     * Called on a background thread because the download is blocking network I/O; only the chooser
     * launch is posted back to `main`.
     */
    private fun sharePreviewImage(previewUrl: String, main: Handler, text: String, subject: String?) {
        val previewImage = fetchPreviewImage(previewUrl)
        main.post { launchShare(text, subject, previewImage) }
    }

    @JavascriptInterface
    fun share(title: String?, url: String?, linkTitle: String?) {
        // A blank title aborts the share. With title " Hi " and linkTitle "Link", text becomes
        // "Hi\nLink"; an empty linkTitle leaves just "Hi". The `url` argument is passed on as the
        // subject.
        val t = title?.trim().orEmpty()
        if (t.isEmpty()) return
        val u = linkTitle?.trim().orEmpty()
        val text = listOf(t, u).filter { it.isNotEmpty() }.joinToString("\n")
        val main = Handler(Looper.getMainLooper())
        // WebView methods such as evaluateJavascript must be called on the main thread, so the
        // whole lookup is posted there.
        main.post {
            val wv: WebView? = BrowserActivity.persistentWebView
            if (wv == null) { launchShare(text, url, null); return@post }
            try {
                wv.evaluateJavascript(
                    // og:image points at the preview image, which is then fetched
                    // and attached to the share sheet.
                    "(function(){var m=document.querySelector('meta[property=\"og:image\"]');return m?m.content:'';})()")
                { json ->
                    // json is a JSON string literal (quoted); strip quotes and unescape slashes.
                    val imageUrl = (json ?: "").trim().removeSurrounding("\"").replace("\\/", "/")
                    // Only values starting with "http" trigger a download. A missing tag gives ''
                    // and falls through to a text-only share.
                    if (imageUrl.startsWith("http")) {
                        Thread { sharePreviewImage(imageUrl, main, text, url) }.start()
                    } else {
                        launchShare(text, url, null)
                    }
                }
            } catch (e: Exception) {
                Log.e("BrowserActivity", "share og:image read failed: ${e.message}")
                launchShare(text, url, null)
            }
        }
    }

    // Shares a base64 PNG (plain or as a data: URL): it is decoded into the cache
    // and handed to the share sheet.
    @android.webkit.JavascriptInterface
    fun shareImage(dataUrl: String?, subject: String?, extra: String?) {
        val full = dataUrl?.trim().orEmpty()
        if (full.isEmpty()) return
        // For "data:image/png;base64,AAAA" everything after the first comma, "AAAA", is kept. A
        // data: URL without a comma yields "" and the method returns.
        val b64 = if (full.startsWith("data:")) {
            val comma = full.indexOf(',')
            if (comma >= 0) full.substring(comma + 1) else ""
        } else full
        if (b64.isEmpty()) return
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            try {
                // Invalid base64 throws here and is caught below, so nothing is shared. The file
                // `card_qr.png` is overwritten on every call.
                val bytes = android.util.Base64.decode(b64, android.util.Base64.DEFAULT)
                val dir = File(context.cacheDir, "shared").apply { mkdirs() }
                val file = File(dir, "card_qr.png").also {
                    FileOutputStream(it).use { o -> o.write(bytes) }
                }
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
                val msg = extra?.trim().orEmpty()
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "image/png"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    if (msg.isNotEmpty()) putExtra(Intent.EXTRA_TEXT, msg)
                    if (!subject.isNullOrBlank()) putExtra(Intent.EXTRA_SUBJECT, subject.trim())
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                context.startActivity(
                    Intent.createChooser(send, tr("browser.share", "اشتراک‌گذاری"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                Log.e("BrowserActivity", "shareImage failed: ${e.message}")
            }
        }
    }
}
