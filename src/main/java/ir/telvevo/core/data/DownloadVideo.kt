/*
 * Fetches a whole video from the server's download_video endpoint and returns the response body as
 * a byte array. The server path is sent URL-encoded in the path query parameter. Any non-200
 * status or I/O error is logged and rethrown, and the connection is disconnected on every exit.
 */
package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * دانلود فایل ویدئو از سرور
 *
 * @param fileLink مسیر فایل روی سرور (به عنوان query parameter)
 * @return داده‌های باینری ویدئو
 */
@Throws(Exception::class)
fun NetworkService.downloadVideo(fileLink: String): ByteArray {
    val url = URL("${NetworkService.BASE_URL}/download_video?path=${URLEncoder.encode(fileLink, "UTF-8")}")
    NetworkService.logDebug("Starting video download from: $url")

    val connection = url.openConnection() as HttpURLConnection
    connection.requestMethod = "GET"

    try {
        val responseCode = connection.responseCode
        NetworkService.logDebug("Download response code: $responseCode")

        if (responseCode != HttpURLConnection.HTTP_OK) {
            val msg = "Video download failed with code: $responseCode"
            NetworkService.logError(msg, null)
            throw Exception(msg)
        }

        // خواندن کامل داده‌ها
        val videoData = connection.inputStream.use { inputStream ->
            inputStream.readBytes()
        }

        NetworkService.logDebug("Download complete. Video file: $fileLink")
        NetworkService.logDebug("Download size: ${videoData.size} bytes")
        return videoData
    } catch (e: Exception) {
        NetworkService.logError("Failed to download video file", e)
        // The original exception is rethrown after logging. The non-200 exception thrown above is
        // therefore logged twice, once there and once here.
        throw e
    } finally {
        connection.disconnect()
    }
}
