/*
 * Fetches one file from the server with a single GET on the download_images endpoint and returns
 * the whole body only on HTTP 200. Any other status or I/O error is logged and rethrown, and the
 * connection is closed either way.
 */
package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL

/**
 * دانلود تصاویر شما از سرور.
 */
suspend fun downloadImages(fileLink: String): ByteArray {
    val cleanFileName = NetworkService.processPath(fileLink)
    val endpoint = "/download_images?path=$cleanFileName"
    val url = URL("${NetworkService.BASE_URL}$endpoint")
    
    NetworkService.logDebug("Starting images download from: $url")
    
    val conn = url.openConnection() as HttpURLConnection
    conn.requestMethod = "GET"
    return try {
        val responseCode = conn.responseCode
        NetworkService.logDebug("Download response code: $responseCode")
        if (responseCode == 200) {
            // The body is read fully into memory, and use closes the stream even if reading fails.
            val bytes = conn.inputStream.use { it.readBytes() }
            NetworkService.logDebug("Download complete. Images file name: $cleanFileName")
            NetworkService.logDebug("Download size: ${bytes.size} bytes")
            bytes
        } else {
            val err = "Images download failed with code: $responseCode"
            NetworkService.logError(err)
            // Thrown inside the try, so the catch below logs this failure a second time before
            // rethrowing it.
            throw Exception(err)
        }
    } catch (e: Exception) {
        NetworkService.logError("Failed to download images file", e)
        throw e
    } finally {
        conn.disconnect()
    }
}
