/*
 * Sends a request to the server's delete_chat_file endpoint asking it to remove one chat file, and
 * reports the answer as a DeleteResult. deleteOnServer runs on the IO dispatcher and checks the
 * required fields first. It then writes a hand-built multipart body, reads the status and the
 * reply text, and always disconnects. Last, it turns a 2xx JSON reply, an HTTP error or any
 * exception into a result instead of throwing. extractFileNameFromUrl stands apart from the
 * request and shares no state with it.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.network.ServerConfig
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * متد `deleteOnServer(...)` درخواست حذف فایل چت را به سرور (delete_chat_file)
 * به‌صورت multipart/form-data می‌فرستد.
 */
object ChatFileDeleter {

    private const val TAG = "ChatFileDeleter"

    /**
     * success is true only for a 2xx reply. deleted and alreadyGone are read from its JSON and
     * stay false on every failure, and errorMessage is set only when success is false.
     */
    data class DeleteResult(
        val success: Boolean,
        val deleted: Boolean,
        val alreadyGone: Boolean = false,
        val errorMessage: String? = null
    )

    private fun deleteServerBaseUrl(context: Context): String = ServerConfig.getBaseUrl(context)

    suspend fun deleteOnServer(
        context: Context,
        fileName: String,
        senderUsername: String,
        senderMobile: String,
        receiverUsername: String,
        receiverMobile: String,
        subFolder: String = "documents"
    ): DeleteResult = withContext(Dispatchers.IO) {
        /**
         * Only the file name and both mobiles are required; the usernames may be blank. A missing
         * value returns at once, without opening a connection.
         */
        if (fileName.isBlank() || senderMobile.isBlank() || receiverMobile.isBlank()) {
            return@withContext DeleteResult(false, false, errorMessage = tr("chatx.missing_params", "پارامترهای ناقص"))
        }
        try {
            // Values are written raw, with no escaping, so this time-based boundary must not occur
            // inside any field value.
            val boundary = "Boundary-" + System.currentTimeMillis()
            val url = URL("${deleteServerBaseUrl(context)}/delete_chat_file")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = 15000
                readTimeout = 30000
                setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            }

            // Each part is a delimiter line, a Content-Disposition header, a blank line, then the
            // value ending in CRLF. Kotlin's toByteArray encodes as UTF-8.
            fun writeField(out: OutputStream, name: String, value: String) {
                out.write("--$boundary\r\n".toByteArray())
                out.write("Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray())
                out.write("$value\r\n".toByteArray())
            }

            val (code, respText) = try {
            conn.outputStream.use { out ->
                writeField(out, "fileName",         fileName)
                writeField(out, "senderUsername",   senderUsername)
                writeField(out, "senderMobile",     senderMobile)
                writeField(out, "receiverUsername", receiverUsername)
                writeField(out, "receiverMobile",   receiverMobile)
                writeField(out, "subFolder",        subFolder)
                // The trailing "--" after the boundary marks the end of the multipart body.
                out.write("--$boundary--\r\n".toByteArray())
                out.flush()
            }

            val code = conn.responseCode
            // For error statuses, inputStream throws, so the body is read from errorStream
            // instead. A null errorStream yields an empty string.
            val respText = try {
                conn.inputStream.bufferedReader().readText()
            } catch (_: Exception) {
                conn.errorStream?.bufferedReader()?.readText() ?: ""
            }
            code to respText
            } finally {
                conn.disconnect()
            }

            if (code in 200..299) {
                // A 2xx reply whose body is not a JSON object makes this throw, which ends as a
                // failed result. Missing keys read as false.
                val j = JSONObject(respText)
                val deleted = j.optBoolean("deleted", false)
                val alreadyGone = j.optBoolean("alreadyGone", false)
                Log.d(TAG, "✅ delete OK: $fileName deleted=$deleted alreadyGone=$alreadyGone")
                DeleteResult(success = true, deleted = deleted, alreadyGone = alreadyGone)
            } else {
                Log.w(TAG, "⚠️ delete failed code=$code body=$respText")
                // Only the status code goes into errorMessage, e.g. "HTTP 404". The response body
                // is only logged.
                DeleteResult(false, false, errorMessage = "HTTP $code")
            }
        } catch (e: Exception) {
            // Malformed URLs, the 15 s connect and 30 s read timeouts, and JSON errors all end
            // here as success=false carrying the exception message.
            Log.e(TAG, "❌ خطا در delete: ${e.message}", e)
            DeleteResult(false, false, errorMessage = e.message)
        }
    }

    /** basename فایل را از URL استخراج و decode می‌کند؛ اگر خالی باشد یا خطا رخ دهد null برمی‌گرداند. */
    fun extractFileNameFromUrl(url: String): String? = try {
        val clean = url.substringBefore('?').substringBefore('#')
        // With no slash, the whole string is the base. A trailing slash leaves an empty base, so
        // null is returned.
        val base = clean.substringAfterLast('/', clean)
        if (base.isBlank()) null else URLDecoder.decode(base, "UTF-8")
    } catch (_: Exception) { null }
}
