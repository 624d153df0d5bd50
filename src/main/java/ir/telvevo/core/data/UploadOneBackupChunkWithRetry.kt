package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NetworkService {

    private const val TAG = "NetworkService"

    /**
     * یک چانک از فایل بکاپ را با multipart آپلود می‌کند و در صورت خطا با backoff دوباره تلاش می‌کند.
     * خروجی: "COMPLETE" وقتی سرور کامل‌شدن را اعلام کند، "NOT_SUPPORTED" برای 404،
     * رشتهٔ خالی برای موفقیت عادی و null وقتی خواندن چانک شکست بخورد یا تلاش‌ها تمام شوند.
     */
    private suspend fun uploadOneBackupChunkWithRetry(
        context: Context, fileUri: Uri, chunkIdx: Int, chunkSize: Int, totalChunks: Int,
        fileName: String, fullSha256: String, username: String, token: String, maxRetries: Int
    ): String? = withContext(Dispatchers.IO) {
        // If maxRetries is zero or less, nothing is sent and the result is null.
        var attempt = 0
        while (attempt < maxRetries) {
            val tryNo = attempt + 1
            try {
                // Offset is computed as a Long because, for example, chunk 3000 with a 1 MiB chunk
                // size would overflow Int. A failed read returns null at once, without retrying.
                val chunk = readChunk(context, fileUri, chunkIdx.toLong() * chunkSize, chunkSize)
                    ?: return@withContext null
                val checksum = sha1Hex(chunk)

                val boundary = "Boundary-${System.currentTimeMillis()}-$chunkIdx"
                val sb = StringBuilder()
                fun field(name: String, value: String) {
                    sb.append("--$boundary\r\n")
                    sb.append("Content-Disposition: form-data; name=\"$name\"\r\n\r\n")
                    sb.append("$value\r\n")
                }
                field("fileName", fileName)
                field("chunkIndex", chunkIdx.toString())
                field("totalChunks", totalChunks.toString())
                field("checksum", checksum)
                field("sha256", fullSha256)
                field("gzipped", "1")
                field("username", username)
                field("platform", "android")
                val head = sb.append("--$boundary\r\n")
                    .append("Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk_$chunkIdx\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n")
                    .toString()
                    .toByteArray(Charsets.UTF_8)
                val tail = "\r\n--$boundary--\r\n".toByteArray(Charsets.UTF_8)

                val conn = URL("$BASE_URL/api/backup/upload-chunk").openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.connectTimeout = 15000
                conn.readTimeout = 60000
                // Declared length must equal the exact byte count of head, chunk and tail. Head
                // and tail are measured as UTF-8 bytes, so non-ASCII names or usernames are
                // counted correctly.
                conn.setFixedLengthStreamingMode(head.size.toLong() + chunk.size + tail.size)
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                conn.setRequestProperty("Authorization", "Bearer $token")
                conn.setRequestProperty("Cookie", "auth_token=$token")

                // اگر ارسال ۳۰ ثانیه پیشرفتی نداشت، اتصال قطع می‌شود تا تلاش بعدی شروع شود
                val lastProgress = AtomicLong(System.currentTimeMillis())
                val writing = AtomicBoolean(true)
                // Runs as a child of the withContext scope. Calling disconnect from here makes the
                // blocked write throw, and the outer catch then schedules a retry.
                val stallWatchdog = launch {
                    while (isActive && writing.get()) {
                        delay(5000L)
                        // Polls every 5 s, so a stall is caught between 30 and about 35 seconds.
                        if (writing.get() && System.currentTimeMillis() - lastProgress.get() > 30000L) {
                            Log.w(TAG, "🐕 backup چانک $chunkIdx: ۳۰ثانیه بدونِ پیشرفت — قطعِ اتصال برای تلاشِ مجدد")
                            conn.disconnect()
                            break
                        }
                    }
                }

                try {
                    conn.outputStream.use { out ->
                        out.write(head)
                        var offset = 0
                        while (offset < chunk.size) {
                            // 64 KiB slices let lastProgress advance during large chunks.
                            val n = minOf(65536, chunk.size - offset)
                            out.write(chunk, offset, n)
                            offset += n
                            lastProgress.set(System.currentTimeMillis())
                        }
                        out.write(tail)
                        out.flush()
                    }
                } catch (t: Throwable) {
                    // Without this cancel, withContext would keep waiting for the child loop
                    // before the exception could propagate.
                    writing.set(false)
                    stallWatchdog.cancel()
                    throw t
                }
                writing.set(false)
                stallWatchdog.cancel()

                val code = conn.responseCode
                // inputStream throws for error statuses, so the body is read from errorStream,
                // which may be null.
                val resp = try {
                    conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                } catch (e: Exception) {
                    (try {
                        conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText()
                    } catch (e2: Exception) {
                        ""
                    }) ?: ""
                }
                conn.disconnect()

                // A 404 is returned without retrying.
                if (code == 404) return@withContext "NOT_SUPPORTED"
                if (code == 200) {
                    return@withContext try {
                        // A 200 response with a body that is not JSON still counts as ordinary
                        // success.
                        if (JSONObject(resp).optBoolean("complete")) "COMPLETE" else ""
                    } catch (e: Exception) {
                        ""
                    }
                }
                Log.w(TAG, "⚠️ backup چانک $chunkIdx code=$code resp=${resp.take(200)} (تلاش $tryNo/$maxRetries)")
                backupDiag?.invoke(
                    "bkp_chunk_http",
                    "chunk=$chunkIdx/$totalChunks try=$tryNo code=$code ${resp.take(80)}"
                )
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ backup چانک $chunkIdx خطا: ${e.message} (تلاش $tryNo/$maxRetries)")
                backupDiag?.invoke(
                    "bkp_chunk_err",
                    "chunk=$chunkIdx/$totalChunks try=$tryNo ${e.javaClass.simpleName}: ${e.message?.take(90)}"
                )
            }
            // backoff نمایی با سقف ۶۰ ثانیه
            delay(minOf(60000L, (1L shl attempt) * 2000L))
            attempt = tryNo
        }
        null
    }
}
