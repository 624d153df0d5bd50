/*
 * Sends a multipart POST with the file name, both mobiles and the expected sha256 to the server's
 * verify_chat_upload_complete endpoint, authenticated by the token as both Bearer header and
 * cookie. It returns a ChatChunkedUploadResult built from the JSON reply only when the status is
 * 200 and "complete" is true. Every other outcome, including any exception, yields null.
 */
package ir.telvevo.core.data

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * از سرور می‌خواهد آپلود chunked چت را با sha256 مورد انتظار تأیید کند؛
 * فقط وقتی سرور complete را تأیید کند نتیجه برگردانده می‌شود.
 */
internal suspend fun confirmChatUploadComplete(
  totalSize: Long,
  effectiveChunkSize: Int,
  token: String,
  fileName: String,
  senderMobile: String,
  receiverMobile: String,
  expectedSha256: String,
  baseUrl: String,
): ChatChunkedUploadResult? {
  return try {
    val verifyUrl = URL("$baseUrl/verify_chat_upload_complete")
    // The same boundary must appear in the Content-Type header and in every part delimiter written
    // below.
    val boundary = "Boundary-Verify-${System.currentTimeMillis()}"
    val conn = (verifyUrl.openConnection() as HttpURLConnection).apply {
      requestMethod = "POST"
      doOutput = true
      connectTimeout = 10_000
      readTimeout = 30_000
      setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
      setRequestProperty("Authorization", "Bearer $token")
      setRequestProperty("Cookie", "auth_token=$token")
    }

    conn.outputStream.use { os ->
      fun writeField(name: String, value: String) {
        os.write("--$boundary\r\n".toByteArray())
        os.write("Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray())
        os.write("$value\r\n".toByteArray())
      }
      writeField("fileName", fileName)
      writeField("senderMobile", senderMobile)
      writeField("receiverMobile", receiverMobile)
      writeField("expectedSha256", expectedSha256)
      os.write("--$boundary--\r\n".toByteArray())
      os.flush()
    }

    val code = conn.responseCode
    // On error statuses inputStream throws, so the body falls back to errorStream, or "" if that
    // is null or unreadable.
    val body = try {
      conn.inputStream.bufferedReader().readText()
    } catch (_: Exception) {
      try {
        conn.errorStream?.bufferedReader()?.readText() ?: ""
      } catch (_: Exception) {
        ""
      }
    }
    conn.disconnect()

    if (code != 200) {
      Log.d("NetworkService", "verify_chat_upload_complete code=$code body=${body.take(200)}")
      null
    } else {
      // A non-JSON 200 body makes this throw, which the outer catch turns into null.
      val json = JSONObject(body)
      // A missing "complete" counts as false. A reply of just {"complete":true} yields
      // fileSize=totalSize, chunkSize=effectiveChunkSize, totalChunks=1 and empty strings
      // elsewhere.
      if (!json.optBoolean("complete", false)) null
      else ChatChunkedUploadResult(
        filePath = json.optString("file_path"),
        fileSize = json.optLong("file_size", totalSize),
        sha256 = json.optString("sha256"),
        chunkSize = json.optLong("chunk_size", effectiveChunkSize.toLong()),
        totalChunks = json.optInt("total_chunks", 1),
        chunkPath = json.optString("chunk_path"),
        manifestPath = json.optString("manifest_path"),
        manifestFileName = json.optString("manifest_file_name"),
        fileToken = json.optString("file_token"),
        publisherUsername = json.optString("publisher_username"),
      )
    }
  } catch (e: Exception) {
    // URL, connection, write and parse failures all end here, so callers see the same null as for
    // a rejected upload.
    Log.w("NetworkService", "verify_chat_upload_complete خطا: ${e.message}")
    null
  }
}
