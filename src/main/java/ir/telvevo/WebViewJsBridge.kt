package ir.telvevo

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** پل JavaScript که صفحهٔ وب با آن WebView را رفرش می‌کند یا سوآپ-رفرش را خاموش می‌کند. */
internal class WebViewJsBridge(private val webView: WebView) {

    @JavascriptInterface
    fun reload() {
        // JavaScript interface calls arrive off the UI thread, so WebView calls are posted to the
        // WebView's own thread.
        webView.post {
            webView.reload()
        }
    }

    @JavascriptInterface
    fun set(value: Boolean) {
        // مقدار ورودی استفاده نمی‌شود؛ سوآپ-رفرشِ والد همیشه خاموش می‌شود.
        webView.post {
            (webView.parent as? SwipeRefreshLayout)?.isEnabled = false
        }
    }
}
