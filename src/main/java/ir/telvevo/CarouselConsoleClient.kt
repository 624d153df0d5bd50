/*
 * Watches WebView console output, logs only messages starting with IGCAR, and sets the shared
 * carouselDone flag once one of them contains done, so other code can poll it.
 */
package ir.telvevo

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import java.util.concurrent.atomic.AtomicBoolean

// ───── کنسولِ صفحه (IGCAR …) ─────
class CarouselConsoleClient(private val carouselDone: AtomicBoolean) : WebChromeClient() {
    override fun onConsoleMessage(msg: ConsoleMessage?): Boolean {
        val text = msg?.message() ?: ""
        if (text.startsWith("IGCAR")) {
            Log.i("IGGrab", "🎠 $text")
            if (text.contains("done")) carouselDone.set(true)
        }
        return true
    }
}
