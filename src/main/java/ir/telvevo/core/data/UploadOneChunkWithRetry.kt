/*
 * Uploads one slice of a local file to the chat upload endpoint as a multipart POST, retrying
 * until it succeeds, is cancelled, or gives up. Each loop pass reads the slice, hashes it, writes
 * the form fields and then the raw bytes, and sorts the HTTP status into transient or permanent.
 * Exceptions and transient statuses are retried until 150 seconds have passed since the first
 * failure, while permanent statuses count toward maxRetries. Between attempts the loop backs off
 * exponentially and checks isCancelled once per second.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import java.net.HttpURLConnection
import kotlin.io.readText
import kotlin.text.Charsets
import kotlinx.coroutines.delay

private const val TAG = "NetworkService"

/**
 * ارسال یک چانک با retry و backoff؛ null یعنی فایل خواندنی نیست، خطای دائمی، قطعی طولانی سرور یا لغو.
 * permanentOut: در خروج دائمی (خطای غیرگذرا به تعداد maxRetries) دلیل خوانا را می‌گیرد، اگر هنوز خالی باشد.
 */
internal suspend fun kotlinx.coroutines.CoroutineScope.uploadOneChunkWithRetry(
        context: Context,
        fileUri: Uri,
        chunkIdx: Int,
        totalChunks: Int,
        chunkSize: Int,
        token: String,
        maxRetries: Int,
        filename: String,
        senderUsername: String,
        senderMobile: String,
        receiverUsername: String,
        receiverMobile: String,
        viewOnce: Boolean,
        viewOnceKey: String,
        isCancelled: () -> Boolean,
        permanentOut: java.util.concurrent.atomic.AtomicReference<String>? = null, // reason=human-readable
) : String? {
  // خطای گذرا: تا ۱۵۰ ثانیه قطعی پیوسته تلاش می‌شود؛ خطای دائمی: تا maxRetries بار.
  val giveUpMs = 150_000L
  // Set on the first failed attempt of any kind and never reset, so the 150-second window runs
  // from the first failure of this call.
  var failSince = 0L
  var attempt = 0
  var permanentFails = 0
  var lastResp: String? = null
  var lastReason = ""
  while (true) {
    attempt++
    val tStart = System.currentTimeMillis()
    // Records the last stage reached, so the exception diagnostic can show where the throw
    // happened.
    var phase = "read"
    var circuitBreaker = false // کد غیرگذرا → خطای دائمی
    var openConn: HttpURLConnection? = null
    try {
      // The offset is computed in Long because an Int product can overflow. For example, chunk
      // 3000 with 1,000,000-byte chunks gives 3,000,000,000, which is past Int.MAX_VALUE.
      val bytes = NetworkService.readChunk(context, fileUri, chunkIdx.toLong() * chunkSize.toLong(), chunkSize)
      if (bytes == null) {
        NetworkService.chatUploadDiag(
                context,
                token,
                "chunk=$chunkIdx phase=read UNREADABLE scheme=${fileUri.scheme}"
        )
        // Returns at once with no retry, and permanentOut is left unset.
        return null // uri قابل خواندن نیست
      }
      val chunkChecksum = NetworkService.sha1Hex(bytes)
      phase = "connect"
      val boundary = "Boundary-${System.currentTimeMillis()}-$chunkIdx"
      val url = java.net.URL("${ir.telvevo.core.network.ServerConfig.getBaseUrl(context)}/upload_chat_file_chunk")
      val conn = url.openConnection() as HttpURLConnection
      openConn = conn
      conn.requestMethod = "POST"
      conn.doOutput = true
      conn.connectTimeout = 15000
      conn.readTimeout = 60000
      conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
      conn.setRequestProperty("Authorization", "Bearer $token")
      // The token is sent both as a bearer header and as a cookie.
      conn.setRequestProperty("Cookie", "auth_token=$token")

      conn.outputStream.use { out ->
        fun writeStr(s: String) = out.write(s.toByteArray(Charsets.UTF_8))
        fun writeField(name: String, value: String) {
          writeStr("--$boundary\r\n")
          writeStr("Content-Disposition: form-data; name=\"$name\"\r\n\r\n")
          writeStr("$value\r\n")
        }
        writeField("fileName", filename)
        writeField("chunkIndex", chunkIdx.toString())
        writeField("totalChunks", totalChunks.toString())
        writeField("senderUsername", senderUsername)
        writeField("senderMobile", senderMobile)
        writeField("receiverUsername", receiverUsername)
        writeField("receiverMobile", receiverMobile)
        writeField("checksum", chunkChecksum)
        // The optional view-once fields are added only when they are set or non-blank.
        if (viewOnce) writeField("viewOnce", "true")
        if (viewOnceKey.isNotBlank()) writeField("viewOnceKey", viewOnceKey)
        // The binary part comes after all text fields and is closed by the boundary with a
        // trailing "--".
        writeStr("--$boundary\r\n")
        writeStr(
                "Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk_$chunkIdx\"\r\n"
        )
        writeStr("Content-Type: application/octet-stream\r\n\r\n")
        out.write(bytes)
        writeStr("\r\n--$boundary--\r\n")
        out.flush()
      }

      phase = "response"
      val code = conn.responseCode
      // HttpURLConnection throws from inputStream on error statuses, so the error body is read
      // from errorStream instead. If both fail, the body becomes "".
      lastResp =
              try {
                conn.inputStream.bufferedReader().readText()
              } catch (_: Exception) {
                try {
                  conn.errorStream?.bufferedReader()?.readText() ?: ""
                } catch (_: Exception) {
                  ""
                }
              }
      conn.disconnect()
      if (code == 200) {
        Log.d(TAG, "✅ chunk $chunkIdx/$totalChunks OK (resp=${lastResp.take(100)})")
        return lastResp
      }
      // 401 counts as transient, so it is retried within the time window and does not use up
      // maxRetries. A 404, for example, is permanent.
      val transient = code >= 500 || code == 408 || code == 429 || code == 401
      if (!transient) {
        lastReason = "HTTP $code ${lastResp.take(120)}"
        circuitBreaker = true
      }
      Log.w(
              TAG,
              "⚠️ chunk $chunkIdx code=$code " +
                      "resp=$lastResp " +
                      "(تلاش $attempt، ${if (transient) "گذرا" else "دائمی"})"
      )
      NetworkService.chatUploadDiag(
              context,
              token,
              "chunk=$chunkIdx try=$attempt phase=response ms=${System.currentTimeMillis() - tStart} HTTP=$code resp=${lastResp.take(80)}"
      )
    } catch (e: Exception) {
      // Every exception is treated as transient because circuitBreaker stays false on this path.
      openConn?.disconnect()
      Log.w(TAG, "⚠️ chunk $chunkIdx خطا: ${e.message} (تلاش $attempt، گذرا)")
      NetworkService.chatUploadDiag(
              context,
              token,
              "chunk=$chunkIdx try=$attempt phase=$phase ms=${System.currentTimeMillis() - tStart} EX=${e.javaClass.simpleName}: ${e.message?.take(90)}"
      )
    }
    // دائمی: پس از maxRetries خطای غیرگذرا تسلیم.
    // گذرا: اگر از اولین شکست ۱۵۰ ثانیه گذشته باشد تسلیم.
    val now = System.currentTimeMillis()
    if (failSince == 0L) failSince = now
    if (circuitBreaker) {
      // Only non-transient responses are counted here, and the count is not reset by transient
      // failures in between. With maxRetries 0 or 1, the first permanent failure gives up.
      permanentFails++
      if (permanentFails >= maxRetries) {
        Log.e(TAG, "❌ chunk $chunkIdx: $permanentFails خطای دائمی — تسلیم")
        if (permanentOut != null) {
          val lr = lastReason.ifBlank { "رد از سرور" }
          // compareAndSet(null, …) keeps the first reason stored in the shared reference, so a
          // later call cannot overwrite it.
          permanentOut.compareAndSet(null, lr)
        }
        return null
      }
    } else if (now - failSince >= giveUpMs) {
      // The elapsed time is checked only after an attempt ends, so the total wait can pass 150
      // seconds by up to one attempt's connect and read timeouts.
      Log.e(TAG, "❌ chunk $chunkIdx: ${giveUpMs/1000} ثانیه سرور در دسترس نبود — تسلیم (با 🔄 از همین تکه ادامه می\u200cیابد)")
      return null
    }
    // صبر با بک‌آف تا سقف ۱۵ ثانیه، اما در هر ثانیه نسبت به لغو حساس می‌مانیم.
    val exp = (1L shl minOf(attempt - 1, 4)) * 1000L // 1,2,4,8,16 → سقف
    val backoff = minOf(exp, 15_000L)
    var waited = 0L
    while (waited < backoff) {
      // The wait is split into steps of at most one second so cancellation is noticed quickly.
      // isCancelled is checked only during this backoff.
      val step = minOf(1000L, backoff - waited)
      if (isCancelled()) {
        Log.w(TAG, "⏸️ آپلود وسطِ انتظار برای تلاشِ دوباره متوقف شد (chunk $chunkIdx)")
        return null
      }
      delay(step)
      waited += step
    }
  }
}
