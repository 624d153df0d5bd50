/*
 * Fetches a firmware version string from the configured server with a single blocking GET request.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL

/** نسخهٔ فریمور سرور را واکشی می‌کند (روی thread شبکه اجرا کنید). */
fun fetchFirmwareVersion(context: Context, dt: String): String? {
    return runCatching {
        val url = URL(ServerConfig.getBaseUrl(context) + "/firmware/$dt/version")
        val conn = (url.openConnection() as HttpURLConnection).apply {
            connectTimeout = 6000; readTimeout = 6000; requestMethod = "GET"
        }
        try {
            // A 200 response gives the trimmed body and any other status gives an empty string;
            // runCatching turns any thrown failure, including a 6000 ms timeout, into null.
            if (conn.responseCode == 200)
                conn.inputStream.bufferedReader().readText().trim()
            else ""
        } finally { conn.disconnect() }
    }.getOrNull()
}
