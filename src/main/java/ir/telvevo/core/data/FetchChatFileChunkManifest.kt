/*
 * Builds the URL of a chat file's chunk manifest and fetches it with OkHttp. It returns the same
 * ApkChunkManifest structure as the APK and banner fetches. The manifest path is encoded one
 * segment at a time so its slashes survive, and a non-blank token is added as a query parameter.
 * The client comes from ChatMedia.client and needs NetworkService.appContext. With no context, an
 * HTTP error, a null body or a parse failure, the result is null.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * For example, "my file+1" becomes "my+file%2B1" from URLEncoder and then "my%20file%2B1". A real
 * plus is already %2B, so only the pluses that came from spaces are replaced.
 */
private fun encodePathSegment(segment: String): String {
    // فاصله => %20 (نه +)، بقیه کاراکترها با URLEncoder percent-encode می‌شوند.
    return URLEncoder.encode(segment, "UTF-8").replace("+", "%20")
}

/**
 * manifest یک فایل chat.
 *
 * اگر file_token خالی نباشد، به URL اضافه می‌شود.
 */
suspend fun fetchChatFileChunkManifest(
    manifestPath: String,
    fileToken: String
): NetworkService.ApkChunkManifest? = withContext(Dispatchers.IO) {
    try {
        // For example, "a b/c.json" splits into "a b" and "c.json" and rejoins as "a%20b/c.json".
        // Empty segments from a leading or doubled slash stay empty, so those slashes are kept.
        val encodedPath = manifestPath.split("/").joinToString("/") { encodePathSegment(it) }
        // An empty or whitespace-only token adds no query string at all.
        val tokenQuery = if (fileToken.isNotBlank()) "?file_token=${URLEncoder.encode(fileToken, "UTF-8")}" else ""

        val url = "${NetworkService.BASE_URL}/Dubai/file_chat/$encodedPath$tokenQuery"
        // token در لاگ نوشته نمی‌شود
        Log.d("NetworkService", "🔎 fetch manifest URL=${url.substringBefore('?')}")

        // This is checked after the URL is built, so when there is no context no request is sent.
        val ctx = NetworkService.appContext ?: return@withContext null
        val req = okhttp3.Request.Builder().url(url).build()
        // use closes the response on every exit from the block, including the early return for an
        // unsuccessful code.
        val bodyText = ChatMedia.client(ctx).newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return@withContext null.also {
                Log.e("NetworkService", "❌ chat manifest HTTP ${resp.code}")
            }
            // A null body falls through to the elvis below and ends the function with null.
            resp.body?.string()
        } ?: return@withContext null

        // Debug: مشاهده محتوای response
        Log.d("NetworkService", "📄 manifest body (${bodyText.length} bytes): ${bodyText.take(300)}")

        val json = org.json.JSONObject(bodyText)
        val arr = json.getJSONArray("chunks")
        val chunks = mutableListOf<NetworkService.ApkChunkPiece>()
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            chunks.add(
                NetworkService.ApkChunkPiece(
                    index = o.getInt("index"),
                    sha1 = o.getString("sha1"),
                    size = o.getLong("size")
                )
            )
        }

        NetworkService.ApkChunkManifest(
            fileName = json.getString("fileName"),
            totalSize = json.getLong("totalSize"),
            chunkSize = json.getLong("chunkSize"),
            totalChunks = json.getInt("totalChunks"),
            fullSha256 = json.getString("fullSha256"),
            chunks = chunks
        )
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ fetchChatFileChunkManifest error: ${e.message}")
        null
    }
}
