/*
 * Downloads and parses the chunk manifest of an APK from the server's chunk-info endpoint. It runs
 * on the IO dispatcher, so it can be called from any coroutine. The JSON body becomes an
 * ApkChunkManifest whose chunks list keeps the server's array order. A non-200 status or any
 * exception yields null and stores a readable reason in NetworkService.lastApkDownloadError for
 * the caller to show.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * دریافت manifest chunk‌های یک APK از سرور.
 */
suspend fun fetchApkChunkManifest(filename: String): NetworkService.ApkChunkManifest? =
    withContext(Dispatchers.IO) {
        try {
            // Encoding the name keeps characters such as '/' or '?' from changing the path.
            // URLEncoder turns spaces into '+'.
            val encodedName = URLEncoder.encode(filename, "UTF-8")
            val url = URL("${NetworkService.BASE_URL}/apk/chunk-info/$encodedName")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 15_000
            conn.readTimeout = 30_000
            conn.requestMethod = "GET"

            // The finally block disconnects on every exit from this inner try, including the early
            // return on a non-200 code and a failed read.
            val response = try {
                if (conn.responseCode != 200) {
                    Log.e("NetworkService", "❌ manifest HTTP ${conn.responseCode}")
                    NetworkService.lastApkDownloadError = "سرور کد ${conn.responseCode} داد"
                    // This leaves the whole function with null, and the finally block below still
                    // runs first.
                    return@withContext null
                }

                conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } finally {
                conn.disconnect()
            }

            // A missing key or wrong type makes the getX calls throw JSONException. The outer
            // catch handles it, so a malformed manifest also gives null.
            val json = JSONObject(response)
            val arr = json.getJSONArray("chunks")
            val chunks = mutableListOf<NetworkService.ApkChunkPiece>()
            // Each chunk's index is read from its own object, not taken from the loop counter i.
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
            Log.e("NetworkService", "❌ fetchApkChunkManifest error: ${e.message}")
            NetworkService.lastApkDownloadError = "اتصال: ${e.javaClass.simpleName}: ${e.message}"
            null
        }
    }
