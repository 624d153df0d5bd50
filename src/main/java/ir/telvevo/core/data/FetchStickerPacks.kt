package ir.telvevo.core.data

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unlike the other fetchers, failure throws instead of returning null. Any non-200 code becomes
 * IOException("HTTP <code>").
 */
@Throws(IOException::class)
suspend fun fetchStickerPacks(token: String): String = withContext(Dispatchers.IO) {
    var conn: HttpURLConnection? = null
    try {
        conn = (URL("${NetworkService.BASE_URL}/api/sticker-packs").openConnection() as HttpURLConnection)
            .apply {
                requestMethod = "GET"
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Accept", "application/json")
                connectTimeout = 10_000
                readTimeout = 15_000
            }
        val code = conn.responseCode
        if (code != 200) {
            NetworkService.logError("fetchStickerPacks: HTTP $code")
            throw IOException("HTTP $code")
        }
        conn.inputStream.bufferedReader().use { it.readText() }
    } finally {
        conn?.disconnect()
    }
}
