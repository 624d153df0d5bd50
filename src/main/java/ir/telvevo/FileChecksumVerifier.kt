/*
 * Checks a chat file's integrity in two steps. computeFileSha1 streams a local content Uri through
 * SHA-1 on the IO dispatcher and returns lowercase hex. verifyOnServer posts that hash and the
 * file's identifying fields as a multipart form to the configured server, which replies whether
 * its own hash of the stored copy matches. Neither function throws: failures come back as null or
 * as a VerifyResult with success false and a message.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.util.Log

import ir.telvevo.core.network.ServerConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * تایید SHA-1 یکپارچگی فایل: محاسبهٔ SHA-1 فایل محلی و مقایسه با
 * مقدار محاسبه‌شده روی سرور.
 */
object FileChecksumVerifier {

    private const val TAG = "ChecksumVerifier"

    /**
     * success is false for any HTTP error or exception, and match is then also false, so a false
     * match only means a mismatch when success is true.
     */
    data class VerifyResult(
        val success: Boolean,   // سرور پاسخ موفق داد؟
        val match: Boolean,     // SHA فرستاده‌شده با مقدار سرور یکی‌ه؟
        val calculated: String?, // SHA محاسبه‌شده‌ی سمت سرور (برای گزارش)
        val errorMessage: String? = null
    )

    private fun verifyServerBaseUrl(context: Context): String =
        ServerConfig.getBaseUrl(context)

    /** SHA-1 lowercase hex فایل محلی روی uri. در صورت خطا null. */
    suspend fun computeFileSha1(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        try {
            val digest = java.security.MessageDigest.getInstance("SHA-1")
            val buffer = ByteArray(65536)
            // use closes the stream even on the early return, and a null stream yields null rather
            // than the hash of an empty file.
            context.contentResolver.openInputStream(uri).use { input ->
                if (input == null) {
                    Log.e(TAG, "❌ openInputStream returned null برای $uri")
                    return@withContext null
                }
                while (true) {
                    val r = input.read(buffer)
                    // Stops when read returns -1 at end of stream; each chunk of up to 64 KiB is
                    // folded into the digest.
                    if (r <= 0) break
                    digest.update(buffer, 0, r)
                }
            }
            val bytes = digest.digest()
            val sb = StringBuilder(bytes.size * 2)
            // Each of the 20 digest bytes becomes two hex digits, e.g. byte -1 formats as "ff",
            // giving a 40-character string.
            for (b in bytes) sb.append(String.format("%02x", b))
            sb.toString()
        } catch (e: Exception) {
            Log.e(TAG, "❌ خطا در محاسبه SHA-1: ${e.message}", e)
            null
        }
    }

    /**
     * به سرور می‌گه فایل ذخیره‌شده رو SHA-1 کنه و با expectedSha1
     * مقایسه کنه.
     */
    suspend fun verifyOnServer(
        context: Context,
        fileName: String,
        senderUsername: String,
        senderMobile: String,
        receiverUsername: String,
        receiverMobile: String,
        expectedSha1: String,
        subFolder: String = "documents"
    ): VerifyResult = withContext(Dispatchers.IO) {
        // Declared outside try so the catch block can disconnect a connection that was opened
        // before the failure.
        var openedConnection: java.net.HttpURLConnection? = null
        try {
            val boundary = "Boundary-${System.currentTimeMillis()}"
            val url = java.net.URL("${verifyServerBaseUrl(context)}/verify_chat_file_checksum")
            val connection = url.openConnection() as java.net.HttpURLConnection
            openedConnection = connection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15000
            connection.readTimeout = 120000

            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")

            connection.outputStream.use { os ->
                fun writeField(name: String, value: String) {
                    os.write("--$boundary\r\n".toByteArray(Charsets.UTF_8))
                    os.write("Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray(Charsets.UTF_8))
                    os.write("$value\r\n".toByteArray(Charsets.UTF_8))
                }
                writeField("fileName", fileName)
                writeField("senderUsername", senderUsername)
                writeField("senderMobile", senderMobile)
                writeField("receiverUsername", receiverUsername)
                writeField("receiverMobile", receiverMobile)
                // Lowercased to match the hex that computeFileSha1 produces.
                writeField("expectedSha1", expectedSha1.lowercase())
                writeField("subFolder", subFolder)
                // The closing delimiter ends the multipart body; only text fields are sent, no
                // file content.
                os.write("--$boundary--\r\n".toByteArray(Charsets.UTF_8))
                os.flush()
            }

            // responseCode sends the request; for a non-2xx status inputStream throws, so the body
            // is read from errorStream instead, or is empty if that is null.
            val code = connection.responseCode
            val response = try {
                connection.inputStream.bufferedReader(Charsets.UTF_8).readText()
            } catch (_: Exception) {
                connection.errorStream?.bufferedReader(Charsets.UTF_8)?.readText().orEmpty()
            }
            connection.disconnect()

            if (code !in 200..299) {
                Log.w(TAG, "⚠️ verify failed code=$code body=$response")
                return@withContext VerifyResult(false, false, null, "HTTP $code")
            }

            // A 2xx body that is not valid JSON throws into the catch and becomes a failed result;
            // a missing match key counts as no match, and an empty calculated becomes null.
            val json = JSONObject(response)
            val match = json.optBoolean("match", false)
            val calculated = json.optString("calculated", "")
            Log.d(TAG, if (match) "✅ verify match: $fileName" else "❌ verify MISMATCH: expected=$expectedSha1 got=$calculated")
            VerifyResult(true, match, calculated.ifEmpty { null })
        } catch (e: Exception) {
            // خطا throw نمی‌شه و در نتیجه برگردونده می‌شه
            Log.e(TAG, "❌ خطا در verify: ${e.message}", e)
            // Covers failures that happen before the disconnect above.
            openedConnection?.disconnect()
            VerifyResult(false, false, null, e.message)
        }
    }
}
