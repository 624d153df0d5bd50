/*
 * Fetches the chunk manifest for a banner file from a server base URL supplied by the caller. It
 * uses the same JSON layout and the same ApkChunkManifest result type as the APK manifest fetch.
 * Its timeouts are shorter than the APK ones. Failures only log and return null, and unlike the
 * APK fetch no error text is stored in NetworkService.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun fetchBannerChunkManifest(
            filename: String,
            baseUrl: String
        ): NetworkService.ApkChunkManifest? = withContext(Dispatchers.IO) {
            try {
                val encodedName = URLEncoder.encode(filename, "UTF-8")
                // baseUrl is used as given, so a trailing slash on it produces a double slash
                // before "api".
                val url = URL("$baseUrl/api/banner/chunk-info/$encodedName")
                val conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = 8_000
                conn.readTimeout = 15_000
                conn.requestMethod = "GET"

                // Reading responseCode sends the request. Any status other than 200, including
                // other 2xx codes, disconnects and returns null.
                if (conn.responseCode != 200) {
                    Log.e("NetworkService", "❌ banner manifest HTTP ${conn.responseCode}")
                    conn.disconnect()
                    return@withContext null
                }

                // bufferedReader() with no argument decodes as UTF-8, and readText holds the whole
                // body in memory before parsing.
                val response = conn.inputStream.bufferedReader().readText()
                conn.disconnect()

                val json = JSONObject(response)
                val arr = json.getJSONArray("chunks")
                val chunks = mutableListOf<NetworkService.ApkChunkPiece>()
                // A chunks array of three objects yields three ApkChunkPiece entries in the same
                // order, and an empty array yields an empty list rather than an error.
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    chunks.add(NetworkService.ApkChunkPiece(
                        index = o.getInt("index"),
                        sha1 = o.getString("sha1"),
                        size = o.getLong("size")
                    ))
                }

                // totalChunks and totalSize are taken from the JSON as sent and are not checked
                // against the chunks list here.
                NetworkService.ApkChunkManifest(
                    fileName = json.getString("fileName"),
                    totalSize = json.getLong("totalSize"),
                    chunkSize = json.getLong("chunkSize"),
                    totalChunks = json.getInt("totalChunks"),
                    fullSha256 = json.getString("fullSha256"),
                    chunks = chunks
                )
            } catch (e: Exception) {
                Log.e("NetworkService", "❌ fetchBannerChunkManifest error: ${e.message}")
                null
            }
        }
