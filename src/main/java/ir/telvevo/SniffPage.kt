/*
 * Opens a page in a hidden WebView and suspends the caller until that page has been handled. Media
 * found while the page loads is written into the shared maps and queues passed in, which are the
 * only way results reach the caller. Setup runs in order: create the WebView and store it in web,
 * attach it to the Activity's content view when there is one, install both clients, post the
 * poller at 1000 ms and the driver at 700 ms, then load. The continuation goes to the client and
 * the poller, and nothing here resumes it.
 */
package ir.telvevo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * یک WebView مخفی می‌سازد، صفحه را (بدون img_index) لود می‌کند و معلق می‌ماند تا
 * WebViewClient یا poller ادامه را resume کنند.
 */
private suspend fun sniffPage(
    context: Context,
    web: Ref.ObjectRef<WebView?>,
    attached: Ref.ObjectRef<ViewGroup?>,
    pageUrl: String,
    carouselDone: AtomicBoolean,
    seenAny: Ref.IntRef,
    imgs: ConcurrentHashMap<String, String>,
    imgOrder: ConcurrentLinkedQueue<String>,
    slideOrder: ConcurrentLinkedQueue<Pair<Boolean, String>>,
    lastMediaAt: AtomicLong,
    audioIds: ConcurrentHashMap<String, String>,
    audioOrder: ConcurrentLinkedQueue<String>,
    videoQualities: ConcurrentHashMap<String, ConcurrentHashMap<String, String>>,
    videoSeen: ConcurrentHashMap<String, Boolean>,
    videoOrder: ConcurrentLinkedQueue<String>,
    isReelLink: Boolean,
    resumed: AtomicBoolean,
    startedAt: Long,
): Unit = suspendCancellableCoroutine { witness ->
    // ── WebView مخفی ──
    val wv = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // Lets media start without a tap, which a hidden view can never receive.
        settings.mediaPlaybackRequiresUserGesture = false
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        settings.safeBrowsingEnabled = false
        // A fixed mobile Chrome user agent, so the page is served as it would be to a phone
        // browser.
        settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 " +
            "(KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies are enabled per WebView, so this call needs this instance and sits
        // inside apply.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }
    // This must be set before the driver is posted, because the driver reads the WebView from web
    // when it runs 700 ms later.
    web.element = wv
    // اگر Activity در دسترس است، WebView نامرئی به content اضافه می‌شود
    val host = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content)
    // With a non-Activity context the WebView stays detached and attached is left as it was.
    if (host != null) {
        wv.alpha = 0f
        // Alpha 0 hides the view while it is still laid out at a fixed 1080×1920 phone-sized
        // viewport.
        wv.layoutParams = ViewGroup.LayoutParams(1080, 1920)
        host.addView(wv)
        attached.element = host
    }

    @SuppressLint("SetJavaScriptEnabled")
    run {
        wv.webChromeClient = CarouselConsoleClient(carouselDone)
        wv.webViewClient = SniffWebViewClient(
            seenAny, imgs, imgOrder, slideOrder, lastMediaAt, audioIds, audioOrder,
            videoQualities, videoSeen, videoOrder, isReelLink, resumed, witness,
        )
    }

    // The poller and the client share lastMediaAt, resumed and the same continuation, so both act
    // on one set of state.
    val poller = SniffPollerRunnable(lastMediaAt, carouselDone, startedAt, resumed, imgs, videoOrder, witness)
    InstagramVideoGrabber.mainHandler.postDelayed(poller, 1000L)
    // SniffDriverRunnable gets the WebView through web, which was set above.
    val driver = SniffDriverRunnable(web)
    InstagramVideoGrabber.mainHandler.postDelayed(driver, 700L)
    // با کنسل شدن، poller و driver از صف handler حذف می‌شوند
    witness.invokeOnCancellation {
        InstagramVideoGrabber.mainHandler.removeCallbacks(poller)
        InstagramVideoGrabber.mainHandler.removeCallbacks(driver)
    }

    // The URL without img_index is the one loaded, and the log line fires only when stripping
    // changed it.
    val cleanUrl = InstagramVideoGrabber.stripImgIndex(pageUrl)
    if (cleanUrl != pageUrl) Log.i("IGGrab", "🔗 img_index حذف شد → $cleanUrl")
    wv.loadUrl(cleanUrl)
}
