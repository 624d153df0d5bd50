/*
 * Turns a link in a chat message into a preview. firstUrl pulls the first URL or bare domain out
 * of text, and extract fetches that page with the page client. extract then parses the page with
 * jsoup and passes the Document to buildFromDoc, which picks the title, description and image from
 * meta tags. A caller can pass the preview's image URL to fetchThumbBase64, which downloads it
 * through downloadImageBytes on the separate image client, shrinks it, JPEG-encodes it and returns
 * Base64. Both suspend entry points move to the IO dispatcher themselves. Network and decode
 * exceptions are caught and returned as null or an empty string.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URI
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.jsoup.helper.DataUtil
import org.jsoup.nodes.Document
import org.jsoup.select.Collector
import org.jsoup.select.QueryParser

object LinkPreviewExtractor {

    private const val TAG = "LinkPreview"

    // ======================== HTTP Clients ========================

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Only image downloads use this client; it gets longer timeouts than the page client and
     * retries on connection failure, because image bodies can be much larger than the HTML bytes
     * extract reads.
     */
    private val imageClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Sent as the User-Agent on both page and image requests.
     */
    private const val CRAWLER_UA = "facebookexternalhit/1.1 (+http://www.facebook.com/externalhit_uatext.php)"

    // ======================== Regex for URL Detection ========================

    // Full HTTP/HTTPS URLs
    private val URL_REGEX = Regex("https?://[^\\s\"'<>\\\\]+")

    // Bare domain: at least ONE subdomain (or www) required before the TLD
    // Covers common public/country TLDs — won't match plain words ending in "."
    private val BARE_DOMAIN_REGEX = Regex(
        "(?<![@\\w.\\-/])" +                                         // not inside an existing URL/email
        "((?:www\\.)?" +                                              // optional www.
        "(?:[a-z0-9](?:[a-z0-9\\-]{0,61}[a-z0-9])?\\.)+" +           // 1+ subdomain labels (required)
        "(?:ir|com|net|org|ae|io|co|app|dev|me|shop|store|info|online|site|xyz|ai|tv|uk|de|fr|tr|in|pk|af|iq|sa|qa|om|kw|bh)" + // common TLDs
        "(?:/[^\\s\"'<>\\\\]*)?)" +                                   // optional path
        "(?![\\w\\-])"                                                // not part of longer alnum label
    )

    // ======================== OG / Meta Tag Parser ========================

    /**
     * Builds preview from already-parsed [Document]. Runs synchronously — call off the main thread.
     */
    fun buildFromDoc(doc: Document, pageUrl: String): ExtractedLinkPreview? {
        // Each tag group is checked in priority order, so og:title wins over twitter:title, and
        // the HTML title element is the last fallback.
        var title = metaContent(doc, "og:title", "twitter:title")
        if (title.isEmpty()) {
            title = doc.title()
        }

        val description = metaContent(doc,
            "og:description", "twitter:description", "description")

        var imageUrl = metaContent(doc,
            "og:image:secure_url", "og:image:url", "og:image",
            "og:video:thumbnail", "twitter:image", "twitter:image:src")

        if (imageUrl.isEmpty()) {
            // When no meta tag names an image, the href of the first link element with rel
            // image_src is used.
            imageUrl = Collector.findFirst(QueryParser.parse("link[rel=image_src]"), doc)?.attr("href")?.trim().orEmpty()
        }

        if (imageUrl.isNotEmpty()) {
            try {
                imageUrl = URI(pageUrl).resolve(imageUrl).toString()
            } catch (_: Exception) { }
        }

        val domain = try {
            URI(pageUrl).host?.removePrefix("www.") ?: ""
        } catch (_: Exception) { "" }

        // A page with only a description is not enough to build a preview.
        if (title.isEmpty() && imageUrl.isEmpty()) return null

        return ExtractedLinkPreview(
            url = pageUrl,
            title = title,
            description = description,
            imageUrl = imageUrl,
            domain = domain,
        )
    }

    /**
     * Tries each name in the given order and checks the property attribute before the name
     * attribute. The first non-blank content wins, so an empty og:description falls through to
     * twitter:description and then to description.
     */
    private fun metaContent(doc: Document, vararg names: String): String {
        for (name in names) {
            val byProp =
                Collector.findFirst(QueryParser.parse("meta[property=\"$name\"]"), doc)
            byProp?.attr("content")?.trim()?.let { if (it.isNotEmpty()) return it }

            val byName =
                Collector.findFirst(QueryParser.parse("meta[name=\"$name\"]"), doc)
            byName?.attr("content")?.trim()?.let { if (it.isNotEmpty()) return it }
        }
        return ""
    }

    /**
     * Caps both the image download and the number of HTML bytes extract reads.
     */
    private const val MAX_BODY_BYTES = 1_500_000L

    // ======================== Image Download + Base64 ========================

    fun downloadImageBytes(url: String, attempts: Int = 2): ByteArray? {
        // Only thrown exceptions lead to another attempt. An HTTP error, an oversize body or an
        // empty body returns null at once, and with attempts of 0 the loop never runs.
        repeat(attempts) { attempt ->
            try {
                Log.d(TAG, "thumb: دانلودِ (تلاشِ ${attempt + 1}/$attempts) $url")
                val req = Request.Builder()
                    .url(url)
                    .header("User-Agent", CRAWLER_UA)
                    .header("Accept", "image/avif,image/webp,image/jpeg,image/png,*/*")
                    .build()
                imageClient.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) {
                        Log.w(TAG, "thumb: HTTP ${resp.code} برای $url")
                        return null
                    }
                    val body = resp.body
                    // A declared Content-Length over the cap is rejected before anything is read;
                    // a length of -1 (unknown) passes to the streaming check below.
                    if (body != null && body.contentLength() > MAX_BODY_BYTES) {
                        Log.w(TAG, "thumb: body too large (${body.contentLength()}) for $url")
                        return null
                    }
                    val bytes = body?.source()?.let { src ->
                        if (src.request(MAX_BODY_BYTES + 1)) {
                            Log.w(TAG, "thumb: body exceeds $MAX_BODY_BYTES bytes for $url")
                            return null
                        }
                        src.readByteArray()
                    }
                    if (bytes == null || bytes.isEmpty()) {
                        Log.w(TAG, "thumb: بدنه خالی")
                        return null
                    }
                    Log.d(TAG, "thumb: دانلود شد ${bytes.size} بایت (تلاشِ ${attempt + 1})")
                    return bytes
                }
            } catch (e: Exception) {
                Log.w(TAG, "thumb: تلاشِ ${attempt + 1} شکست — ${e.message}")
            }
        }
        return null
    }

    /**
     * Downloads the image at [imageUrl], scales it down (maxDim px on the
     * largest edge), JPEG-compresses it, and returns it as a plain Base64 string.
     *
     * Returns `""` on any failure so callers treat it like a missing thumbnail.
     */
    suspend fun fetchThumbBase64(imageUrl: String, maxDim: Int = 320): String {
        return withContext(Dispatchers.IO) {
            if (imageUrl.isBlank()) {
                Log.w(TAG, "thumb: imageUrl خالیه")
                return@withContext ""
            }
            val raw = downloadImageBytes(imageUrl, attempts = 2) ?: return@withContext ""
            try {
                // ── Decode with inSampleSize to avoid OOM ──
                val bo = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // With inJustDecodeBounds set, this call fills only outWidth and outHeight and
                // allocates no pixels; non-positive values mean the bytes are not a decodable
                // image.
                BitmapFactory.decodeByteArray(raw, 0, raw.size, bo)
                val srcW = bo.outWidth; val srcH = bo.outHeight
                if (srcW <= 0 || srcH <= 0) {
                    Log.w(TAG, "thumb: decode bounds شکست (w=$srcW h=$srcH)")
                    return@withContext ""
                }

                var sample = 1
                // Doubles the sample size until both sides are at most twice maxDim. For 4000x3000
                // with maxDim 320, the limit is 640 and the sample goes 1, 2, 4, 8, which decodes
                // to about 500x375.
                while (srcW / sample > maxDim * 2 || srcH / sample > maxDim * 2) sample *= 2

                val opt = BitmapFactory.Options().apply { inSampleSize = sample }
                val full = BitmapFactory.decodeByteArray(raw, 0, raw.size, opt)
                    ?: return@withContext ""

                // ── Scale so largest edge = maxDim ──
                val bmp = run {
                    val w = full.width; val h = full.height
                    // Continuing that example, the scale is 320/500 = 0.64, which gives 320x240;
                    // images already within maxDim keep their size.
                    val scale = if (maxOf(w, h) > maxDim) maxDim.toFloat() / maxOf(w, h) else 1f
                    if (scale < 1f) {
                        val nw = (w * scale).toInt().coerceAtLeast(1)
                        val nh = (h * scale).toInt().coerceAtLeast(1)
                        Bitmap.createScaledBitmap(full, nw, nh, true)
                    } else full
                }

                // ── Re-encode to JPEG, targeting ≤ 16 KB ──
                val bos = ByteArrayOutputStream()
                // Quality levels are tried in decreasing order, and the first result of 16384
                // bytes or less is kept. If none fits, the output at quality 22 is used anyway.
                for (q in intArrayOf(60, 45, 32, 22)) {
                    bos.reset()
                    bmp.compress(Bitmap.CompressFormat.JPEG, q, bos)
                    if (bos.size() <= 16_384) break
                }
                // The scaled copy is recycled only when createScaledBitmap produced a new bitmap,
                // so the bitmap is never recycled twice.
                if (bmp !== full) bmp.recycle()
                full.recycle()

                val result = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
                Log.d(TAG, "thumb: ✅ base64 آماده، طول=${result.length}")
                result
            } catch (e: Exception) {
                Log.w(TAG, "thumb decode failed for $imageUrl: ${e.message}")
                ""
            }
        }
    }

    // ======================== Main Extract (async) ========================

    /**
     * Fetches [rawUrl], parses OG / Twitter Card / meta tags and returns a
     * [ExtractedLinkPreview] or null on any failure.
     */
    suspend fun extract(rawUrl: String): ExtractedLinkPreview? = withContext(Dispatchers.IO) {
        // Input without an http prefix, such as a bare domain from firstUrl, is fetched over
        // https.
        val fullUrl = if (rawUrl.startsWith("http", ignoreCase = true)) {
            rawUrl
        } else {
            "https://$rawUrl"
        }

        // This try covers only building and executing the request, such as a malformed URL or a
        // connection error; parsing failures are caught by the second try below.
        val response = try {
            val req = Request.Builder()
                .url(fullUrl)
                .header("User-Agent", CRAWLER_UA)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                .header("Accept-Language", "en-US,en;q=0.9,fa;q=0.8")
                .build()
            client.newCall(req).execute()
        } catch (e: Exception) {
            Log.w(TAG, "extract failed for $rawUrl: ${e.message}")
            return@withContext null
        }

        try {
            response.use { resp ->
                if (!resp.isSuccessful) {
                    Log.w(TAG, "HTTP ${resp.code} for $fullUrl")
                    return@withContext null
                }
                val contentType = resp.body?.contentType()
                // A response without a Content-Type is accepted. Otherwise only text types and
                // application subtypes containing "xml" pass, so an image or PDF link returns
                // null.
                if (contentType != null &&
                    contentType.type != "text" &&
                    !(contentType.type == "application" &&
                            contentType.subtype.contains("xml"))) {
                    return@withContext null
                }

                // Uses the URL after redirects, so relative image paths are resolved against the
                // page that was actually served.
                val pageUrl = resp.request.url.toString()
                // peekBody copies at most MAX_BODY_BYTES, so a longer page is parsed from its
                // first part only, where head meta tags usually sit.
                val bytes = resp.peekBody(MAX_BODY_BYTES).bytes()
                val charsetName = contentType?.charset()?.name()

                // A null charset lets jsoup detect the encoding from the document itself.
                val doc = DataUtil.load(ByteArrayInputStream(bytes), charsetName, pageUrl)
                val result = buildFromDoc(doc, pageUrl)
                Log.d(TAG, "extract OK: title=${result?.title?.take(40)} | img=${result?.imageUrl} | domain=${result?.domain}")
                result
            }
        } catch (e: Exception) {
            Log.w(TAG, "extract failed for $rawUrl: ${e.message}")
            null
        }
    }

    // ======================== URL Helpers ========================

    /**
     * Finds the first URL inside a message.
     *
     * Tries full `https?://` URLs first. Also detects bare domains such as:
     * - `example.ir`
     * - `www.ac.ir`
     * - `shop.example.com`
     */
    fun firstUrl(s: String): String? {
        URL_REGEX.find(s)?.let { return it.value }
        // Group 1 holds the domain and optional path without the lookaround context, and https is
        // added in front so the result can be passed straight to extract.
        BARE_DOMAIN_REGEX.find(s)?.let { return "https://" + it.groupValues[1] }
        return null
    }
}
