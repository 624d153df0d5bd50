/*
 * Re-injects three page scripts into the WebView held in the ref, repeating every 600 ms. The
 * scripts are a codec-support hook, a "continue on web" clicker and a carousel stepper. Each run
 * bumps ticks and reposts itself on the shared main handler until ticks reaches 45. When the ref
 * holds null, a run only counts and reposts.
 */
package ir.telvevo

import android.webkit.WebView

import kotlin.jvm.internal.Ref

/**
 * درایورِ ~۲۷ ثانیه: هر ۶۰۰ms قلابِ کدک، «ادامه در وب» و ورق‌زدنِ کاروسل را
 * دوباره تزریق می‌کند (حداکثر ۴۵ تیک).
 */
class SniffDriverRunnable(
    private val web: Ref.ObjectRef<WebView?>
) : Runnable {
    /**
     * Run counter, starting at 0 and read only by run(). The run that raises it to 45 does not
     * repost.
     */
    var ticks = 0
    override fun run() {
        ticks++
        try {
            // Makes MediaSource, ManagedMediaSource and canPlayType report no support for any type
            // matching vp8, vp9, av01 or opus, and defers other types to the originals. Each
            // repeat wraps the already-wrapped function again, which leaves the same result.
            web.element?.evaluateJavascript("(function(){try{var bad=/vp0?9|vp8|av01|opus/i;if(window.MediaSource&&MediaSource.isTypeSupported){var o=MediaSource.isTypeSupported.bind(MediaSource);MediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:o(t);};}if(window.ManagedMediaSource&&ManagedMediaSource.isTypeSupported){var m=ManagedMediaSource.isTypeSupported.bind(ManagedMediaSource);ManagedMediaSource.isTypeSupported=function(t){return bad.test(String(t))?false:m(t);};}var c=HTMLMediaElement.prototype.canPlayType;HTMLMediaElement.prototype.canPlayType=function(t){return bad.test(String(t))?'':c.call(this,t);};}catch(e){}})()", null)
            // Guarded by a window flag, so it starts once per document. Every 300 ms for up to 61
            // tries, it clicks the nearest link or button around the first element whose text
            // holds either label.
            web.element?.evaluateJavascript("(function(){try{if(window.__onpCont)return;window.__onpCont=1;function go(){var e=document.querySelectorAll('a,button,div[role=button],span');for(var i=0;i<e.length;i++){var t=(e[i].textContent||'').trim();var l=t.toLowerCase();if(t.indexOf('\u0627\u062f\u0627\u0645\u0647 \u062f\u0631 \u0648\u0628')>=0||l.indexOf('continue on web')>=0){(e[i].closest('a,button,[role=button]')||e[i]).click();return true;}}return false;}var n=0;var iv=setInterval(function(){n++;if(go()||n>60)clearInterval(iv);},300);}catch(e){}})()", null)
            // Also guarded by a window flag. Every 900 ms for 12 steps, it clicks a Next button,
            // or dispatches ArrowRight when none exists, and logs IGCAR lines with the image
            // count.
            web.element?.evaluateJavascript("(function(){try{if(window.__onpCar)return;window.__onpCar=1;console.log('IGCAR start');var n=0;var iv=setInterval(function(){n++;if(n>12){clearInterval(iv);  console.log('IGCAR done clicks='+n+' imgs='+document.querySelectorAll('article img,img[srcset]').length);  return;}var b=document.querySelector('button[aria-label=\"Next\"],button[aria-label=\"\u0628\u0639\u062f\u06cc\"],[aria-label=\"Next\"]');if(b){b.click();  console.log('IGCAR click#'+n+' ok imgs='+document.querySelectorAll('article img,img[srcset]').length);}else{try{document.body.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowRight',bubbles:true}));}catch(e){}  console.log('IGCAR click#'+n+' NO-BUTTON (fallback ArrowRight) imgs='+document.querySelectorAll('article img,img[srcset]').length);}},900);}catch(e){console.log('IGCAR err '+e);}})()", null)
        } catch (_: Throwable) {}
        // Tick 1 is the first run and tick 45 ends the chain, so 44 reposts × 600 ms ≈ 26.4 s
        // follow the first run.
        if (ticks < 45) InstagramVideoGrabber.mainHandler.postDelayed(this, 600L)
    }
}
