package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import ir.telvevo.core.data.NetworkService.BackupUploadResult
import kotlin.math.ceil

private const val TAG = "NetworkService"

// ============================================================
// آپلود چانکی بکاپ با قابلیت resume
// ============================================================
//
// uploadBackupChunked:
//   - یک GET به upload-status تا سرور بگه کدوم چانک‌ها رسیده
//   - چانک‌های موجود skip میشن — قابلیت resume آپلود قطع‌شده
//   - هر چانک با retry آپلود میشه
//   - 404 از upload-status → کل آپلود NOT_SUPPORTED برمیگرده
//   - progress callback (sent, total, percent) برای ProgressBar
//   - حتی با یک چانک هم از مسیر چانکی عبور میکنه
// ============================================================
    suspend fun uploadBackupChunked(
        context: Context,
        fileUri: Uri,
        fileName: String,
        // callback پیشرفت (چانک فرستاده شده/کل + درصد) — برای نوار پیشرفت
        onProgress: (Int, Int, Int) -> Unit,
        // ابطال؛ قبل از هر چانک چک میشه — چانک فعلی به پایان میرسه،
        // چانک بعدی شروع نمیشه
        isCancelled: () -> Boolean,
        username: String,
        token: String,
        maxRetries: Int
    ): BackupUploadResult {
        // 1) اندازه کل فایل — شکست خوردن = فایل نامعلوم = بدون آپلود
        val fileSize = runCatching {
            context.contentResolver.openAssetFileDescriptor(fileUri, "r")
                ?.use { it.length } ?: -1L
        }.getOrDefault(-1L)
        // Both a failed lookup (-1) and a zero length stop the upload before any request.
        if (fileSize <= 0L) {
            Log.e(TAG, "❌ backup chunked: اندازه فایل نامعلوم")
            return BackupUploadResult.FAILED
        }

        // 2) چانک‌سایز تطبیقی بر اساس اندازه فایل. تعداد کل چانک‌ها
        // همینجا از سایز کل + همین chunkSize محاسبه میشه و در همه
        // درخواست‌ها یکسان می‌مونه
        val chunkSize = NetworkService.pickAdaptiveChunkSize(fileSize)
        // The total uses ceil, so a partial last chunk counts. For example, 2,500,000 bytes in
        // 1,048,576-byte chunks is 2.38, giving 3 chunks. The same count is sent with every chunk.
        val totalChunks = ceil(fileSize.toDouble() / chunkSize.toDouble())
            .toInt().coerceAtLeast(1)

        // 3) هش کل فایل — شناسه resume + تأیید یکسانی فایل
        val fileSha256 = try {
            NetworkService.computeUriSha256(context, fileUri)
        } catch (e: Exception) {
            Log.e(TAG, "❌ backup chunked: sha256 لوکال شکست خورد: " + e.message)
            return BackupUploadResult.FAILED
        }
        // A blank hash cannot identify the upload, so it fails before the status check.
        if (fileSha256.isBlank()) return BackupUploadResult.FAILED

        Log.d(
            TAG,
            "💾 backup chunked: ${fileSize / 1024}KB در $totalChunks چانک | sha256=${fileSha256.take(16)}…"
        )

        // 4) چانک‌های موجود — resume
        // یه GET سبک به /api/backup/upload-status چک میکنه سرور از قبل
        // کدوم چانک‌ها رو داره.
        // اگر 404 برگرده سرور این مسیر رو نداره → NOT_SUPPORTED فوری.
        // خطای شبکه در این مرحله → آپلود از اول
        val alreadyChunks: MutableSet<Int> = mutableSetOf()
        try {
            // The file name is URL-encoded because it is placed in the query string.
            val encodedName = java.net.URLEncoder.encode(fileName, "UTF-8")
            val statusUrl = java.net.URL(
                "${NetworkService.BASE_URL}/api/backup/upload-status?fileName=$encodedName" +
                        "&sha256=$fileSha256"
            )
            val conn = statusUrl.openConnection() as java.net.HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.setRequestProperty("Authorization", "Bearer $token")
            conn.setRequestProperty("Cookie", "auth_token=$token")
            // Only a 200 reply supplies resume state. A 404 aborts the upload, and any other code
            // or exception starts from chunk 0.
            when (conn.responseCode) {
                200 -> {
                    val responseBody = try {
                        conn.inputStream.bufferedReader().use { it.readText() }
                    } finally {
                        conn.disconnect()
                    }
                    val json = org.json.JSONObject(responseBody)
                    if (json.optBoolean("exists", false)) {
                        // فایل با همین نام+هش — resume ممکنه (در غیر این
                        // صورت از اول آپلود میکنیم)
                        val arr = json.optJSONArray("receivedChunks")
                        if (arr != null) {
                            for (i in 0 until arr.length()) {
                                alreadyChunks.add(arr.getInt(i))
                            }
                        }
                    }
                }
                404 -> {
                    conn.disconnect()
                    Log.w(TAG, "↩️ backup chunked: سرور این مسیر را ندارد")
                    return BackupUploadResult.NOT_SUPPORTED
                }
                else -> {
                    // به resume ریسک نمیکنیم:
                    // فقط اگر سرور 200 داد از مسیر موجود استفاده میکنیم
                    conn.disconnect()
                }
            }

            if (alreadyChunks.isNotEmpty()) {
                Log.d(
                    TAG,
                    "↩️ backup resume: ${alreadyChunks.size}/$totalChunks چانک از قبل روی سرور"
                )
            }
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ backup: چک وضعیت شکست خورد — از ابتدا: " + e.message)
        }

        // 5) ارسال چانک به چانک
        // When the server already holds every chunk, the last one is sent again so the
        // server can confirm completion in this run.
        if ((0 until totalChunks).all { it in alreadyChunks }) alreadyChunks.remove(totalChunks - 1)
        var chunksDone = alreadyChunks.size
        // totalChunks is at least 1, so this division is safe. Integer division rounds the percent
        // down, so 3 of 7 gives 42.
        onProgress(chunksDone, totalChunks, chunksDone * 100 / totalChunks)

        var finished = false
        for (index in 0 until totalChunks) {
            if (index in alreadyChunks) continue
            // Cancellation is checked only before a chunk that still needs sending. It returns
            // FAILED, and chunks already sent stay on the server for a later resume.
            if (isCancelled()) {
                Log.w(TAG, "⏸️ backup: آپلود متوقف شد در چانک $index/$totalChunks")
                return BackupUploadResult.FAILED
            }

            val outcome = NetworkService.uploadOneBackupChunkWithRetry(
                context = context,
                fileUri = fileUri,
                fileName = fileName,
                index = index,
                totalChunks = totalChunks,
                chunkSize = chunkSize,
                fileSha256 = fileSha256,
                username = username,
                token = token,
                maxRetries = maxRetries
            )

            // Any result other than null, NOT_SUPPORTED or COMPLETE counts as a delivered chunk
            // and the loop continues.
            when (outcome) {
                null -> {
                    Log.e(TAG, "❌ backup چانک $index بعد از $maxRetries تلاش شکست خورد")
                    // گزارش تشخیصی شکست آپلود (در صورت تنظیم backupDiag)
                    NetworkService.backupDiag?.invoke("bkp_failed", buildString {
                        append("chunk=").append(index).append("/").append(totalChunks)
                        append(" size=").append(fileSize / 1024L).append("KB")
                        // Sizes in this report are whole kilobytes, rounded down.
                        append(" chunk=").append(chunkSize / 1024).append("KB")
                        append(" sent=").append(chunksDone)
                    })
                    return BackupUploadResult.FAILED
                }

                "NOT_SUPPORTED" -> return BackupUploadResult.NOT_SUPPORTED

                "COMPLETE" -> finished = true

                // بقیه نتایج — ادامه
            }

            chunksDone++
            onProgress(chunksDone, totalChunks, chunksDone * 100 / totalChunks)
        }

        // finished is set only when a chunk sent in this run returns COMPLETE. Every chunk
        // reporting success still ends in FAILED if the server never confirmed completion.
        if (!finished) {
            // همه چانک‌ها فرستاده شدن ولی سرور تکمیل رو تأیید نکرد
            Log.w(TAG, "⚠️ backup: تکمیل توسط سرور تأیید نشد")
            return BackupUploadResult.FAILED
        }

        Log.i(TAG, "✅ backup chunked کامل شد (" + totalChunks + " چانک)")
        return BackupUploadResult.SUCCESS
    }
