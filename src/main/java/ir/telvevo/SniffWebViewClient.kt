/*
 * Steers a WebView page load and records media requests into collections shared with the poller.
 * On page start it installs the codec hook. On finish it adds the continue clicker, the carousel
 * stepper and a muted-autoplay loop. shouldInterceptRequest files CDN image URLs by post id, video
 * URLs by asset id and quality, and audio URLs by asset id, stamping lastMediaAt for new ids. For
 * a reel link it can resume the waiting coroutine itself.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation

/**
 * WebViewClient شکار: تزریقِ قلابِ کدک، زدنِ «ادامه در وب» و ورق‌زدنِ کاروسل،
 * ضبطِ عکس/ویدیو/صدا از درخواست‌های CDN، ادامهٔ زودهنگامِ ریلِ تک‌ویدیو و بلاکِ دیپ‌لینک‌ها.
 */
class SniffWebViewClient(
    private val seenAny: Ref.IntRef,
    private val imgs: ConcurrentHashMap<String, String>,
    private val imgOrder: ConcurrentLinkedQueue<String>,
    private val slideOrder: ConcurrentLinkedQueue<Pair<Boolean, String>>,
    private val lastMediaAt: AtomicLong,
    private val audioIds: ConcurrentHashMap<String, String>,
    private val audioOrder: ConcurrentLinkedQueue<String>,
    private val videoQualities: ConcurrentHashMap<String, ConcurrentHashMap<String, String>>,
    private val videoSeen: ConcurrentHashMap<String, Boolean>,
    private val videoOrder: ConcurrentLinkedQueue<String>,
    private val isReelLink: Boolean,
    private val resumed: AtomicBoolean,
    private val cont: CancellableContinuation<Unit>
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Installing the hook at page start can put it in place before page scripts query codec
        // support. onPageFinished installs it again.
        view?.evaluateJavascript("(function(){try{var bad=/vp0?9|vp8|av01|opus/i;if(window.MediaSource&&MediaSource.isTypeSupported){var o=MediaSource.isTypeSupported.bind(MediaSource);MediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:o(t);};}if(window.ManagedMediaSource&&ManagedMediaSource.isTypeSupported){var m=ManagedMediaSource.isTypeSupported.bind(ManagedMediaSource);ManagedMediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:m(t);};}var c=HTMLMediaElement.prototype.canPlayType;HTMLMediaElement.prototype.canPlayType=function(t){return bad.test(String(t))?'':c.call(this,t);};}catch(e){}})()", null)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // This second install wraps the wrapped functions once more and keeps the same filter.
        view?.evaluateJavascript("(function(){try{var bad=/vp0?9|vp8|av01|opus/i;if(window.MediaSource&&MediaSource.isTypeSupported){var o=MediaSource.isTypeSupported.bind(MediaSource);MediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:o(t);};}if(window.ManagedMediaSource&&ManagedMediaSource.isTypeSupported){var m=ManagedMediaSource.isTypeSupported.bind(ManagedMediaSource);ManagedMediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:m(t);};}var c=HTMLMediaElement.prototype.canPlayType;HTMLMediaElement.prototype.canPlayType=function(t){return bad.test(String(t))?'':c.call(this,t);};}catch(e){}})()", null)
        // The window flags keep this and the next script to one start per document, even though
        // the driver re-injects them.
        view?.evaluateJavascript("(function(){try{if(window.__onpCont)return;window.__onpCont=1;function go(){var e=document.querySelectorAll('a,button,div[role=button],span');for(var i=0;i<e.length;i++){var t=(e[i].textContent||'').trim();var l=t.toLowerCase();if(t.indexOf('\u0627\u062f\u0627\u0645\u0647 \u062f\u0631 \u0648\u0628')>=0||l.indexOf('continue on web')>=0){(e[i].closest('a,button,[role=button]')||e[i]).click();return true;}}return false;}var n=0;var iv=setInterval(function(){n++;if(go()||n>60)clearInterval(iv);},300);}catch(e){}})()", null)
        view?.evaluateJavascript("(function(){try{if(window.__onpCar)return;window.__onpCar=1;console.log('IGCAR start');var n=0;var iv=setInterval(function(){n++;if(n>12){clearInterval(iv);  console.log('IGCAR done clicks='+n+' imgs='+document.querySelectorAll('article img,img[srcset]').length);  return;}var b=document.querySelector('button[aria-label=\"Next\"],button[aria-label=\"\u0628\u0639\u062f\u06cc\"],[aria-label=\"Next\"]');if(b){b.click();  console.log('IGCAR click#'+n+' ok imgs='+document.querySelectorAll('article img,img[srcset]').length);}else{try{document.body.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowRight',bubbles:true}));}catch(e){}  console.log('IGCAR click#'+n+' NO-BUTTON (fallback ArrowRight) imgs='+document.querySelectorAll('article img,img[srcset]').length);}},900);}catch(e){console.log('IGCAR err '+e);}})()", null)
        // ویدیوها را بی‌صدا پخش می‌کند و خلاصهٔ صفحه را برمی‌گرداند.
        view?.evaluateJavascript("(function(){try{var k=0;var pv=setInterval(function(){k++;var q=document.querySelectorAll('video');for(var j=0;j<q.length;j++){try{q[j].muted=true;q[j].play();}catch(e){}}if(k>60)clearInterval(pv);},300);}catch(e){}})();(function(){var v=document.querySelectorAll('video');for(var i=0;i<v.length;i++){try{v[i].muted=true;v[i].play();}catch(e){}}var t=(document.body&&document.body.innerText||'').slice(0,120);return JSON.stringify({title:document.title,videos:v.length,len:(document.body&&document.body.innerText||'').length,head:t});})()") { }
    }

    /**
     * Every path returns null, so the WebView loads each request itself and this method only
     * observes.
     */
    override fun shouldInterceptRequest(view: WebView?, req: WebResourceRequest?): WebResourceResponse? {
        try {
            val url = req?.url?.toString() ?: return null
            // Counts every request that has a URL. It is synchronized because IntRef is a plain
            // field and this callback may run off the main thread.
            synchronized(seenAny) { seenAny.element++ }

            // Only URLs containing either CDN fragment, matched case-insensitively, are inspected.
            if (url.contains("cdninstagram", true) || url.contains("fbcdn", true)) {
                // Anything without .mp4 is handled as an image or ignored. Both audio and video
                // are expected to carry .mp4.
                val isVideo = url.contains(".mp4", true)
                if (!isVideo) {
                    // Null means the URL is not a post image. It then falls to the isImageUrl
                    // branch or is dropped.
                    val id = InstagramVideoGrabber.postImageId(url)
                    if (id != null) {
                        val prev = imgs[id]
                        // A first sighting records the id in imgOrder and, as (false, id), in
                        // slideOrder, which interleaves images and videos in arrival order. Only
                        // new ids bump lastMediaAt.
                        if (prev == null) {
                            imgs[id] = url; imgOrder.add(id); slideOrder.add(Pair(false, id))
                            lastMediaAt.set(System.currentTimeMillis())
                            Log.i("IGGrab", "🖼 [شکار] عکسِ تازه #${imgOrder.size} id=$id w=${InstagramVideoGrabber.imageWidthOf(url)} → ${url.take(120)}")
                            return null
                        } else if (InstagramVideoGrabber.imageWidthOf(url) > InstagramVideoGrabber.imageWidthOf(prev)) {
                            Log.i("IGGrab", "🔁 [شکار] \u0646\u0633\u062e\u0647\u0654 \u0628\u0632\u0631\u06af\u200c\u062a\u0631\u0650 $id: ${InstagramVideoGrabber.imageWidthOf(prev)} → ${InstagramVideoGrabber.imageWidthOf(url)}")
                            imgs[id] = url
                            return null
                        }
                    } else if (InstagramVideoGrabber.isImageUrl(url)) {
                        // تصویر ولی id نداره (آواتار/غیرِ t51-15): ضبط نمی‌شود.
                        Log.d("IGGrab", "🚫 [شکار] \u0639\u06a9\u0633\u0650 \u0631\u062f\u0634\u062f\u0647 (\u0622\u0648\u0627\u062a\u0627\u0631/\u063a\u06cc\u0631\u0650 t51-15): ${url.take(120)}")
                        return null
                    }
                    return null
                }
                // /m78/ is matched case-sensitively, while "audio" is matched case-insensitively.
                if (url.contains("/m78/", false) || url.contains("audio", true)) {
                    val aid = InstagramVideoGrabber.videoAssetId(url)
                    // put returns null only for a new asset id, so each id is queued once. A
                    // repeat just overwrites the URL.
                    if (audioIds.put(aid, url) == null) {
                        audioOrder.add(aid); lastMediaAt.set(System.currentTimeMillis())
                        Log.d("IGGrab", "sniffed audio #${audioOrder.size}")
                    }
                } else {
                    val id = InstagramVideoGrabber.videoAssetId(url)
                    // Each asset id keeps one URL per quality tag, and a later URL with the same
                    // tag replaces it.
                    val qmap = videoQualities.getOrPut(id) { ConcurrentHashMap() }
                    // putIfAbsent makes first sighting atomic, so an id enters videoOrder and
                    // slideOrder once even when requests race.
                    val isNew = videoSeen.putIfAbsent(id, true) == null
                    if (qmap.put(InstagramVideoGrabber.qualityTagOf(url), url) == null)
                        Log.d("IGGrab", "sniffed video $id ${InstagramVideoGrabber.qualityTagOf(url)}")
                    if (isNew) { videoOrder.add(id); slideOrder.add(Pair(true, id)); lastMediaAt.set(System.currentTimeMillis()) }
                }

                // ریلِ تک‌ویدیو: به‌محضِ رسیدنِ نسخهٔ پروگرسیو یا صدا، ادامه می‌دهیم.
                if (isReelLink && videoOrder.size == 1) {
                    // Reached only after audio or video requests, because every image path returns
                    // earlier. It applies while exactly one video id has been seen.
                    val id = videoOrder.peek()
                    val q = videoQualities[id]
                    // Takes the first tag in QUALITY_ORDER that is present for the id, else any
                    // stored URL, else null.
                    val bestUrl = q?.let { map -> InstagramVideoGrabber.QUALITY_ORDER.firstNotNullOfOrNull { map[it] } ?: map.values.firstOrNull() }
                    // Ready when that URL is progressive, or when any audio URL has already been
                    // captured.
                    val ready = bestUrl != null && (InstagramVideoGrabber.isProgressive(bestUrl) || audioOrder.isNotEmpty())
                    // Shares the once-only compareAndSet guard with the poller, so the coroutine
                    // is resumed at most once.
                    if (ready && resumed.compareAndSet(false, true) && cont.isActive) { cont.resume(Unit); return null }
                }
            }
        } catch (t: Throwable) { Log.e("IGGrab", "قلابِ شکار: ${t.message}") }
        return null
    }

    /**
     * Returning true cancels the navigation. URLs starting with "http" (https included) and empty
     * ones load, and any other scheme is blocked.
     */
    override fun shouldOverrideUrlLoading(v: WebView?, req: WebResourceRequest?): Boolean {
        val u = req?.url?.toString().orEmpty()
        // A null request or URL becomes empty here, and an empty URL is not blocked.
        val blocked = u.isNotEmpty() && !u.startsWith("http", ignoreCase = true)
        if (blocked) Log.d("IGGrab", "\u062f\u06cc\u067e\u200c\u0644\u06cc\u0646\u06a9 \u0628\u0644\u0627\u06a9 \u0634\u062f: ${u.take(60)}")
        return blocked
    }
}
