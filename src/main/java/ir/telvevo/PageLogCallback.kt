/*
 * Logs each evaluateJavascript result string to logcat under the IGGrab tag.
 */
package ir.telvevo

import android.util.Log
import android.webkit.ValueCallback

// پاسخِ evaluateJavascript لاگ می‌شود.
object PageLogCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) { Log.i("IGGrab", "📄 صفحه: $value") }
}
