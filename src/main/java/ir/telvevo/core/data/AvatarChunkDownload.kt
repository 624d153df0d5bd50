/*
 * Downloads an avatar as server-defined chunks into a ".part" file, checking each chunk's size and
 * SHA-1 and then the whole file's SHA-256 before moving it onto outputFile. A chunk-info request
 * comes first, and then every index is fetched in order, with the token sent as an auth_token
 * cookie. Nothing is resumed, and any failure deletes the partial file and returns false.
 */
package ir.telvevo.core.data

import android.util.Log

import java.io.File

// ══════════════ AVATAR: Chunked Download ══════════════
private suspend fun NetworkService.downloadAvatarChunked(
    avatarPath: String,
    baseUrl: String,
    outputFile: File,
    token: String
): Boolean {
    return try {
        val encodedPath = java.net.URLEncoder.encode(avatarPath, "UTF-8")
        val infoConn = java.net.URL("$baseUrl/avatar/chunk-info?path=$encodedPath")
            .openConnection() as java.net.HttpURLConnection
        infoConn.connectTimeout = 10000; infoConn.readTimeout = 10000
        infoConn.setRequestProperty("Cookie", "auth_token=$token")
        if (infoConn.responseCode != 200) { infoConn.disconnect(); return false }
        val ci = org.json.JSONObject(infoConn.inputStream.bufferedReader().readText())
        infoConn.disconnect()

        val totalChunks = ci.optInt("totalChunks", 0)
        val fullSha256  = ci.optString("fullSha256", "")
        val totalSize   = ci.optLong("totalSize", 0L)
        // The chunk size defaults to 5 MiB when it is absent; chunk 2 then starts at offset
        // 10485760.
        val chunkSize   = ci.optLong("chunkSize", (5 * 1024 * 1024).toLong())
        val chunksArr   = ci.optJSONArray("chunks") ?: return false
        if (totalChunks == 0) return false

        val tmpFile = File(outputFile.parent, "${outputFile.name}.part")
        val raf = java.io.RandomAccessFile(tmpFile, "rw")
        // Pre-sizing happens only when totalSize is known. If it fails, the partial file is
        // removed before the exception reaches the outer catch.
        if (totalSize > 0) try { raf.setLength(totalSize) } catch (e: Exception) { raf.close(); tmpFile.delete(); throw e }

        try {
            for (i in 0 until totalChunks) {
                val cInfo   = chunksArr.optJSONObject(i) ?: run { raf.close(); tmpFile.delete(); return false }
                val expSha1 = cInfo.optString("sha1", "")
                val expSize = cInfo.optInt("size", 0)
                var written = false
                // Each chunk gets up to three attempts with no delay. A non-200 response or a
                // chunk that fails the checks uses up one attempt, and after three the whole
                // download is abandoned.
                for (attempt in 1..3) {
                    val conn = java.net.URL("$baseUrl/avatar/chunk?path=$encodedPath&index=$i")
                        .openConnection() as java.net.HttpURLConnection
                    conn.connectTimeout = 10000; conn.readTimeout = 30000
                    conn.setRequestProperty("Cookie", "auth_token=$token")
                    if (conn.responseCode != 200) { conn.disconnect(); continue }
                    val bytes = conn.inputStream.readBytes(); conn.disconnect()
                    // Both the byte count and the exact SHA-1 string must match before the bytes
                    // are written at i * chunkSize.
                    if (bytes.size == expSize && sha1Hex(bytes) == expSha1) {
                        raf.seek(i * chunkSize); raf.write(bytes); written = true; break
                    }
                }
                if (!written) { raf.close(); tmpFile.delete(); return false }
            }
        } catch (e: Exception) {
            raf.close(); tmpFile.delete(); return false
        }
        raf.close()

        // An empty fullSha256 skips the whole-file check.
        if (fullSha256.isNotEmpty() && sha256HexOfFile(tmpFile) != fullSha256) {
            tmpFile.delete(); return false
        }
        // The existing avatar is replaced only after every check has passed.
        if (outputFile.exists()) outputFile.delete()
        tmpFile.renameTo(outputFile)
        true
    } catch (e: Exception) {
        Log.e("NetworkService", "downloadAvatarChunked error: ${e.message}")
        false
    }
}
