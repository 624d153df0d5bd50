/*
 * Downloads a whole file from the server's download_file endpoint into memory with a single GET.
 * It returns the body on HTTP 200 and otherwise throws. Every exception is logged and rethrown,
 * and the connection is disconnected on every path.
 */
package ir.telvevo.core.data

import java.net.HttpURLConnection
import java.net.URL

internal suspend fun NetworkService.downloadFile(fileLink: String): ByteArray {
    // fileLink is appended unchanged as the path query value.
    val downloadUrl = BASE_URL + "/download_file?path=" + fileLink
    logDebug("Starting file download from: $downloadUrl")

    val url = URL(downloadUrl)
    val connection = url.openConnection() as HttpURLConnection
    connection.requestMethod = "GET"

    try {
        val responseCode = connection.responseCode
        logDebug("Download response code: $responseCode")

        if (responseCode == HttpURLConnection.HTTP_OK) {
            // The entire body is read into one byte array.
            val bytes = connection.inputStream.use {
                val data = it.readBytes()
                logDebug("Download complete. File name: $fileLink")
                logDebug("Download size: ${data.size} bytes")
                data
            }

            return bytes
        } else {
            val errorMsg = "Download failed with code: $responseCode"
            logError(errorMsg)
            // This exception is caught just below, logged a second time, and rethrown to the
            // caller.
            throw Exception(errorMsg)
        }
    } catch (e: Exception) {
        logError("Failed to download file", e)
        throw e
    } finally {
        connection.disconnect()
    }
}
