package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * آپلود یک فایل status با پروتکل chunked + resume.
 *
 * پروتکل:
 *   1. در صورت وجود mobile: محاسبه sha256 لوکال و init handshake
 *   2. بررسی status قبلی سرور (GET /check_status_upload_status) جهت resume
 *   3. آپلود chunk هایی که سرور ندارد
 *
 * @param isCancelled       امکان لغو آپلود از بیرون — قبل از هر chunk بررسی می‌شود
 * @param onProgress        (confirmedChunks, totalChunks, percent) — بعد از هر chunk
 */
internal suspend fun uploadStatusFileResumable(
  context: Context,
  fileUri: Uri,
  filename: String,
  mobile: String,
  name: String,
  mediaType: String,
  token: String,
  chunkSize: Int,
  onProgress: (Int, Int, Int) -> Unit,
  isCancelled: () -> Boolean,
  maxRetries: Int,
): Pair<String, String>? {
  // ── اندازه فایل ──────────────────────────────────────────────
  val fileSize: Long = try {
    context.contentResolver.openAssetFileDescriptor(fileUri, "r")
      ?.use { it.length }
      ?: -1L
  } catch (_: Exception) {
    -1L
  }

  // Rejects both unknown size and empty files, which also keeps totalChunks at least 1.
  if (fileSize <= 0L) {
    Log.e("NetworkService", "❌ status chunked: file size unknown")
    return null
  }

  // ── chunkSize ────────────────────────────────────────────────
  val effectiveChunkSize = if (chunkSize <= 0) NetworkService.pickAdaptiveChunkSize(fileSize) else chunkSize
  // Ceiling division so a final partial chunk counts: 2,500,000 bytes with 1,048,576-byte chunks
  // gives 3 chunks.
  val totalChunks = ((fileSize + effectiveChunkSize - 1) / effectiveChunkSize).toInt()

  Log.d("NetworkService", "📊 status chunked: size=${fileSize / 1024}KB chunkSize=${effectiveChunkSize / 1024}KB totalChunks=$totalChunks")

  // ── sha256 محلی و init handshake ──────────────────────────────
  val localShaStr: String = if (mobile.isNotBlank()) {
    // sha256 and init run only with a mobile; any failure aborts before a chunk is sent.
    val sha = try {
      NetworkService.computeUriSha256(context, fileUri) ?: ""
    } catch (e: Exception) {
      Log.e("NetworkService", "❌ status chunked: محاسبه sha256 لوکال شکست خورد: ${e.message}")
      return null
    }
    if (sha.isBlank()) {
      Log.e("NetworkService", "❌ status chunked: sha256 لوکال خالی")
      return null
    }
    Log.d("NetworkService", "🔐 status client sha256=${sha.take(16)}...")

    // ── init handshake ────────────────────────────────────────────────
    val initOk = sendInitStatusUpload(
      expectedSha256 = sha, fileName = filename, mobile = mobile, name = name, mediaType = mediaType,
      totalSize = fileSize, totalChunks = totalChunks, chunkSize = effectiveChunkSize.toLong(), token = token,
      baseUrl = ServerConfig.getBaseUrl(context),
    )
    if (!initOk) {
      Log.e("NetworkService", "❌ status chunked: init handshake شکست خورد")
      return null
    }
    sha
  } else {
    // بدون mobile — init و sha256 چک رد می‌شوند
    ""
  }

  // ── بررسی پیشرفت سرور (resume) ─────────────────────────────
  val alreadySentChunks = mutableSetOf<Int>()
  try {
    val encodedName = URLEncoder.encode(filename, "UTF-8")
    val checkConn = URL("${ServerConfig.getBaseUrl(context)}/check_status_upload_status?fileName=$encodedName")
      .openConnection() as HttpURLConnection
    checkConn.connectTimeout = 10_000
    checkConn.readTimeout = 10_000
    checkConn.setRequestProperty("Authorization", "Bearer $token")
    checkConn.setRequestProperty("Cookie", "auth_token=$token")

    // Any non-200 reply is treated as no prior progress.
    if (checkConn.responseCode == 200) {
      val body = try { checkConn.inputStream.bufferedReader().readText() } finally { checkConn.disconnect() }
      val statusJson = JSONObject(body)
      val exists = statusJson.optBoolean("exists", false)
      if (exists) {
        val arr = statusJson.optJSONArray("receivedChunks")
        if (arr != null) {
          for (i in 0 until arr.length()) {
            alreadySentChunks.add(arr.getInt(i))
          }
        }
      }
    } else {
      checkConn.disconnect()
    }
    Log.d("NetworkService", "📊 status chunked: ${alreadySentChunks.size}/$totalChunks chunk از قبل دریافت‌شده")
  } catch (e: Exception) {
    // Any failure here leaves the set empty, so every chunk is uploaded again.
    Log.w("NetworkService", "⚠️ status: خطا در check status — از ابتدا شروع: ${e.message}")
  }

  // If the server already holds every chunk, send the final chunk again so its reply carries the path.
  if ((0 until totalChunks).all { it in alreadySentChunks }) alreadySentChunks.remove(totalChunks - 1)

  // شروع از همان مقدار موجود
  var confirmedChunks = alreadySentChunks.size
  // Progress starts from chunks the server already reported; coerceAtLeast guards the division.
  onProgress(confirmedChunks, totalChunks, confirmedChunks * 100 / totalChunks.coerceAtLeast(1))

  var senderPubPath: String? = null

  // ── ارسال chunk های باقی‌مانده ───────────────────────────────
  for (i in 0 until totalChunks) {
    if (i in alreadySentChunks) continue
    // Checked only between chunks, so a chunk already in flight is not interrupted.
    if (isCancelled()) {
      Log.w("NetworkService", "⏸️ status: آپلود توسط کاربر متوقف شد در chunk $i/$totalChunks")
      return null
    }
    val sha = uploadOneStatusChunkWithRetry(
      context = context, fileUri = fileUri, chunkIdx = i, totalChunks = totalChunks, chunkSize = effectiveChunkSize,
      filename = filename, token = token, name = name, mediaType = mediaType, maxRetries = maxRetries,
    )
    if (sha == null) {
      Log.e("NetworkService", "❌ status chunk $i شکست خورد بعد از $maxRetries تلاش")
      return null
    }
    // Keeps the last non-empty value; an empty string means the chunk was accepted without a path.
    if (sha.isNotEmpty()) senderPubPath = sha
    confirmedChunks++
    onProgress(confirmedChunks, totalChunks, confirmedChunks * 100 / totalChunks)
  }

  Log.d("NetworkService", "✅ status chunked upload کامل: $filename → $senderPubPath")
  // Yields null when no chunk returned a path. The second value is empty when mobile is blank.
  return senderPubPath?.let { Pair(it, localShaStr) }

}
