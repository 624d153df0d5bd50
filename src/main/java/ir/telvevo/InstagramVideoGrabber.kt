/*
 * Turns an Instagram post or reel link into local media files, on Android Q and above only.
 * grabInternal loads the link in an off-screen WebView through sniff. sniff watches every network
 * request and keeps, for each asset id, the best progressive mp4 and the widest post image.
 * grabInternal then drops video covers, downloads the images, downloads each video with its
 * optional separate audio, and remuxes them into one mp4 with MediaExtractor and MediaMuxer.
 * Progress for every target conversation goes to ProgressCenter and is closed in a finally block,
 * while diagnostic events go out over the active WebSocket.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.File
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * صیدِ ویدیو و عکسِ لینک‌های اینستاگرام: صفحه در WebView باز می‌شود، URLهای مستقیمِ mp4 و عکس از
 * درخواست‌های شبکه برداشته می‌شوند، بعد دانلود و (برای ویدیو) چسبانده می‌شوند.
 */
object InstagramVideoGrabber {
    private const val TAG = "IGGrab"
    /**
     * Used both as the WebView user agent and as the User-Agent header of every download, so page
     * requests and media requests present the same mobile browser.
     */
    private const val BROWSER_UA = "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
    /** سقفِ پیش‌فرضِ حجمِ دانلود */
    const val DEFAULT_MAX_BYTES = 60L * 1024 * 1024
    /**
     * download() treats a finished video or audio body smaller than this as a failure, so a tiny
     * 2xx body is not kept as media.
     */
    private const val MIN_MEDIA_BYTES = 20_000L
    /** کمینهٔ حجمِ عکسِ پست که نگه داشته می‌شود */
    private const val MIN_POST_IMAGE_BYTES = 25_000L

    /** کمینهٔ زمانِ شکار برای پستِ غیرریلز (تا کروسل ورق بخورد) */
    private const val CAROUSEL_FLOOR_MS = 14_000L

    /** مدتِ انتظار پس از آخرین قلمِ تازه، پیش از پایانِ شکار */
    private const val IMAGE_IDLE_MS = 3_000L

    /** سقفِ کلِ زمانِ شکار */
    private const val SNIFF_TIMEOUT_MS = 30_000L

    /** ورق‌زدنِ خودکارِ کروسل (دکمهٔ Next یا کلیدِ ArrowRight) */
    private const val CAROUSEL_SCRIPT = "(function(){try{if(window.__onpCar)return;window.__onpCar=1;console.log('IGCAR start');var n=0;var iv=setInterval(function(){n++;if(n>12){clearInterval(iv);  console.log('IGCAR done clicks='+n+' imgs='+document.querySelectorAll('article img,img[srcset]').length);  return;}var b=document.querySelector('button[aria-label=\"Next\"],button[aria-label=\"\u0628\u0639\u062f\u06cc\"],[aria-label=\"Next\"]');if(b){b.click();  console.log('IGCAR click#'+n+' ok imgs='+document.querySelectorAll('article img,img[srcset]').length);}else{try{document.body.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowRight',bubbles:true}));}catch(e){}  console.log('IGCAR click#'+n+' NO-BUTTON (fallback ArrowRight) imgs='+document.querySelectorAll('article img,img[srcset]').length);}},900);}catch(e){console.log('IGCAR err '+e);}})()"

    /** کلیکِ «ادامه در وب» اگر صفحه آن را نشان دهد */
    private const val CONTINUE_WEB_SCRIPT = "(function(){try{if(window.__onpCont)return;window.__onpCont=1;function go(){var e=document.querySelectorAll('a,button,div[role=button],span');for(var i=0;i<e.length;i++){var t=(e[i].textContent||'').trim();var l=t.toLowerCase();if(t.indexOf('\u0627\u062f\u0627\u0645\u0647 \u062f\u0631 \u0648\u0628')>=0||l.indexOf('continue on web')>=0){(e[i].closest('a,button,[role=button]')||e[i]).click();return true;}}return false;}var n=0;var iv=setInterval(function(){n++;if(go()||n>60)clearInterval(iv);},300);}catch(e){}})()"

    /** پخش‌کننده را از VP9/VP8/AV1/Opus دور نگه می‌دارد */
    private const val NO_VP9_SCRIPT = "(function(){try{var bad=/vp0?9|vp8|av01|opus/i;if(window.MediaSource&&MediaSource.isTypeSupported){var o=MediaSource.isTypeSupported.bind(MediaSource);MediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:o(t);};}if(window.ManagedMediaSource&&ManagedMediaSource.isTypeSupported){var m=ManagedMediaSource.isTypeSupported.bind(ManagedMediaSource);ManagedMediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:m(t);};}var c=HTMLMediaElement.prototype.canPlayType;HTMLMediaElement.prototype.canPlayType=function(t){return bad.test(String(t))?'':c.call(this,t);};}catch(e){}})()"

    /** ترتیبِ ترجیحِ کیفیت‌ها (پسوندِ `_qXX` در URLِ ویدیو) */
    internal val QUALITY_ORDER = listOf("q80", "q70", "q60", "q90")

    /** قلمِ شکارشده: URLِ مستقیم (mp4 یا عکس) + صدای جدا برای mux */
    data class SniffedItem(val isVideo: Boolean, val url: String, val audio: String? = null)
    /**
     * Items keep the insertion order of sniff's LinkedHashMap, which is the order each asset key
     * was first seen. That order decides the order of the output files.
     */
    data class Sniffed(val items: List<SniffedItem> = emptyList())
    /** فایلِ خروجی + نوع */
    data class GrabbedItem(val file: File, val isVideo: Boolean)
    /** نتیجهٔ صید به ترتیبِ قلم‌های شکارشده */
    data class Grabbed(val items: List<GrabbedItem> = emptyList()) {
        val isEmpty get() = items.isEmpty()
    }

    /**
     * sniff touches its state only through runnables posted to this main-looper handler, so onUrl,
     * the timers and finish run one at a time without locks.
     */
    internal val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** کلاینتِ مشترکِ دانلود */
    internal val http: OkHttpClient by lazy {
        // Shared by download and downloadRaw, which call it synchronously on the IO dispatcher;
        // redirects are followed, with a 15 s connect timeout and a 60 s read timeout.
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).followRedirects(true).build()
    }

    /**
     * اولین ویدیوی صیدشده. null = اینستاگرام نبود یا ویدیویی صید نشد.
     */
    suspend fun grab(
        ctx: Context, link: String, maxBytes: Long = DEFAULT_MAX_BYTES,
        targetConvs: List<String> = emptyList()
    ): File? = grabMedia(ctx, link, maxBytes, targetConvs).items.firstOrNull { it.isVideo }?.file

    /** همان صید با همهٔ عکس‌ها و ویدیوها؛ پیشرفت روی همهٔ targetConvs گزارش می‌شود. */
    suspend fun grabMedia(
        ctx: Context, link: String, maxBytes: Long = DEFAULT_MAX_BYTES,
        targetConvs: List<String> = emptyList()
    ): Grabbed = grabInternal(ctx, link, maxBytes, targetConvs)

    private suspend fun grabInternal(
        ctx: Context, link: String, maxBytes: Long, targetConvs: List<String>
    ): Grabbed {
        Log.i(TAG, "grab() صدا زده شد برای $link")
        // An empty Grabbed is the single "nothing to send" answer: it is returned for foreign
        // links, old Android, reels without a video and pages where nothing was found.
        if (!isInstagramVideoLink(link)) return Grabbed()
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            Log.i(TAG, "اندرویدِ قدیمی — بی‌خیالِ دانلود، کارتِ لینک می‌رود")
            return Grabbed()
        }
        // All staged files of every call share this cache subdirectory and are told apart by the
        // timestamp `ts` in their names.
        val dir = File(ctx.cacheDir, "ig_grab").apply { mkdirs() }
        // پاکسازیِ فایل‌هایی که بیش از یک ساعت مانده‌اند
        try {
            // Pruning example: a file last modified 90 minutes ago is older than now minus
            // 3,600,000 ms, so it is deleted. Errors here are ignored, so the grab still proceeds.
            val cutoff = System.currentTimeMillis() - 3_600_000L
            dir.listFiles()?.forEach { if (it.lastModified() < cutoff) it.delete() }
        } catch (_: Throwable) {}
        // One stamp for the whole call gives names such as v_ts_i, a_ts_i, ig_ts_i and i_ts_i, so
        // two calls never share a file.
        val ts = System.currentTimeMillis()
        try {
            // Reported at 0 before the WebView phase, so each conversation shows "receiving" while
            // sniffing runs, which can take up to SNIFF_TIMEOUT_MS.
            targetConvs.forEach { ProgressCenter.reportConv(it, 0, tr("igrab.receiving", "دریافت")) }
            val grabStartedAt = System.currentTimeMillis()
            var sniffed = sniff(ctx, link)
            Log.i(TAG, "شکار تمام شد | ${sniffed.items.count { it.isVideo }} ویدیو، ${sniffed.items.count { !it.isVideo }} عکس")
            // ریلزِ بی ویدیو: یک بارِ دیگر شکار
            if (isReelLink(link) && sniffed.items.none { it.isVideo }) {
                igDiag("reel_no_video_retry", "ms=${System.currentTimeMillis() - grabStartedAt} imgs=${sniffed.items.size} url=${link.take(80)}")
                Log.w(TAG, "ریلز بی ویدیو شکار شد — یک بارِ دیگر")
                val retried = sniff(ctx, link)
                // The retry result replaces the first one only if it found a video or more items.
                // For example, a first pass with 2 images and a retry with 1 image keeps the first
                // pass; it still has no video, so the method returns empty.
                if (retried.items.any { it.isVideo } || retried.items.size > sniffed.items.size) sniffed = retried
                if (sniffed.items.any { it.isVideo }) igDiag("reel_retry_ok", "ms=${System.currentTimeMillis() - grabStartedAt}")
                else { igDiag("reel_video_missing", "after_retry ms=${System.currentTimeMillis() - grabStartedAt} url=${link.take(80)}")
                    Log.w(TAG, "ریلز: ویدیو پیدا نشد ⇒ کارتِ لینک، نه کاورِ تنها")
                    return Grabbed()
                }
            }
            if (sniffed.items.isEmpty()) {
                // Fallback used when sniffing found nothing at all. Exceptions from
                // LinkPreviewExtractor become null, so a failed preview also ends in an empty
                // result.
                val ogImg = try { LinkPreviewExtractor.extract(link) }
                    catch (e: Exception) { null }?.imageUrl.orEmpty()
                if (ogImg.isBlank()) { Log.w(TAG, "نه ویدیو پیدا شد نه عکس"); return Grabbed() }
                Log.i(TAG, "🖼 پشتیبانِ og:image → $ogImg")
                sniffed = Sniffed(listOf(SniffedItem(false, ogImg)))
            }
            // کاورِ ویدیو (عکسی با همان شناسهٔ ویدیو) و در ریلز هر عکسِ کنارِ ویدیو حذف می‌شود
            run {
                val reelLink = isReelLink(link)
                // For posts, an image is dropped when its postImageId equals one of these video
                // ids. A video file "123456_654321_n.mp4" and an image "123456_654321_n.jpg" both
                // give "123456_654321", so the image is removed as a cover. Images with no post id
                // (null) are kept. For reels, every image is dropped.
                val videoAssets = sniffed.items.filter { it.isVideo }.map { videoAssetId(it.url) }.toSet()
                val kept = sniffed.items.filter { v ->
                    if (v.isVideo) true
                    else !(reelLink || postImageId(v.url) in videoAssets)
                }
                if (kept.size != sniffed.items.size) {
                    Log.i(TAG, "🧹 ${sniffed.items.size - kept.size} کاورِ ویدیو حذف شد (عکسِ جدا همراهِ ویدیو فرستاده نمی‌شود)")
                    sniffed = Sniffed(kept)
                }
            }
            // اول عکس‌ها
            val images = sniffed.items.filter { !it.isVideo }.map { it.url }
            // This call resolves to the private sequential overload, which returns only the files
            // that succeeded. A failed image therefore makes the list shorter than `images`.
            val imageFiles = if (images.isEmpty()) emptyList() else
                downloadImages(images, dir, ts, maxBytes) { p ->
                    targetConvs.forEach { ProgressCenter.reportConv(it, p, tr("igrab.receiving", "دریافت")) }
                }
            val out = mutableListOf<GrabbedItem>()
            // قلم‌ها به ترتیبِ شکار: عکس از فایل‌های دانلودشده، ویدیو دانلود و چسبانده می‌شود
            var imgIdx = 0
            // The loop index i, not a per-type counter, names the video files, so names line up
            // with positions in the sniffed list.
            sniffed.items.forEachIndexed { i, item ->
                if (!item.isVideo) {
                    // Image items take downloaded files in order. Once imageFiles runs out, any
                    // remaining image items add nothing.
                    imageFiles.getOrNull(imgIdx++)?.let { out.add(GrabbedItem(it, false)) }
                    return@forEachIndexed
                }
                val video = File(dir, "v_${ts}_$i.mp4")
                val audio = File(dir, "a_${ts}_$i.mp4")
                val muxedFile = File(dir, "ig_${ts}_$i.mp4")
                try {
                    // Only the video download reports progress; the audio download below runs
                    // silently.
                    val videoOk = download(item.url, video, maxBytes) { p ->
                        targetConvs.forEach { ProgressCenter.reportConv(it, p, tr("igrab.receiving", "دریافت")) }
                    }
                    if (!videoOk) { Log.w(TAG, "دانلودِ ویدیوِ #$i شکست خورد"); igDiag("video_download_fail", "#$i ${qualityTagOf(item.url)} url=${link.take(80)}"); video.delete(); audio.delete(); return@forEachIndexed }
                    Log.i(TAG, "ویدیوِ #$i دانلود شد: ${video.length()} بایت")
                    // True only when the item carries an audio URL and that download succeeds,
                    // including passing the MIN_MEDIA_BYTES check.
                    val audioOk = item.audio?.let { download(it, audio, maxBytes) } == true
                    Log.i(TAG, "صدای #$i: ${if (audioOk) "${audio.length()} بایت" else "ندارد"}")
                    // The 99 is held during muxing, since the final state comes from doneConv in
                    // the finally block.
                    targetConvs.forEach { ProgressCenter.reportConv(it, 99, tr("igrab.merging", "چسباندن")) }
                    // Mux also runs without audio, which copies the video track into muxedFile.
                    val muxed = mux(video, if (audioOk) audio else null, muxedFile)
                    if (muxed) {
                        // A mux that reports success but leaves a missing or empty file is skipped
                        // without a log line.
                        if (muxedFile.exists() && muxedFile.length() > 0L) {
                            Log.i(TAG, "خروجیِ #$i آماده: ${muxedFile.length()} بایت")
                            out.add(GrabbedItem(muxedFile, true))
                        }
                    } else {
                        Log.w(TAG, "چسباندنِ #$i شکست خورد")
                        igDiag("video_mux_fail", "#$i v=${video.length()} a=${if (audioOk) audio.length() else 0L}")
                    }
                    // ورودی‌های چسباندن در هر حال پاک می‌شوند
                    video.delete(); audio.delete()
                } catch (e: Throwable) {
                    // Inputs are removed on every path. Rethrowing also passes coroutine
                    // cancellation on after the cleanup.
                    video.delete(); audio.delete()
                    throw e
                }
            }
            val videoCount = out.count { it.isVideo }
            Log.i(TAG, "🎯 نتیجهٔ نهایی: $videoCount ویدیو + ${out.size - videoCount} عکس از ${sniffed.items.size} قلمِ شکارشده")
            // The "v=a/b" field compares videos delivered with videos sniffed, so it shows
            // download and mux losses.
            igDiag("result", "v=$videoCount/${sniffed.items.count{it.isVideo}} img=${out.size - videoCount} ms=${System.currentTimeMillis()-grabStartedAt} reel=${isReelLink(link)}")
            // ریلزِ بی ویدیو = کارتِ لینک
            if (isReelLink(link) && out.none { it.isVideo }) {
                // A reel whose videos all failed to download or mux returns empty. Any images kept
                // are deleted, so no orphans stay in the cache.
                out.forEach { try { it.file.delete() } catch (_: Throwable) {} }
                return Grabbed()
            }
            return Grabbed(out)
        } finally {
            // Runs on every exit, including early returns and exceptions, so no conversation is
            // left in a progress state.
            targetConvs.forEach { ProgressCenter.doneConv(it) }
        }
    }

    /** شکارِ URLهای مستقیمِ ویدیو و عکس از درخواست‌های شبکهٔ WebView. */
    private suspend fun sniff(ctx: Context, link: String): Sniffed = withContext(Dispatchers.Main) {
        // sniff runs on Main because the WebView must be created and driven there. It suspends
        // until finish resumes with whatever was collected.
        suspendCancellableCoroutine<Sniffed> { cont ->
            val reel = isReelLink(link)
            // Keys are "v:" plus the video asset id or "i:" plus the post image id. Replacing a
            // value with a better URL keeps the key's original position.
            val found = LinkedHashMap<String, SniffedItem>()
            val startedAt = System.currentTimeMillis()
            val web = WebView(ctx)
            // The idle timer, the hard timeout and cancellation can each call finish; the flag
            // lets only the first one act. It also makes onUrl ignore requests that arrive late.
            var done = false
            var idle: Runnable? = null
            var timeout: Runnable? = null

            fun finish() {
                if (done) return
                done = true
                idle?.let { mainHandler.removeCallbacks(it) }
                timeout?.let { mainHandler.removeCallbacks(it) }
                try { web.stopLoading(); web.destroy() } catch (_: Throwable) {}
                // isActive stops a second resume when cancellation has already completed the
                // continuation.
                if (cont.isActive) cont.resume(Sniffed(found.values.toList()))
            }

            // پایان پس از مکثِ بی‌قلمِ تازه، و برای پستِ غیرریلز نه زودتر از کفِ کروسل
            fun scheduleIdle() {
                idle?.let { mainHandler.removeCallbacks(it) }
                val floor = if (reel) 0L else CAROUSEL_FLOOR_MS
                // Worked numbers: for a reel the floor is 0, so each new item waits 3,000 ms. For
                // a post, an item found 2 s after start gives 14,000 − 2,000 = 12,000 ms. An item
                // found at 13 s gives 1,000 ms, which is raised to 3,000 ms.
                val wait = maxOf(IMAGE_IDLE_MS, startedAt + floor - System.currentTimeMillis())
                idle = Runnable { finish() }.also { mainHandler.postDelayed(it, wait) }
            }

            // Lower is better: q80→0, q70→1, q60→2, q90→3. Any other tag, including "q00" for URLs
            // without a tag, gets 4 (the list size) and ranks last.
            fun qualityRank(u: String) = QUALITY_ORDER.indexOf(qualityTagOf(u)).let { if (it < 0) QUALITY_ORDER.size else it }

            fun onUrl(url: String) {
                if (done) return
                val path = url.substringBefore('?').lowercase(Locale.ROOT)
                val key: String
                val item: SniffedItem
                if (path.endsWith(".mp4")) {
                    // Only progressive mp4s are taken; others are ignored, even for an asset
                    // already seen.
                    if (!isProgressive(url)) return
                    key = "v:" + videoAssetId(url)
                    val prev = found[key]
                    // A URL replaces the stored one only with a strictly better rank. A stored q70
                    // (rank 1) is replaced by q80 (rank 0), but a q90 (rank 3) is ignored.
                    if (prev != null && qualityRank(prev.url) <= qualityRank(url)) return
                    // The stored URL asks for the whole byte range instead of the segment the
                    // player requested.
                    item = SniffedItem(true, withByteRange(url))
                } else if (isImageUrl(url)) {
                    val id = postImageId(url) ?: return
                    key = "i:$id"
                    val prev = found[key]
                    // An image replaces the stored one only when it is strictly wider by
                    // imageWidthOf. A stored s640x640 loses to p1080x1080, and an equal width
                    // keeps the first.
                    if (prev != null && imageWidthOf(prev.url) >= imageWidthOf(url)) return
                    item = SniffedItem(false, stripImgIndex(url))
                } else return
                val isNew = key !in found
                found[key] = item
                // Only a new key restarts the idle timer, so quality upgrades of known assets do
                // not extend the hunt.
                if (isNew) scheduleIdle()
            }

            web.settings.javaScriptEnabled = true
            web.settings.domStorageEnabled = true
            // Lets the page's video start without a tap, so its media requests are actually made
            // and seen by shouldInterceptRequest.
            web.settings.mediaPlaybackRequiresUserGesture = false
            web.settings.userAgentString = BROWSER_UA
            web.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Run at both page start and page finish. The script rejects VP8/VP9/AV1/Opus
                    // types in MediaSource, ManagedMediaSource and canPlayType checks.
                    view?.evaluateJavascript(NO_VP9_SCRIPT, null)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    view?.evaluateJavascript(NO_VP9_SCRIPT, null)
                    // Both scripts set a window flag, so a later onPageFinished in the same page
                    // does not start them twice. The continue script polls every 300 ms and gives
                    // up after more than 60 tries.
                    view?.evaluateJavascript(CONTINUE_WEB_SCRIPT, null)
                    // Posts only: the carousel script clicks "Next" every 900 ms, up to 12 times
                    // (about 10.8 s). That fits inside the 14 s CAROUSEL_FLOOR_MS, so slides
                    // loaded by these clicks are still captured.
                    if (!reel) view?.evaluateJavascript(CAROUSEL_SCRIPT, null)
                }

                // Called off the main thread, so the URL is handed to the main handler. Returning
                // null lets the WebView load every request normally.
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                    val u = request?.url?.toString()
                    if (u != null) mainHandler.post { onUrl(u) }
                    return null
                }
            }
            // Hard limit: sniffing ends after 30 s even if new items keep resetting the idle
            // timer.
            timeout = Runnable { finish() }.also { mainHandler.postDelayed(it, SNIFF_TIMEOUT_MS) }
            // The cancellation handler may run on any thread, so finish is posted to the main
            // thread where the WebView lives.
            cont.invokeOnCancellation { mainHandler.post { finish() } }
            web.loadUrl(link)
        }
    }

    /** دانلودِ ویدیو با گزارشِ درصد؛ false = شکست، بزرگتر از سقف یا کوچکتر از کمینه. */
    private suspend fun download(
        url: String, out: File, maxBytes: Long, onProgress: ((Int) -> Unit)? = null
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder().url(url).header("User-Agent", BROWSER_UA).build()
            http.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext false
                val body = resp.body ?: return@withContext false
                val total = body.contentLength()
                // contentLength is -1 when unknown. That skips this early refusal and all progress
                // reports, leaving only the streaming limit below.
                if (total > maxBytes) return@withContext false
                var written = 0L
                var lastPct = -1
                body.byteStream().use { input ->
                    out.outputStream().use { output ->
                        val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            written += n
                            // Checked while streaming, so a body without Content-Length or with a
                            // wrong one still cannot grow past maxBytes.
                            if (written > maxBytes) return@withContext false
                            output.write(buf, 0, n)
                            if (total > 0) {
                                // Example: 3,000,000 of 12,000,000 bytes gives 25. onProgress
                                // fires only when the integer percentage changes, not once per
                                // buffer.
                                val pct = (written * 100 / total).toInt()
                                if (pct != lastPct) { lastPct = pct; onProgress?.invoke(pct) }
                            }
                        }
                    }
                }
                // A complete body counts as success only at 20,000 bytes or more; any exception
                // maps to false.
                written >= MIN_MEDIA_BYTES
            }
        } catch (_: Exception) {
            false
        }
    }

    /** دانلودِ عکس‌ها به ترتیب؛ فقط فایل‌های سالم و بزرگتر از کمینه برمی‌گردند. */
    private suspend fun downloadImages(
        urls: List<String>, dir: File, ts: Long, maxBytes: Long, onProgress: ((Int) -> Unit)? = null
    ): List<File> = withContext(Dispatchers.IO) {
        // Downloads one at a time and names each file .jpg whatever the source type. Files that
        // fail or come in under MIN_POST_IMAGE_BYTES are deleted and left out of the result.
        val files = ArrayList<File>()
        urls.forEachIndexed { i, u ->
            val f = File(dir, "i_${ts}_$i.jpg")
            if (downloadRaw(u, f, maxBytes) && f.length() >= MIN_POST_IMAGE_BYTES) files.add(f) else f.delete()
            // Progress counts attempts, not successes. With 3 URLs it reports 33, 66 and then 100.
            onProgress?.invoke((i + 1) * 100 / urls.size)
        }
        files
    }

    /** دانلودِ سادهٔ یک URL در فایل، حداکثر تا maxBytes. */
    internal suspend fun downloadRaw(url: String, out: File, maxBytes: Long): Boolean = withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder().url(url).header("User-Agent", BROWSER_UA).build()
            // Unlike download(), there is no Content-Length pre-check, no progress and no minimum
            // size. Any nonempty body within maxBytes succeeds, and callers apply their own size
            // floors.
            http.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext false
                val body = resp.body ?: return@withContext false
                var written = 0L
                body.byteStream().use { input ->
                    out.outputStream().use { output ->
                        val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            written += n
                            if (written > maxBytes) return@withContext false
                            output.write(buf, 0, n)
                        }
                    }
                }
                written > 0L
            }
        } catch (_: Exception) {
            false
        }
    }

    /** چسباندنِ ویدیو و صدای اختیاری در یک mp4. */
    private suspend fun mux(video: File, audio: File?, out: File): Boolean = withContext(Dispatchers.IO) {
        // Every extractor, including the probes, is collected here, so the finally block releases
        // them all whatever the exit path.
        val extractors = ArrayList<MediaExtractor>()
        var muxer: MediaMuxer? = null
        try {
            out.delete()
            val m = MediaMuxer(out.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).also { muxer = it }
            val tracks = ArrayList<Pair<MediaExtractor, Int>>()
            for (src in listOfNotNull(video, audio)) {
                // The probe only counts tracks. Each track then gets its own extractor, so each
                // source track can be read to its end by itself.
                val probe = MediaExtractor().also { extractors.add(it) }
                probe.setDataSource(src.path)
                val count = probe.trackCount
                probe.release()
                for (t in 0 until count) {
                    val ex = MediaExtractor().also { extractors.add(it) }
                    ex.setDataSource(src.path)
                    val fmt = ex.getTrackFormat(t)
                    val mime = fmt.getString(MediaFormat.KEY_MIME).orEmpty()
                    // Tracks that are neither video nor audio are skipped. Their format is never
                    // added to the muxer, so they cannot break start().
                    if (!(mime.startsWith("video/") || mime.startsWith("audio/"))) continue
                    ex.selectTrack(t)
                    // All tracks must be added before m.start(); that is why extraction happens in
                    // two passes.
                    tracks.add(ex to m.addTrack(fmt))
                }
            }
            if (tracks.isEmpty()) return@withContext false
            // Samples are copied as they are, with their timestamps and flags, with no
            // re-encoding. The tracks are written one after another, not interleaved.
            m.start()
            val buf = ByteBuffer.allocate(4 * 1024 * 1024)
            val info = MediaCodec.BufferInfo()
            for ((ex, dst) in tracks) {
                while (true) {
                    val size = ex.readSampleData(buf, 0)
                    if (size < 0) break
                    info.set(0, size, ex.sampleTime, ex.sampleFlags)
                    m.writeSampleData(dst, buf, info)
                    ex.advance()
                }
            }
            m.stop()
            true
        } catch (_: Exception) {
            // A failed mux leaves no partial output, which lets the caller tell failure from
            // success by the return value alone.
            out.delete()
            false
        } finally {
            extractors.forEach { try { it.release() } catch (_: Throwable) {} }
            try { muxer?.release() } catch (_: Throwable) {}
        }
    }

    /**
     * Sends a call_diag JSON event over WebSocketService.activeSocket when one exists. The detail
     * is cut to 290 characters, and any failure is swallowed so diagnostics never affect a grab.
     */
    private fun igDiag(ev: String, detail: String) { try { WebSocketService.activeSocket?.send(JSONObject().apply { put("type","call_diag"); put("call_id",""); put("role","ig_grab"); put("peer",""); put("ev",ev); put("detail",detail.take(290)) }.toString()) } catch (_:Throwable){} }

    /** عرضِ عکس از الگوی `s640x640` یا `p1080x1080`؛ 0 برای بریدهٔ stp، وگرنه 1080. */
    internal fun imageWidthOf(url: String): Int {
        // Examples: "…/s640x640/…" gives 640 and "…p1080x1080…" gives 1080. A URL without a size
        // pattern gives 0 if it has "stp=", otherwise 1080. An explicitly sized or unconstrained
        // URL therefore beats an stp-cropped one in onUrl.
        Regex("[sp](\\d{2,4})x\\d{2,4}").find(url)?.groupValues?.get(1)?.toIntOrNull()?.let { return it }
        if (url.contains("stp=", ignoreCase = true)) return 0
        return 1080
    }

    internal fun isImageUrl(url: String): Boolean {
        // Only the path is checked, case-insensitively, so a query string such as "?x=a.png" does
        // not change the answer.
        val path = url.substringBefore('?').lowercase(Locale.ROOT)
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp") || path.endsWith(".heic")
    }

    /** پارامترِ efg (base64) نوعِ progressive را نشان می‌دهد. */
    internal fun isProgressive(url: String): Boolean {
        try {
            // The efg value is URL-decoded, Base64-decoded and searched for "progressive". A
            // missing parameter or a decode error gives false, so sniff drops such mp4s.
            val efg = Regex("[?&]efg=([^&]+)").find(url)?.groupValues?.get(1)
            val decoded = efg?.let { URLDecoder.decode(it, "UTF-8") }
            val json = decoded?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }
            if (json != null && json.contains("progressive", ignoreCase = true)) return true
        } catch (_: Throwable) {}
        return false
    }

    /**
     * Matches anywhere in the URL, query included, so a /p/ link whose text contains "/tv/" also
     * counts as a reel here.
     */
    internal fun isReelLink(url: String): Boolean = Regex("/(reel|reels|tv)/").containsMatchIn(url)

    /** شناسهٔ عکسِ پست (بی پروفایل‌های -19)؛ null اگر عکسِ پست نیست. */
    internal fun postImageId(url: String): String? {
        // Only images under a "/t51." path qualify. Paths of the form /t51.<digits>-19/ are
        // excluded and give null.
        if (isImageUrl(url) && url.contains("/t51.", ignoreCase = true)) {
            if (!Regex("/t51\\.[0-9]+-19/").containsMatchIn(url)) {
                val name = url.substringBefore('?').lowercase(Locale.ROOT).substringAfterLast('/')
                // Prefers a token of two digit runs of six or more, such as "123456_654321" from
                // "123456_654321_n.jpg". Otherwise it uses the lowercase file name without its
                // extension.
                Regex("(\\d{6,}_\\d{6,})").find(name)?.groupValues?.get(1)?.let { return it }
                val base = name.substringBeforeLast('.')
                if (base.isNotBlank()) return base
            }
        }
        return null
    }

    /**
     * Takes the first "_qNN" in the URL, so "..._q70_..." gives "q70". Without one the result is
     * "q00", which ranks last.
     */
    internal fun qualityTagOf(url: String): String =
        Regex("_q(\\d{2})").find(url)?.let { "q" + it.groupValues[1] } ?: "q00"

    /**
     * Example: "a.jpg?img_index=2&x=1" becomes "a.jpg?x=1", and "a.jpg?x=1&img_index=2" loses its
     * trailing "&" to give "a.jpg?x=1".
     */
    internal fun stripImgIndex(url: String): String =
        url.replace(Regex("([?&])img_index=\\d+&?"), "$1").replace(Regex("[?&]$"), "")

    /** شناسهٔ فایلِ ویدیو، هم‌الگو با postImageId برای یافتنِ کاور. */
    internal fun videoAssetId(url: String): String {
        // Uses the same digit-pair rule as postImageId, so a video and its cover image give equal
        // ids. Unlike postImageId it never returns null and falls back to the whole name.
        val name = url.substringBefore('?').substringAfterLast('/').lowercase(Locale.ROOT)
        Regex("(\\d{6,}_\\d{6,})").find(name)?.groupValues?.get(1)?.let { return it }
        val base = name.substringBeforeLast('.')
        return if (base.isBlank()) name else base
    }

    /** بازهٔ بایتِ تکه را با کلِ فایل جایگزین می‌کند. */
    internal fun withByteRange(url: String): String {
        // Example: "v.mp4?bytestart=100&byteend=900&x=1" becomes "v.mp4?&&x=1", then "v.mp4?&x=1",
        // then "v.mp4?x=1". A range from 0 to the fixed byteend is then appended with "&".
        val cleaned = url.replace(Regex("([?&])bytestart=\\d+"), "$1")
            .replace(Regex("([?&])byteend=\\d+"), "$1")
            .replace(Regex("[?&]+$"), "")
            .replace(Regex("&{2,}"), "&")
            .replace("?&", "?")
        // "?" is used when the cleaned URL has no query left, so "v.mp4?bytestart=5" ends as
        // "v.mp4?bytestart=0&byteend=…".
        return cleaned + (if ('?' !in cleaned) "?" else "&") + "bytestart=0&byteend=200000000"
    }

    /** لینکِ پذیرفتهٔ اینستاگرام: reel / reels / p / tv. */
    fun isInstagramVideoLink(link: String?): Boolean {
        val url = link?.trim().orEmpty()
        if (url.isEmpty()) return false
        return try {
            val host = Uri.parse(url).host?.lowercase().orEmpty()
            host.endsWith("instagram.com") &&
                Pattern.compile("/(reel|reels|p|tv)/[A-Za-z0-9_-]+").matcher(url).find()
        } catch (_: Exception) { false }
    }

    /**
     * Permit count of the semaphore in the parallel downloadImages.
     */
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
        // Counts finished slots across concurrent launches, so progress is computed from
        // completions and not from the index.
        val done = AtomicInteger(0)
        // The permit is held only around downloadRaw, so a coroutine waiting out its retry delay
        // does not block the others.
        val gate = Semaphore(MAX_PARALLEL)
        // Writing by index keeps each result at its URL's position, whatever order the downloads
        // finish in.
        val out = arrayOfNulls<File>(urls.size)
        coroutineScope {
            urls.forEachIndexed { i, url ->
                launch {
                    // The extension comes from the URL path, ignoring case. Anything that is not
                    // .webp or .heic is saved as jpg.
                    val ext = when {
                        url.substringBefore('?').endsWith(".webp", true) -> "webp"
                        url.substringBefore('?').endsWith(".heic", true) -> "heic"
                        else -> "jpg"
                    }
                    val f = File(dir, "igimg_${stamp}_$i.$ext")
                    // فایلِ کوچک‌تر از ۲۵KB را موفق حساب نمی‌کنیم؛ تا ۳ بار تلاش می‌کنیم.
                    var attempt = 1
                    var ok = false
                    while (attempt <= 3) {
                        gate.withPermit { ok = downloadRaw(url, f, maxBytes) }
                        // حدّاقل ۲۵ کیلوبایت
                        if (ok && f.length() >= MIN_POST_IMAGE_BYTES) break
                        if (attempt < 3) {
                            Log.w(TAG, "🔁 [دانلود] ${i + 1}/${urls.size} تلاشِ $attempt نشد (${f.length()} بایت) — دوباره")
                            try { f.delete() } catch (_: Throwable) {}
                            // The backoff grows with the attempt number: 700 ms after the first
                            // failure and 1,400 ms after the second. No delay follows the third.
                            delay(700L * attempt)
                        }
                        attempt++
                    }
                    // Tested again after the loop because the loop also ends when all three
                    // attempts fail.
                    if (ok && f.length() >= MIN_POST_IMAGE_BYTES) {
                        out[i] = f
                        Log.i(TAG, "🖼 [دانلود] ${i + 1}/${urls.size}: ${f.length()} بایت ✅")
                    } else {
                        val why = if (!ok) "دانلود نشد" else "زیرِ کفِ 25000 بایت"
                        Log.w(TAG, "🖼 [دانلود] ${i + 1}/${urls.size} رد شد ($why، ${f.length()} بایت) ← ${url.take(120)}")
                        try { f.delete() } catch (_: Throwable) {}
                    }
                    // With 4 URLs the reports are 25, 50, 75 and then 99, because 100 is clamped.
                    onProgress?.invoke((done.incrementAndGet() * 100 / urls.size).coerceIn(0, 99))
                }
            }
        }
        // coroutineScope has already waited for every launch at this point, so the list holds each
        // slot's final state.
        out.toList()
    }
}
