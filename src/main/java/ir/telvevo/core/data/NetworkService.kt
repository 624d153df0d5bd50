/*
 * Wraps the app's HTTP calls to its backend in one singleton, using HttpURLConnection on the IO
 * dispatcher and parsing replies with org.json. Chunked transfers follow a common shape: an init
 * or manifest request fixes the upload id or the chunk list, then a per-chunk helper sends or
 * fetches each piece with linear backoff, and downloads write each piece into a pre-sized
 * RandomAccessFile at index × chunkSize. The chat, banner and status downloads keep a JSON
 * progress file beside the target so a later call can resume, and the parallel variants drain an
 * unlimited Channel of chunk indices with a fixed set of worker coroutines. init stores the
 * application context that currentBaseUrl and trLocal read; before it, requests go to
 * ServerConfig.SERVER_IR and messages stay in their Persian fallback. Most public calls report
 * failure as false, null, an empty list, a (false, message) pair or a FAILED enum, while
 * uploadAvatar and fetchStickerPacks let exceptions reach the caller.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so there is one instance per process and its mutable fields (appContext,
 * backupDiag, lastApkDownloadError) are shared by every caller and every concurrent transfer.
 */
object NetworkService {

    /**
     * کد زبان را از SharedPreferences ("app_i18n") می‌خواند و اگر زبان فارسی نباشد،
     * کلید را از رشته‌های ذخیره‌شده یا assets/i18n/<code>.json ترجمه می‌کند.
     * اگر زبان فارسی باشد یا ترجمه‌ای موجود نباشد، همان fallback برگردانده می‌شود.
     */
    private fun trLocal(key: String, fallback: String): String {
        // Without a context there are no preferences or assets to read, so every message stays in
        // its fallback text until init has run.
        val ctx = appContext ?: return fallback
        return try {
            val prefs = ctx.getSharedPreferences("app_i18n", Context.MODE_PRIVATE)
            val code = prefs.getString("code", "fa") ?: "fa"
            // The fallback strings passed in by the callers are already Persian, so for the
            // default language no lookup is needed.
            if (code == "fa") return fallback

            // The "strings" preference holds the translation object itself, while the asset file
            // wraps that object under a "strings" key. The cached preference wins whenever it is
            // non-blank.
            val raw = prefs.getString("strings", null)
            val strings = if (!raw.isNullOrBlank()) {
                JSONObject(raw)
            } else {
                val text = ctx.assets.open("i18n/$code.json")
                    .bufferedReader(Charsets.UTF_8).use { it.readText() }
                JSONObject(text).optJSONObject("strings")
            }

            // optString yields an empty string for a missing key, and a null strings object gives
            // null that orEmpty turns into "". Both cases fall back below.
            val v = strings?.optString(key).orEmpty()
            if (v.isBlank()) fallback else v
        } catch (_: Exception) {
            fallback
        }
    }

    /**
     * Holds the application context taken in init rather than the caller's context, so this
     * singleton does not keep an Activity alive. It stays null until init runs.
     */
    private var appContext: Context? = null

    /**
     * Call this early in the app's start-up. Each later call replaces the stored context.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * The URL is resolved on every request, so a ServerConfig change applies to the next call.
     * Before init, ServerConfig's default server is used.
     */
    private fun currentBaseUrl(): String {
        // Swappable at runtime via ServerConfig; before init, ServerConfig's default server.
        val ctx = appContext
        if (ctx != null) {
            // A null from ServerConfig, meaning no server has been chosen, falls through to the
            // default server below.
            ServerConfig.getBaseUrl(ctx)?.let { return it }
        }
        return ServerConfig.SERVER_IR
    }

    /**
     * One entry of a chunk manifest: the chunk's position, the expected lowercase or uppercase
     * SHA-1 hex of its bytes and its length. Despite the name, it also serves the banner and
     * chat-file manifests.
     */
    data class ApkChunkPiece(val index: Int, val sha1: String, val size: Long)
    /**
     * totalSize pre-sizes the destination file, and chunkSize × index gives each chunk's byte
     * offset. fullSha256 is checked against the finished file only by downloadApkChunked.
     */
    data class ApkChunkManifest(
        val fileName: String, val totalSize: Long, val chunkSize: Long,
        val totalChunks: Int, val fullSha256: String, val chunks: List<ApkChunkPiece>
    )

    /**
     * Streams the file through SHA-256 in 64 KiB reads, so large files are never held in memory
     * whole, and returns 64 lowercase hex characters.
     */
    private fun computeFileSha256(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { inp ->
            val buf = ByteArray(65536)
            var n: Int
            // read returns -1 at end of file, which ends the loop. A non-empty buffer never yields
            // 0, so stopping on "> 0" loses no data.
            while (inp.read(buf).also { n = it } > 0) md.update(buf, 0, n)
        }
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    @Volatile var backupDiag: ((event: String, detail: String) -> Unit)? = null
    /**
     * Cleared at the start of each downloadApkChunked call and set on every failure path, so read
     * it right after a false result. Concurrent APK downloads overwrite each other's value.
     */
    @Volatile var lastApkDownloadError: String = ""

    /**
     * Adaptive chunk size based on the file size.
     */
    fun pickAdaptiveChunkSize(fileSize: Long): Int = when {
        fileSize < 10L * 1024 * 1024 -> 256 * 1024   // < 10MB   → 256KB
        fileSize <= 100L * 1024 * 1024 -> 512 * 1024 // ≤ 100MB  → 512KB
        else -> 1024 * 1024                          // > 100MB  → 1MB
    }

    private const val TAG = "NetworkService"
    /**
     * Worker count used by the banner and chat-file downloads and by normal-mode chat uploads.
     */
    private const val CHAT_CHUNK_PARALLELISM_START = 4
    /**
     * Worker count used by chat uploads when fastMode is set.
     */
    private const val CHAT_CHUNK_PARALLELISM_MAX = 12

    // ✅ Toggle forced re-fetch for status downloads (true = always re-fetch from server)
    const val STATUS_DOWNLOAD_FORCE_REFETCH = false

    /**
     * Writes the same message to standard output and to logcat under TAG.
     */
    private fun logDebug(message: String) {
        println("DEBUG: $message")
        Log.d(TAG, message)
    }

    /**
     * The full stack trace is rendered through a PrintWriter so it shows on standard output as
     * well as in logcat, where Log.e attaches the exception itself.
     */
    private fun logError(message: String, exception: Exception? = null) {
        println("ERROR: $message")
        if (exception != null) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            exception.printStackTrace(pw)
            pw.flush()
            val stackTrace = sw.toString()
            println("ERROR: $stackTrace")
        }
        Log.e(TAG, message, exception)
    }

    /**
     * Best-effort report of a chat upload failure, sent form-encoded as the field msg. The 8 s
     * timeouts keep a dead server from stalling the caller long, and every exception is swallowed
     * so a diagnostic can never fail the upload path.
     */
    internal fun chatUploadDiag(context: Context, token: String?, message: String) {
        try {
            val connection = URL("${currentBaseUrl()}/chat_upload_diag").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // The token goes out both as a Bearer header and as an auth_token cookie, the same
            // pair every authenticated request in this object sends. Without a token the report
            // goes out anonymously.
            if (!token.isNullOrBlank()) {
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
            }
            connection.outputStream.use {
                it.write(("msg=" + URLEncoder.encode(message, "UTF-8")).toByteArray(Charsets.UTF_8))
            }
            // Reading responseCode makes the connection actually send the request and wait for the
            // reply. The code itself is ignored.
            connection.responseCode
            connection.disconnect()
        } catch (_: Exception) {
        }
    }

    // =============================================================
    // راه‌اندازی آواتار
    // =============================================================

    suspend fun uploadAvatar(
        context: Context,
        uri: Uri,
        token: String,
        chunkSize: Int = 0,
        maxRetries: Int = 3, // ✅ تعداد تلاش‌های مجدد
        isCancelled: () -> Boolean = { false },
        onProgress: (chunksLoaded: Int, totalChunks: Int, lastChunkSize: Int) -> Unit = { _, _, _ -> }
    ): Boolean = withContext(Dispatchers.IO) {
        // Flow: measure the content, choose the chunk size, hash the whole content, open an upload
        // session, then send the chunks one by one in order. Any false result means the server may
        // hold a half-finished session.
        try {
            println("Debug: شروع آپلود آواتار برای URI: $uri")

            val fileName = "avatar_${System.currentTimeMillis()}.jpg"
            // The size comes from the provider's file descriptor. A provider that cannot report a
            // length gives -1, and with an empty file that ends the upload as false before any
            // request.
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext false
            // A positive chunkSize from the caller overrides the adaptive choice; 0 or a negative
            // value uses pickAdaptiveChunkSize.
            val size = if (chunkSize > 0) chunkSize else pickAdaptiveChunkSize(totalSize)
            // Example: a 300 KiB image with 256 KiB chunks gives 307200 / 262144 ≈ 1.17, rounded
            // up to 2 chunks, the second only 45056 bytes long.
            val totalChunks = ceil(totalSize / size.toDouble()).toInt()

            // 🔹 مرحله 1: مقداردهی اولیه
            println("Debug: شروع آپلود آواتار: $fileName")
            // Hashing reads the whole content once more before any upload. If hashing fails the
            // session is opened with an empty hash instead of aborting.
            val fileHash = computeUriSha256(context, uri) ?: ""
            // sendInitAvatarUpload turns every failure (non-200, blank id, exception) into null,
            // so nothing is uploaded without a session id.
            val uploadId = sendInitAvatarUpload(token, fileName, totalSize, totalChunks, size.toLong(), fileHash)
                ?: return@withContext false

            println("Debug: upload ID: $uploadId")

            // 🔹 مرحله 2: آپلود چانک‌ها
            for (chunkIndex in 0 until totalChunks) {
                // Cancellation is checked only between chunks, so a chunk already being sent
                // finishes its retries first.
                if (isCancelled()) {
                    println("Debug: آپلود توسط کاربر لغو شد")
                    return@withContext false
                }
                println("Debug: آپلود چانک $chunkIndex/$totalChunks")
                val ok = uploadOneAvatarChunkWithRetry(context, uri, uploadId, chunkIndex, size, totalChunks, token, maxRetries)
                if (!ok) return@withContext false
                // The third argument is the configured chunk size even for the shorter last chunk,
                // so byte totals summed from it can overshoot the real size.
                onProgress(chunkIndex + 1, totalChunks, size)
            }

            println("Debug: آواتار با موفقیت آپلود شد: $fileName")
            true
        } catch (e: Exception) {
            println("Error: خطا در آپلود آواتار: ${e.message}")
            // Unlike the sibling upload methods, the exception is rethrown after printing, so
            // callers of uploadAvatar must catch it themselves.
            throw e
        }
    }

    /**
     * Opens an avatar upload session with one JSON POST and no retry. Returns the server's
     * uploadId only on HTTP 200 with a non-blank id, and null otherwise.
     */
    private suspend fun sendInitAvatarUpload(
        token: String,
        fileName: String,
        fileSize: Long,
        totalChunks: Int,
        chunkSize: Long,
        fileHash: String
    ): String? = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject()
                .put("fileName", fileName)
                .put("fileSize", fileSize)
                .put("totalChunks", totalChunks)
                .put("chunkSize", chunkSize)
                .put("fileHash", fileHash)
            val connection = URL("${currentBaseUrl()}/init_avatar_upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                // A non-200 reply returns null without reading the body. The finally below still
                // disconnects.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                json.optString("uploadId").takeIf { it.isNotBlank() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Init avatar upload failed", e)
            null
        }
    }

    /**
     * Sends one avatar chunk as raw octet-stream. The bytes are read once before the loop, so
     * every retry resends the same buffer, and a failed read returns false without any request.
     */
    private suspend fun uploadOneAvatarChunkWithRetry(
        context: Context,
        uri: Uri,
        uploadId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        token: String,
        maxRetries: Int
    ): Boolean = withContext(Dispatchers.IO) {
        // The offset is computed in Long so large files do not overflow Int. For example, chunk
        // 5000 at 1 MiB is 5242880000 bytes, past Int's range.
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize) ?: return@withContext false
        // With maxRetries of 0 or less the loop body never runs and the method returns false
        // straight away.
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/upload_avatar_chunk?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&chunkIndex=$chunkIndex&totalChunks=$totalChunks"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                // disconnect in the finally runs even when the write throws. That exception is
                // caught below and counts as one failed attempt.
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
            } catch (e: Exception) {
                logError("Avatar chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            // Linear backoff: 300 ms after the first failure, 600 ms after the second, and no wait
            // after the last, so three attempts sleep 900 ms in total.
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }

    // =============================================================
    // دریافت تصویر پروفایل
    // =============================================================

    suspend fun downloadAvatarChunked(rawUrl: String, destFile: File, token: String, fileId: String): Pair<Boolean, String?> = withContext(Dispatchers.IO) {
        // Despite the name, the avatar is fetched in a single GET and streamed straight to
        // destFile in 16 KiB buffers.
        try {
            // A relative path gets the current base URL prepended. Anything starting with "http",
            // including https, is used as given.
            val url = if (rawUrl.startsWith("http")) rawUrl else "${currentBaseUrl()}$rawUrl"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                // A non-200 reply returns (false, null) and leaves destFile untouched, because the
                // file is opened only after this check.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext Pair(false, null)
                // Opening the output stream truncates any earlier content. A failure mid-stream
                // leaves a partial file and returns (false, message) from the catch below.
                destFile.outputStream().use { out ->
                    connection.inputStream.use { inp ->
                        val buffer = ByteArray(16384)
                        var byteCount: Int
                        while (inp.read(buffer).also { byteCount = it } != -1) {
                            out.write(buffer, 0, byteCount)
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            Pair(true, null)
        } catch (e: Exception) {
            Pair(false, e.message)
        }
    }

    suspend fun downloadBannerChunked(
        rawUrl: String,
        fileId: String,
        destFile: File,
        token: String = "",
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> },
        maxRetries: Int = 3,
    ): Pair<Boolean, String?> = withContext(Dispatchers.IO) {
        // Resumable parallel download: fetch the manifest, pre-size the file, queue every chunk
        // not yet recorded in the progress file, and let four workers fetch, verify and write
        // them. The result is (true, null), (false, "ACCOUNT_RESTRICTED") or (false, localized
        // message).
        try {
            // A blank fileId is rejected before any network request.
            val fId = fileId.takeIf { it.isNotBlank() } ?: run {
                logError("Banner fileId is missing")
                return@withContext Pair(false, trLocal("str_invalid_file", "فایل نامعتبر است."))
            }

            val manifest = fetchBannerChunkManifest(fId, token) ?: run {
                logError("Banner chunk manifest not available for fileId=$fId")
                return@withContext Pair(false, trLocal("str_manifest_unavailable", "بخش لازم برای دانلود فایل در سرور در دسترس نیست."))
            }

            // The progress file sits beside the target as "<name>.progress" and lists the chunk
            // indices already written, which is what makes a later call resume rather than
            // restart.
            val progressFile = File(destFile.parentFile, "${destFile.name}.progress")
            val downloadedChunks = loadProgressChunks(progressFile).toMutableSet()

            try {
                destFile.parentFile?.mkdirs()
                // Pre-sizing lets chunks be written at any offset in any order. The file is only
                // resized when its length differs from the manifest, so data from an earlier run
                // survives for resume.
                if (!destFile.exists() || destFile.length() != manifest.totalSize) {
                    RandomAccessFile(destFile, "rw").use { it.setLength(manifest.totalSize) }
                }
            } catch (e: Exception) {
                logError("پیش‌هلّوکردن فایل banner: ${e.message}")
                return@withContext Pair(false, e.message ?: trLocal("str_prepare_file_failed", "آماده‌سازی فایل ناموفق."))
            }

            // Only indices below totalChunks count, so stale entries from a larger earlier
            // manifest cannot fake completion. When every chunk is already recorded, progress is
            // reported as full and the progress file removed.
            if (downloadedChunks.count { it < manifest.totalChunks } == manifest.totalChunks) {
                onProgress(manifest.totalChunks, manifest.totalChunks, manifest.totalChunks)
                try { progressFile.delete() } catch (_: Exception) {}
                return@withContext Pair(true, null)
            }

            val raf = RandomAccessFile(destFile, "rw")
            // A private scope with a SupervisorJob keeps one worker's failure from cancelling the
            // others. The finally below cancels it whatever happens.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            val restrictedChunks = mutableSetOf<Int>()

            try {
                // The unlimited channel works as a shared work queue. It is filled before any
                // worker starts and workers use tryReceive, so a worker stops as soon as the queue
                // is empty, without waiting for it to close.
                val pending = Channel<Int>(Channel.UNLIMITED)
                for (i in 0 until manifest.totalChunks) {
                    if (!downloadedChunks.contains(i)) pending.trySend(i)
                }

                // The counter starts from the resumed chunks. Example: 10 of 40 chunks recorded
                // gives successChunks = 10 and 30 queued indices.
                var successChunks = downloadedChunks.count { it < manifest.totalChunks }

                // Records one finished chunk. The lock on raf is the same one chunk writes use, so
                // the set, the counter and the progress-file rewrite are serialized across
                // workers, and the file is rewritten after every chunk.
                fun finalizeChunk(idx: Int) {
                    synchronized(raf) {
                        downloadedChunks.add(idx)
                        successChunks++
                        saveProgressChunks(progressFile, downloadedChunks)
                    }
                    // The callback runs outside the lock on whichever IO thread finished the
                    // chunk, so it can be called from several threads at once.
                    onProgress(successChunks, manifest.totalChunks, manifest.chunkSize.toInt())
                }

                // A fixed count of CHAT_CHUNK_PARALLELISM_START workers. Unlike chat uploads there
                // is no fast mode here.
                val workers = List(CHAT_CHUNK_PARALLELISM_START) {
                    scope.launch {
                        // isCancelled is polled before each chunk, so after cancellation each
                        // worker stops once its current chunk is done.
                        while (!isCancelled()) {
                            val idx = pending.tryReceive().getOrNull() ?: break
                            // A chunk missing from the manifest list gets a blank hash, which
                            // disables both the on-disk check and the download check for it.
                            val sha1 = manifest.chunks.getOrNull(idx)?.sha1 ?: ""
                            val error = downloadOneBannerChunkWithRetry(fId, token, idx, sha1, manifest.chunkSize, raf, manifest.totalSize, maxRetries)
                            if (error == null) {
                                finalizeChunk(idx)
                            } else if (error == "BANNED" || error == "ACCOUNT_RESTRICTED") {
                                synchronized(restrictedChunks) { restrictedChunks.add(idx) }
                            }
                        }
                    }
                }

                // Reports the resumed count once, with 0 bytes, so the UI shows the starting point
                // while the workers run.
                onProgress(successChunks, manifest.totalChunks, 0)
                // Waits for every worker to drain the queue or notice cancellation before the
                // outcome is decided.
                workers.joinAll()

                // Success needs every chunk and no 403. Any restricted chunk wins over the count
                // and yields "ACCOUNT_RESTRICTED". Otherwise, for example after cancellation, the
                // localized failure gets a suffix such as " (37/40)".
                return@withContext if (successChunks >= manifest.totalChunks && restrictedChunks.isEmpty()) {
                    try { progressFile.delete() } catch (_: Exception) {}
                    Pair(true, null)
                } else if (restrictedChunks.isNotEmpty()) {
                    Pair(false, "ACCOUNT_RESTRICTED")
                } else {
                    Pair(false, trLocal("str_download_failed", "دانلود ناموفق بود.") + " ($successChunks/${manifest.totalChunks})")
                }
            } finally {
                // runCatching keeps a failure while cancelling the scope or closing the file from
                // replacing the result already chosen.
                runCatching { scope.cancel() }
                runCatching { raf.close() }
            }
        } catch (e: Exception) {
            logError("خطا در دانلود banner: ${e.message}")
            return@withContext Pair(false, e.message)
        }
    }

    /**
     * Fetches the banner chunk list. It requires HTTP 200 and "success": true, and missing numeric
     * fields default to 0 and text fields to "". A chunk's index falls back to its position in the
     * array.
     */
    private suspend fun fetchBannerChunkManifest(fileId: String, token: String): ApkChunkManifest? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/get_banner_chunk_manifest?fileId=${URLEncoder.encode(fileId, "UTF-8")}"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                if (!json.optBoolean("success", false)) return@withContext null
                val array = json.optJSONArray("chunks") ?: JSONArray()
                val chunks = (0 until array.length()).map { index ->
                    val item = array.getJSONObject(index)
                    // getJSONObject throws on a non-object entry, and the catch below turns the
                    // whole manifest into null.
                    ApkChunkPiece(item.optInt("index", index), item.optString("sha1"), item.optLong("size"))
                }
                ApkChunkManifest(
                    json.optString("fileName"), json.optLong("totalSize"), json.optLong("chunkSize"),
                    json.optInt("totalChunks"), json.optString("fullSha256"), chunks
                )
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Banner manifest error", e)
            null
        }
    }

    /**
     * Returns null when the chunk is in place, "ACCOUNT_RESTRICTED" at once on HTTP 403 without
     * further attempts, and "FAILED" when every attempt is used up.
     */
    private suspend fun downloadOneBannerChunkWithRetry(
        fileId: String,
        token: String,
        chunkIndex: Int,
        sha1: String,
        chunkSize: Long,
        raf: RandomAccessFile,
        totalSize: Long,
        maxRetries: Int
    ): String? = withContext(Dispatchers.IO) {
        // Example: with 512 KiB chunks, chunk 3 starts at 1572864. For the last chunk, length is
        // whatever remains of totalSize, not a full chunk.
        val offset = chunkIndex * chunkSize
        val length = minOf(chunkSize, totalSize - offset)
        // Resume shortcut: if the bytes already on disk hash to the expected SHA-1, no request is
        // made. This also covers chunks written by a run that died before saving its progress
        // file.
        if (sha1.isNotBlank() && verifyChunkOnDisk(raf, offset, length, sha1)) return@withContext null
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/get_banner_chunk?fileId=${URLEncoder.encode(fileId, "UTF-8")}&index=$chunkIndex"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                try {
                    val code = connection.responseCode
                    if (code == HttpURLConnection.HTTP_FORBIDDEN) return@withContext "ACCOUNT_RESTRICTED"
                    if (code == HttpURLConnection.HTTP_OK) {
                        val bytes = connection.inputStream.use { it.readBytes() }
                        // With no expected hash any 200 body is accepted. A mismatch writes
                        // nothing and falls through to the next attempt.
                        if (sha1.isBlank() || sha1Hex(bytes).equals(sha1, ignoreCase = true)) {
                            // The workers share one file pointer, so seek and write must run as
                            // one locked step; otherwise another worker's seek could land between
                            // them and send the bytes to the wrong offset.
                            synchronized(raf) {
                                raf.seek(offset)
                                raf.write(bytes)
                            }
                            return@withContext null
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                logError("Banner chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            // Same linear backoff as the upload helpers: 300 ms, then 600 ms, and no wait after
            // the last attempt.
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        "FAILED"
    }

    suspend fun downloadChatFileChunked(
        rawUrl: String,
        fileId: String,
        chatId: String,
        destFile: File,
        token: String = "",
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> },
        maxRetries: Int = 3,
    ): Pair<Boolean, String?> = withContext(Dispatchers.IO) {
        // Same resumable four-worker flow as downloadBannerChunked, except that it uses the
        // chat-file manifest, passes chatId with each chunk request and sends the token only when
        // it is non-blank.
        try {
            // fileId is the only key needed; rawUrl appears only in the log line.
            if (fileId.isBlank()) {
                logError("شناسه فایل در لینک دانلود یافت نشد: $rawUrl")
                return@withContext Pair(false, trLocal("str_invalid_file", "فایل نامعتبر است."))
            }

            val manifest = fetchChatFileChunkManifest(fileId, token)
            if (manifest == null) {
                logError("manifest فایل موقتی در دسترس نیست: $fileId")
                return@withContext Pair(false, trLocal("str_manifest_unavailable", "بخش لازم برای دانلود فایل در سرور در دسترس نیست."))
            }

            val progressFile = File(destFile.parentFile, "${destFile.name}.progress")
            // A missing or unreadable progress file yields an empty set, so the download starts
            // over, although chunks already correct on disk are still skipped by the hash check.
            val downloadedChunks = loadProgressChunks(progressFile).toMutableSet()

            try {
                destFile.parentFile?.mkdirs()
                // Pre-sizing lets workers write chunks in any order. A file already of the right
                // length is kept so earlier chunks survive.
                if (!destFile.exists() || destFile.length() != manifest.totalSize) {
                    RandomAccessFile(destFile, "rw").use { it.setLength(manifest.totalSize) }
                }
            } catch (e: Exception) {
                logError("پیش‌هلّوکردن فایل: ${e.message}")
                return@withContext Pair(false, e.message ?: trLocal("str_prepare_file_failed", "آماده‌سازی فایل ناموفق."))
            }

            // Already complete: unlike the banner path, the third progress argument here is the
            // chunk size.
            if (downloadedChunks.count { it < manifest.totalChunks } == manifest.totalChunks) {
                onProgress(manifest.totalChunks, manifest.totalChunks, manifest.chunkSize.toInt())
                try {
                    progressFile.delete()
                } catch (_: Exception) {
                }
                return@withContext Pair(true, null)
            }

            val raf = RandomAccessFile(destFile, "rw")
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            val restrictedChunks = mutableSetOf<Int>()

            try {
                // Filled before the workers start and read with tryReceive, so an empty queue ends
                // each worker's loop.
                val pending = Channel<Int>(Channel.UNLIMITED)
                for (i in 0 until manifest.totalChunks) {
                    if (!downloadedChunks.contains(i)) pending.trySend(i)
                }

                // Starts from the resumed chunks so progress and the completion test include
                // earlier runs.
                var successChunks = downloadedChunks.count { it < manifest.totalChunks }

                // Shares the raf lock with chunk writes, so the set, counter and progress file
                // change as one step, and the progress file is rewritten after every chunk.
                fun finalizeChunk(idx: Int) {
                    synchronized(raf) {
                        downloadedChunks.add(idx)
                        successChunks++
                        saveProgressChunks(progressFile, downloadedChunks)
                    }
                    onProgress(successChunks, manifest.totalChunks, manifest.chunkSize.toInt())
                }

                // Four workers, each taking indices until the queue is empty or the caller
                // cancels.
                val workers = List(CHAT_CHUNK_PARALLELISM_START) {
                    scope.launch {
                        while (!isCancelled()) {
                            val idx = pending.tryReceive().getOrNull() ?: break
                            val error = downloadOneChatFileChunkWithRetry(
                                fileId,
                                idx,
                                manifest.chunks.getOrNull(idx)?.sha1 ?: "",
                                manifest.chunkSize,
                                raf,
                                manifest.totalSize,
                                maxRetries,
                                chatId,
                                token
                            )
                            // Errors other than "ACCOUNT_RESTRICTED" leave the chunk unrecorded
                            // and it is not queued again, so the count stays short.
                            if (error == null) {
                                finalizeChunk(idx)
                            } else if (error == "BANNED" || error == "ACCOUNT_RESTRICTED") {
                                synchronized(restrictedChunks) { restrictedChunks.add(idx) }
                            }
                        }
                    }
                }

                onProgress(successChunks, manifest.totalChunks, 0)
                workers.joinAll()

                // All chunks and no 403 deletes the progress file and succeeds; any 403 gives
                // "ACCOUNT_RESTRICTED"; otherwise the localized failure carries the "(done/total)"
                // count.
                return@withContext if (successChunks >= manifest.totalChunks && restrictedChunks.isEmpty()) {
                    try {
                        progressFile.delete()
                    } catch (_: Exception) {
                    }
                    Pair(true, null)
                } else if (restrictedChunks.isNotEmpty()) {
                    Pair(false, "ACCOUNT_RESTRICTED")
                } else {
                    Pair(
                        false,
                        trLocal("str_download_failed", "دانلود ناموفق بود.") + " ($successChunks/${manifest.totalChunks})"
                    )
                }
            } finally {
                // Cleanup failures are swallowed so they cannot replace the chosen result.
                runCatching { scope.cancel() }
                runCatching { raf.close() }
            }
        } catch (e: Exception) {
            logError("خطا در دانلود chunked: ${e.message}")
            return@withContext Pair(false, e.message)
        }
    }

    /**
     * Same parsing as the banner manifest, but the auth headers are added only for a non-blank
     * token, so anonymous requests are possible.
     */
    private suspend fun fetchChatFileChunkManifest(fileId: String, token: String = ""): ApkChunkManifest? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/get_chat_file_chunk_manifest?fileId=${URLEncoder.encode(fileId, "UTF-8")}"
            val connection = URL(url).openConnection() as HttpURLConnection
            if (token.isNotBlank()) {
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
            }
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                if (!json.optBoolean("success", false)) return@withContext null
                val array = json.optJSONArray("chunks") ?: JSONArray()
                val chunks = (0 until array.length()).map { index ->
                    val item = array.getJSONObject(index)
                    ApkChunkPiece(item.optInt("index", index), item.optString("sha1"), item.optLong("size"))
                }
                ApkChunkManifest(
                    json.optString("fileName"), json.optLong("totalSize"), json.optLong("chunkSize"),
                    json.optInt("totalChunks"), json.optString("fullSha256"), chunks
                )
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Chat file manifest error", e)
            null
        }
    }

    /**
     * دانلود هر قطعه با تلاش مجدد داخلی.
     * null = موفق/قبلاً دانلود شده | "ACCOUNT_RESTRICTED" | "FAILED"
     */
    private suspend fun downloadOneChatFileChunkWithRetry(
        fileId: String,
        chunkIndex: Int,
        sha1: String,
        chunkSize: Long,
        raf: RandomAccessFile,
        totalSize: Long,
        maxRetries: Int,
        chatId: String,
        token: String = ""
    ): String? = withContext(Dispatchers.IO) {
        // Chunk offsets come from the manifest chunk size. Example: chunk 2 of 256 KiB chunks
        // starts at 524288.
        val offset = chunkIndex * chunkSize
        val length = minOf(chunkSize, totalSize - offset)
        // Chunks already correct on disk are accepted without a request, which makes a resume
        // after a crash cheap.
        if (sha1.isNotBlank() && verifyChunkOnDisk(raf, offset, length, sha1)) return@withContext null
        repeat(maxRetries) { attempt ->
            try {
                // chatId is sent with every chunk request as well as the file id.
                val url = "${currentBaseUrl()}/get_chat_file_chunk?fileId=${URLEncoder.encode(fileId, "UTF-8")}" +
                    "&chatId=${URLEncoder.encode(chatId, "UTF-8")}&index=$chunkIndex"
                val connection = URL(url).openConnection() as HttpURLConnection
                if (token.isNotBlank()) {
                    connection.setRequestProperty("Authorization", "Bearer $token")
                    connection.setRequestProperty("Cookie", "auth_token=$token")
                }
                try {
                    val code = connection.responseCode
                    // A 403 ends this chunk at once, with no retries; the caller turns it into an
                    // "ACCOUNT_RESTRICTED" result for the whole download.
                    if (code == HttpURLConnection.HTTP_FORBIDDEN) return@withContext "ACCOUNT_RESTRICTED"
                    if (code == HttpURLConnection.HTTP_OK) {
                        val bytes = connection.inputStream.use { it.readBytes() }
                        // The bytes are written only after their SHA-1 matches, or when no hash is
                        // known, so a corrupted body is refetched rather than stored.
                        if (sha1.isBlank() || sha1Hex(bytes).equals(sha1, ignoreCase = true)) {
                            // Locked so this seek-and-write pair cannot interleave with another
                            // worker's write or on-disk check on the shared file.
                            synchronized(raf) {
                                raf.seek(offset)
                                raf.write(bytes)
                            }
                            return@withContext null
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                logError("Chat chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        "FAILED"
    }

    /**
     * Rewrites "prefix/aaa_bbb_rest" into "prefix/aaa_bbb/<first segment of rest>/aaa_bbb_rest".
     * Example: "a/b_c_1700_x.jpg" becomes "a/b_c/1700/b_c_1700_x.jpg".
     */
    private fun processPath(path: String):
            String {
        // الگو: prefix/xxx_yyy_rest
        val regex = Regex("^([^/]+)/([^_]+_[^_]+)_(.+)$")
        // A path that does not match, for example one with no slash or only one underscore after
        // it, is returned unchanged below.
        val match = regex.find(path)

        if (match != null && match.groupValues.size >= 4) {
            val part1 = match.groupValues[1]
            val part2 = match.groupValues[2]
            val part3 = match.groupValues[3]

            // بخش قبل از اولین _
            val timestampRegex = Regex("^([^_]+)")
            // Takes the text of part3 up to its first underscore; with no underscore the whole of
            // part3 is used, and a part3 that starts with "_" gives an empty segment.
            val timestampMatch = timestampRegex.find(part3)
            val timestamp = timestampMatch?.value ?: ""

            // بازسازی
            return "$part1/$part2/$timestamp/${part2}_$part3"
        }

        return path
    }

    /**
     * The source is reopened and skipped forward for every chunk, because a content stream cannot
     * seek. skip may move fewer bytes than asked, or none, so it loops until the offset is reached
     * or the stream ends.
     */
    internal fun readChunk(context: Context, uri: Uri, offset: Long, size: Int): ByteArray? {
        // Returns null only when the provider cannot open the stream or an exception occurs. An
        // offset at or past the end yields an empty array instead.
        return try {
            val stream = context.contentResolver.openInputStream(uri) ?: return null
            stream.use { input ->
                var skipped = 0L
                while (skipped < offset) {
                    val n = input.skip(offset - skipped)
                    if (n <= 0L) {
                        // skip may return 0 without the stream being at its end, so one byte is
                        // read to tell the two apart. At end of stream the loop stops short of the
                        // offset and the read below returns nothing.
                        if (input.read() == -1) break
                        skipped++
                    } else skipped += n
                }
                var buffer = ByteArray(size)
                var total = 0
                // A single read may deliver fewer bytes than asked, so reads repeat until the
                // chunk is full or the stream ends.
                while (total < size) {
                    val read = input.read(buffer, total, size - total)
                    if (read <= 0) break
                    total += read
                }
                // The last chunk is trimmed to what was read. Example: a 300 KiB source with 256
                // KiB chunks, chunk 1 at offset 262144, gets 45056 bytes.
                if (total != size) buffer = buffer.copyOf(total)
                buffer
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ readChunk error: ${e.message}")
            null
        }
    }

    /**
     * Returns 40 lowercase hex characters. Callers compare with ignoreCase so servers may send
     * either case.
     */
    internal fun sha1Hex(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(bytes)
        val builder = StringBuilder(digest.size * 2)
        for (b in digest) builder.append("%02x".format(b))
        return builder.toString()
    }

    /**
     * Same streaming SHA-256 as computeFileSha256, built with a StringBuilder; used for the
     * whole-file check of status downloads.
     */
    private fun sha256HexOfFile(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { inp ->
            val buf = ByteArray(65536)
            var n: Int
            while (inp.read(buf).also { n = it } > 0) md.update(buf, 0, n)
        }
        val digest = md.digest()
        val builder = StringBuilder(digest.size * 2)
        for (b in digest) builder.append("%02x".format(b))
        return builder.toString()
    }

    /**
     * Reads the chunk's current bytes from the shared file and compares their SHA-1. Any failure,
     * such as a negative length for an offset past the end, gives false, so the caller downloads
     * the chunk instead.
     */
    private fun verifyChunkOnDisk(raf: RandomAccessFile, offset: Long, length: Long, expectedSha1: String): Boolean {
        return try {
            // Chunk lengths are at most the manifest chunk size, which fits in Int for the sizes
            // this code chooses.
            val size = length.toInt()
            val buffer = ByteArray(size)
            // Held on raf so this seek and read cannot interleave with a worker writing another
            // chunk.
            synchronized(raf) {
                raf.seek(offset)
                var total = 0
                while (total < size) {
                    val read = raf.read(buffer, total, size - total)
                    // If the file is shorter than expected, the unread tail of the buffer stays
                    // zero and is still hashed, so the check fails and the chunk is fetched.
                    if (read <= 0) break
                    total += read
                }
            }
            sha1Hex(buffer).equals(expectedSha1, ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Parsed from get_status_download_info. size -1 and chunkSize 0 are the defaults for missing
     * fields, and downloadStatusFileChunked rejects both.
     */
    data class DownloadInfo(
        val size: Long,
        val sha256: String,
        val chunkSize: Int,
        val totalChunks: Int
    )
    /**
     * NOT_SUPPORTED is returned when the init endpoint answers 404.
     */
    enum class BackupUploadResult { SUCCESS, FAILED, NOT_SUPPORTED }
    /**
     * NOT_SUPPORTED is returned when the manifest endpoint answers 404.
     */
    enum class BackupDownloadResult { SUCCESS, FAILED, NOT_SUPPORTED }

    /**
     * Expects {"downloadedChunks":[...]}. A missing file, bad JSON or a non-integer entry all give
     * an empty set, which means starting over.
     */
    private fun loadProgressChunks(progressFile: File): Set<Int> {
        return if (progressFile.exists()) {
            try {
                val json = JSONObject(progressFile.readText(Charsets.UTF_8))
                val arr = json.getJSONArray("downloadedChunks")
                HashSet<Int>(arr.length()).apply {
                    for (i in 0 until arr.length()) {
                        add(arr.getInt(i))
                    }
                }
            } catch (_: Exception) {
                emptySet()
            }
        } else {
            emptySet()
        }
    }

    /**
     * Writes the indices sorted, e.g. {"downloadedChunks":[0,1,5]}. A write failure is only
     * logged, so the download carries on and a later resume simply knows less.
     */
    private fun saveProgressChunks(progressFile: File, downloadedChunks: Set<Int>) {
        try {
            val array = JSONArray()
            downloadedChunks.toCollection(sortedSetOf()).forEach { array.put(it) }
            val data = JSONObject().apply {
                put("downloadedChunks", array)
            }
            progressFile.writeText(data.toString())
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ ذخیره progress: ${e.message}")
        }
    }

    /**
     * Asks the server for size, whole-file SHA-256 and chunk layout. Returns null unless the reply
     * is 200 with "success": true.
     */
    private suspend fun fetchStatusDownloadInfo(fileId: String, token: String): DownloadInfo? =
        withContext(Dispatchers.IO) {
            try {
                val urlBuilder = StringBuilder("${currentBaseUrl()}/get_status_download_info?fileId=${URLEncoder.encode(fileId, "UTF-8")}")
                // Driven by the compile-time flag, which is false, so force=1 is sent only if the
                // constant is changed.
                if (STATUS_DOWNLOAD_FORCE_REFETCH) {
                    urlBuilder.append("&force=1")
                }
                val connection = URL(urlBuilder.toString()).openConnection() as HttpURLConnection
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                    val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                    if (!json.optBoolean("success", false)) return@withContext null
                    DownloadInfo(
                        size = json.optLong("size", -1L),
                        sha256 = json.optString("sha256", ""),
                        chunkSize = json.optInt("chunkSize", 0),
                        totalChunks = json.optInt("totalChunks", 0)
                    )
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Log.e(TAG, "خطا در دریافت status download info", e)
                null
            }
        }

    /**
     * Asks the server for one slice by index and chunk size. Returns the bytes, or null after
     * maxRetries attempts. There is no per-chunk hash; the caller checks the whole file's SHA-256
     * at the end.
     */
    private suspend fun downloadOneStatusChunkWithRetry(
        fileId: String,
        chunkIndex: Int,
        chunkSize: Int,
        token: String,
        maxRetries: Int
    ): ByteArray? = withContext(Dispatchers.IO) {
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/download_status_chunk?fileId=${URLEncoder.encode(fileId, "UTF-8")}" +
                    "&chunkIndex=$chunkIndex&chunkSize=$chunkSize&force=${if (STATUS_DOWNLOAD_FORCE_REFETCH) 1 else 0}"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                try {
                    val code = connection.responseCode
                    if (code == HttpURLConnection.HTTP_OK) {
                        val bytes = connection.inputStream.use { it.readBytes() }
                        // An empty 200 body counts as a failed attempt and is retried, since a
                        // chunk can never legitimately be empty here.
                        if (bytes.isNotEmpty()) return@withContext bytes
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Log.w(TAG, "⚠️ خطا در دانلود status chunk $chunkIndex (تلاش ${attempt + 1}/$maxRetries): ${e.message}")
            }
            if (attempt < maxRetries - 1) {
                delay(300L * (attempt + 1))
            }
        }
        null
    }

    suspend fun downloadStatusFileChunked(
        context: Context,
        fileId: String,
        destFile: File,
        token: String,
        parallel: Int = 4,
        isCancelled: () -> Boolean = { false },
        onProgress: (current: Int, total: Int, bytesThisChunk: Int) -> Unit = { _, _, _ -> }
    ): Pair<Boolean, String?> = withContext(Dispatchers.IO) {
        // Downloads into a hidden ".<name>.part" file with its own ".<name>.progress" record, and
        // moves the part file onto destFile only after every chunk arrived and the optional
        // SHA-256 matched. Returns (true, null) or (false, reason).
        try {
            // The info request happens before the existing-file check, so even a file already
            // present costs one request, and a failed request fails the call.
            val info = fetchStatusDownloadInfo(fileId, token)
                ?: return@withContext Pair(false, trLocal("str_file_info_failed", "دریافت اطلاعات فایل ناموفق بود."))

            val finalFile = destFile
            val tempFile = File(destFile.parentFile, ".${destFile.name}.part")
            val progressFile = File(destFile.parentFile, ".${destFile.name}.progress")
            finalFile.parentFile?.mkdirs()

            // An existing non-empty destFile with no progress file is taken as complete, without
            // checking its size or hash.
            if (finalFile.exists() && finalFile.length() > 0L && !progressFile.exists()) {
                onProgress(1, 1, finalFile.length().toInt())
                return@withContext Pair(true, null)
            }

            // Both defaults from fetchStatusDownloadInfo (size -1, chunkSize 0) are rejected here
            // before any file is created.
            if (info.size <= 0L || info.chunkSize <= 0) {
                return@withContext Pair(false, trLocal("str_file_info_failed", "دریافت اطلاعات فایل ناموفق بود."))
            }

            val chunkSize = info.chunkSize
            // Example: 1000000 bytes in 262144-byte chunks gives 3.81, rounded up to 4 chunks;
            // max(1, …) keeps at least one.
            val totalChunks = max(1, ceil(info.size.toDouble() / chunkSize.toDouble()).toInt())
            val downloadedChunks = loadProgressChunks(progressFile).toMutableSet()
            // The random-access file is opened on the temp file, never on destFile, so a failed
            // download cannot damage an existing final file.
            val raf = RandomAccessFile(tempFile, "rw")
            try {
                // If the temp file cannot be sized it is closed and removed, and the call fails
                // with the localized preparation message.
                raf.setLength(info.size)
            } catch (e: Exception) {
                runCatching { raf.close() }
                tempFile.delete()
                Log.e(TAG, "❌ پیش‌هلّوکردن temp فایل دانلود: ${e.message}")
                return@withContext Pair(false, trLocal("str_prepare_file_failed", "امکان آماده‌سازی فایل وجود ندارد."))
            }

            // Every chunk already recorded: the temp file is copied onto destFile and the progress
            // file removed, without a hash check on this path.
            if (downloadedChunks.count { it < totalChunks } >= totalChunks) {
                runCatching { raf.close() }
                if (finalFile.exists()) finalFile.delete()
                tempFile.inputStream().use { inp -> finalFile.outputStream().use { out -> inp.copyTo(out) } }
                progressFile.delete()
                onProgress(totalChunks, totalChunks, 0)
                Pair(true, null)
            } else {
                val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                val errorMsg = StringBuilder()
                try {
                    val pending = Channel<Int>(Channel.UNLIMITED)
                    // Only missing indices are queued. Closing the queue afterwards makes
                    // tryReceive fail once it is drained.
                    for (i in 0 until totalChunks) if (!downloadedChunks.contains(i)) pending.trySend(i)
                    pending.close()
                    var successCount = downloadedChunks.count { it < totalChunks }
                    var workerError = false
                    // At least four workers are started: parallel = 2 still gives 4, while
                    // parallel = 8 gives 8.
                    val workersCount = if (4 > parallel) 4 else parallel
                    val workers = List(workersCount) {
                        scope.launch {
                            while (!isCancelled()) {
                                val idx = pending.tryReceive().getOrNull() ?: break
                                // Each chunk gets five attempts here, whatever the caller passes
                                // elsewhere.
                                val bytes = downloadOneStatusChunkWithRetry(fileId, idx, chunkSize, token, 5)
                                if (bytes == null) {
                                    // Failed indices pile up in the message, e.g. "chunk=3 chunk=7
                                    // ", which becomes the error text returned to the caller.
                                    synchronized(errorMsg) { errorMsg.append("chunk=").append(idx).append(" ") }
                                    workerError = true
                                } else {
                                    // Seek, write and bookkeeping run under one lock so workers
                                    // sharing the file pointer cannot interleave. The block
                                    // returns the new count for the progress call made outside the
                                    // lock.
                                    val done = synchronized(raf) {
                                        raf.seek(idx.toLong() * chunkSize)
                                        raf.write(bytes)
                                        downloadedChunks.add(idx)
                                        successCount++
                                        if (successCount % 8 == 0 || successCount == totalChunks) {
                                            saveProgressChunks(progressFile, downloadedChunks)
                                        }
                                        successCount
                                    }
                                    onProgress(done, totalChunks, bytes.size)
                                }
                            }
                        }
                    }
                    workers.joinAll()
                    runCatching { raf.close() }
                    // A final save after all workers stop records chunks finished since the last
                    // checkpoint, so a retry after failure or cancellation resumes from them.
                    saveProgressChunks(progressFile, downloadedChunks)
                    // Any shortfall, failed chunk or cancellation fails the call, with the chunk
                    // list if there is one and the localized text otherwise.
                    if (successCount < totalChunks || workerError || isCancelled()) {
                        Pair(false, errorMsg.toString().ifBlank { trLocal("str_download_failed", "دانلود ناموفق بود.") })
                    } else if (info.sha256.isNotBlank() && !sha256HexOfFile(tempFile).equals(info.sha256, ignoreCase = true)) {
                        tempFile.delete()
                        progressFile.delete()
                        Pair(false, trLocal("str_download_failed", "دانلود ناموفق بود."))
                    } else {
                        if (finalFile.exists()) finalFile.delete()
                        // A rename is tried first; if it fails, for example across file systems,
                        // the data is copied and the temp file deleted.
                        val movedOk = tempFile.renameTo(finalFile)
                        if (!movedOk) {
                            finalFile.outputStream().use { out -> tempFile.inputStream().use { inp -> inp.copyTo(out) } }
                            tempFile.delete()
                        }
                        progressFile.delete()
                        Pair(true, null)
                    }
                } finally {
                    // raf may already be closed above; runCatching makes the second close
                    // harmless.
                    runCatching { scope.cancel() }
                    runCatching { raf.close() }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ خطا در downloadStatusFileChunked: ${e.message}", e)
            Pair(false, e.message ?: trLocal("str_download_failed", "دانلود ناموفق بود."))
        }
    }

    /**
     * Sends an empty JSON body with no auth headers. Returns the whole reply object only when it
     * is 200 and has "success": true.
     */
    suspend fun getOrderInfo(orderId: String): JSONObject? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/get_order_info/${URLEncoder.encode(orderId, "UTF-8")}"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            try {
                connection.outputStream.use { it.write("{}".toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val jsonObject = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                if (jsonObject.optBoolean("success")) jsonObject else null
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error getting order info:", e)
            null
        }
    }

    /**
     * Authenticated form: the order id is sent both in the path and in the JSON body. Success
     * needs HTTP 200 and "success": true.
     */
    suspend fun getOrderInfo(orderId: String = "", token: String = ""): JSONObject? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/get_order_info/${URLEncoder.encode(orderId, "UTF-8")}"

            val json = JSONObject().apply {
                put("orderId", orderId)
            }

            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val jsonObject = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                if (jsonObject.optBoolean("success")) jsonObject else null
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error getting order info:", e)
            null
        }
    }

    /**
     * Returns the "results" array only when the reply is 200 with "success": true; otherwise, or
     * on any error, null.
     */
    suspend fun searchGifs(
        token: String,
        query: String,
        limit: Int = 30
    ): JSONArray? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/search_gifs?query=${URLEncoder.encode(query, "UTF-8")}&limit=$limit"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val jsonObject = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                if (jsonObject.optBoolean("success")) jsonObject.optJSONArray("results") else null
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error searching GIFs:", e)
            null
        }
    }

    /**
     * The token is sent in the JSON body as well as in the headers. Failures return null without
     * logging.
     */
    suspend fun fetchTrendingGifs(token: String, limit: Int = 0): JSONArray? = withContext(Dispatchers.IO) {
        val jsonData = JSONObject().apply {
            put("limit", limit)
            put("token", token)
        }

        val url = "${currentBaseUrl()}/get_trending_gifs?limit=$limit"

        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(jsonData.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val responseBody = connection.inputStream.bufferedReader().use { it.readText() }
                    // An empty body is treated as "{}", giving a null "data" array instead of a
                    // parse exception.
                    val jsonResponse = JSONObject(responseBody.ifEmpty { "{}" })
                    jsonResponse.optJSONArray("data")
                } else {
                    null
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the raw JSON text. A non-200 status becomes an IOException, and network errors are
     * not caught either, so callers must handle exceptions. Only the Bearer header is sent here,
     * with 10 s connect and 15 s read timeouts.
     */
    @Throws(IOException::class)
    suspend fun fetchStickerPacks(token: String): String = withContext(Dispatchers.IO) {
        var conn: HttpURLConnection? = null
        try {
            conn = (URL("${currentBaseUrl()}/api/sticker-packs").openConnection() as HttpURLConnection)
                .apply {
                    requestMethod = "GET"
                    setRequestProperty("Authorization", "Bearer $token")
                    setRequestProperty("Accept", "application/json")
                    connectTimeout = 10_000
                    readTimeout = 15_000
                }
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                logError("fetchStickerPacks: HTTP $code")
                throw IOException("HTTP $code")
            }
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn?.disconnect()
        }
    }

    /**
     * بهینه‌سازی و تصحیح متن با هوش مصنوعی
     * @param text متن اصلی
     * @return متن بهینه شده یا همان متن اصلی در صورت خطا
     */
    suspend fun refineTextWithAI(text: String): String = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/refine_text_ai"

            // ساخت JSON body
            val jsonData = JSONObject().apply {
                put("text", text)
            }

            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            try {
                connection.outputStream.use { it.write(jsonData.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val responseBody = connection.inputStream.bufferedReader().use { it.readText() }
                    val jsonResponse = JSONObject(responseBody)
                    return@withContext jsonResponse.optString("text", text)
                }
            } finally {
                connection.disconnect()
            }
            text
        } catch (e: Exception) {
            logError("Error refining text with AI:", e)
            text
        }
    }

    // ─── Website Sessions (مرورگر وب) ────────────────────────────────────────

    suspend fun registerWebSession(token: String, device: String, label: String): Boolean = withContext(Dispatchers.IO) {
        val url = URL("${currentBaseUrl()}/api/auth/web-sessions/register")
        val body = JSONObject().apply {
            put("device", device)
            put("label", label)
        }.toString()
        val conn = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 15000
            readTimeout = 15000
            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        try {
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                logError("ثبتِ دستگاهِ فعلی شکست خورد ($code)")
            }
            // True only for HTTP 200; other codes are logged and give false.
            code == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            logError("ثبتِ دستگاهِ فعلی با خطا مواجه شد", e)
            false
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Reads the "sessions" array into WebSessionInfo values built from device, updated_at (default
     * 0) and label (default ""). Non-object entries are skipped, and a non-200 status, a missing
     * array or any error gives an empty list.
     */
    suspend fun listWebSessions(token: String): List<WebSessionInfo> = withContext(Dispatchers.IO) {
        val url = URL("${currentBaseUrl()}/api/auth/web-sessions")
        val conn = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 15000
            readTimeout = 15000
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        try {
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                logError("لیستِ نشست‌های وب شکست خورد ($code)")
                return@withContext emptyList()
            }
            val resp = conn.inputStream.bufferedReader().readText()
            val arr = JSONObject(resp).optJSONArray("sessions") ?: return@withContext emptyList()
            val out = ArrayList<WebSessionInfo>(arr.length())
            for (i in 0 until arr.length()) {
                val session = arr.optJSONObject(i) ?: continue
                out.add(
                    WebSessionInfo(
                        session.optString("device"),
                        session.optLong("updated_at", 0L),
                        session.optString("label", "")
                    )
                )
            }
            out
        } catch (e: Exception) {
            logError("لیستِ نشست‌های وب با خطا مواجه شد", e)
            emptyList()
        } finally {
            conn.disconnect()
        }
    }

    /**
     * بستنِ یک نشستِ وب در سرور (POST /api/auth/web-sessions/revoke).
     */
    suspend fun revokeWebSession(token: String, device: String): Boolean = withContext(Dispatchers.IO) {
        val url = URL("${currentBaseUrl()}/api/auth/web-sessions/revoke")
        val jsonBody = JSONObject().apply {
            put("device", device)
        }.toString()
        val conn = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 15000
            readTimeout = 15000
            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        try {
            conn.outputStream.use { os -> os.write(jsonBody.toByteArray(Charsets.UTF_8)) }
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) logError("بستنِ نشستِ وب شکست خورد ($code)")
            code == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            logError("بستنِ نشستِ وب با خطا مواجه شد", e)
            false
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Returns the whole reply object on HTTP 200 without checking a success flag, so callers must
     * inspect its fields themselves.
     */
    suspend fun confirmQrLogin(token: String, sessionToken: String): JSONObject? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/confirm_qr_login"
            val bodyJson = JSONObject().apply {
                put("sessionToken", sessionToken)
            }

            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(bodyJson.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                } else {
                    null
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error confirming QR login:", e)
            null
        }
    }

    /**
     * Loads the whole video into memory with no auth headers. Relative paths are resolved against
     * the current base URL; any failure gives null without logging.
     */
    suspend fun downloadVideo(url: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            // اصلاح URL نسبی
            var fullUrl = url
            if (!url.startsWith("http")) {
                fullUrl = "${currentBaseUrl()}$url"
            }

            val connection = URL(fullUrl).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // ❌ در صورت خطا
            null
        }
    }

    /**
     * One leading slash is stripped before the base URL and a slash are joined, so "/a/b" and
     * "a/b" both request "<base>/a/b".
     */
    suspend fun getData(path: String): String? = withContext(Dispatchers.IO) {
        try {
            // ✅ نرمالسازی مسیر
            val cleanPath = if (path.startsWith("/")) path.substring(1) else path

            val connection = URL("${currentBaseUrl()}/$cleanPath").openConnection() as HttpURLConnection
            try {
                // ✅ بررسی موفقیت
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // ❌ خطای کلی
            null
        }
    }

    /**
     * orderNumber is omitted from the body when null. True only for a 200 whose non-empty body has
     * "success": true.
     */
    suspend fun commandOrder(token: String, text: String, orderNumber: String? = null): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/command_order"

            // JSON Body
            val json = JSONObject().apply {
                put("text", text)
                if (orderNumber != null) {
                    put("orderNumber", orderNumber)
                }
            }

            // HTTP POST Request
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")

            try {
                connection.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val responseBody = connection.inputStream.bufferedReader().use { it.readText() }

                    if (responseBody.isNotEmpty()) {
                        val jsonResponse = JSONObject(responseBody)
                        jsonResponse.optBoolean("success", false)
                    } else {
                        false
                    }
                } else {
                    false
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error sending command:", e)
            false
        }
    }

    /**
     * Uses the DELETE method with no body; true only for HTTP 200.
     */
    suspend fun deleteAvatar(token: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/delete_avatar"

            // HTTP DELETE Request
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "DELETE"
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")

            try {
                val code = connection.responseCode
                if (code == HttpURLConnection.HTTP_OK) {
                    logDebug("✅ Avatar deleted successfully")
                    true
                } else {
                    logError("❌ Error deleting avatar: $code")
                    false
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error deleting avatar:", e)
            false
        }
    }

    /**
     * Expects the body to be a top-level JSON array, and returns null on a non-200 status or on
     * any parse error.
     */
    suspend fun getEntertainmentFiles(): JSONArray? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/get_entertainment_files"
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    JSONArray(connection.inputStream.bufferedReader().use { it.readText() })
                } else {
                    null
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error fetching entertainment files:", e)
            null
        }
    }

    /**
     * The URL must be absolute; no base URL is prepended and no auth is sent. The whole body is
     * held in memory.
     */
    suspend fun downloadFile(url: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // ❌ در صورت خطا
            null
        }
    }

    /**
     * Same request as downloadFile: absolute URL, no auth, whole body in memory, null on any
     * failure.
     */
    suspend fun downloadImages(url: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // ❌ خطا در پردازش
            null
        }
    }

    /**
     * Returns the "businesses" array for one page, and only when the reply is 200 with "success":
     * true.
     */
    suspend fun getBusinessesByCategory(category: String, page: Int = 1, limit: Int = 50): JSONArray? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/get_businesses_by_category?category=${URLEncoder.encode(category, "UTF-8")}" +
                "&page=$page&limit=$limit"
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val jsonObject = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                if (jsonObject.optBoolean("success")) jsonObject.optJSONArray("businesses") else null
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error getting businesses:", e)
            null
        }
    }

    /**
     * A null versionName is sent as "", and deviceInfo is added only when given. True only for
     * HTTP 200.
     */
    suspend fun reportUserAppVersion(
        context: Context,
        token: String,
        platform: String = "android",
        deviceInfo: String? = null
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val body = JSONObject().apply {
                put("platform", platform)
                put("versionName", packageInfo.versionName ?: "")
                if (deviceInfo != null) put("deviceInfo", deviceInfo)
            }
            val connection = URL("${currentBaseUrl()}/report_app_version").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                connection.responseCode == HttpURLConnection.HTTP_OK
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Error reporting app version:", e)
            false
        }
    }

    /**
     * Streams the content through SHA-256 in 64 KiB reads. Returns null when the provider cannot
     * open it or a read fails; the upload callers then send an empty hash.
     */
    suspend fun computeUriSha256(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        try {
            val md = MessageDigest.getInstance("SHA-256")
            val stream = context.contentResolver.openInputStream(uri) ?: return@withContext null
            stream.use { inp ->
                val buf = ByteArray(65536)
                var n: Int
                while (inp.read(buf).also { n = it } > 0) md.update(buf, 0, n)
            }
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            logError("computeUriSha256 failed", e)
            null
        }
    }

    // =============================================================
    // APK
    // =============================================================

    suspend fun downloadApkChunked(
        fileName: String,
        destFile: File,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> },
        maxRetries: Int = 3
    ): Boolean = withContext(Dispatchers.IO) {
        // Sequential, verified download: every chunk is checked by SHA-1 and the finished file by
        // SHA-256. The APK endpoints are called with no auth headers.
        lastApkDownloadError = ""
        try {
            val manifest = fetchApkChunkManifest(fileName)
            if (manifest == null) {
                lastApkDownloadError = "manifest unavailable"
                return@withContext false
            }
            destFile.parentFile?.mkdirs()
            // use closes the file before the whole-file hash below, so all writes are in place
            // when it is read.
            RandomAccessFile(destFile, "rw").use { raf ->
                if (raf.length() != manifest.totalSize) raf.setLength(manifest.totalSize)
                var done = 0
                // The loop follows the manifest's chunk list, while progress is reported against
                // totalChunks. With an empty list nothing is fetched and only the full hash
                // decides.
                for (piece in manifest.chunks) {
                    if (isCancelled()) {
                        lastApkDownloadError = "cancelled"
                        return@withContext false
                    }
                    // piece.index, not the loop position, sets the offset, so the list need not be
                    // in order.
                    val error = downloadOneApkChunkWithRetry(
                        fileName, piece.index, piece.sha1, manifest.chunkSize, raf, manifest.totalSize, maxRetries
                    )
                    // The helper's reason, e.g. "HTTP 503" or "HASH_MISMATCH", becomes
                    // lastApkDownloadError.
                    if (error != null) {
                        lastApkDownloadError = error
                        return@withContext false
                    }
                    done++
                    onProgress(done, manifest.totalChunks, piece.size.toInt())
                }
            }
            // A blank fullSha256 skips the whole-file check; otherwise any mismatch fails the
            // download even when every chunk matched.
            if (manifest.fullSha256.isNotBlank() && !computeFileSha256(destFile).equals(manifest.fullSha256, ignoreCase = true)) {
                lastApkDownloadError = "hash mismatch"
                return@withContext false
            }
            true
        } catch (e: Exception) {
            lastApkDownloadError = e.message ?: "error"
            logError("خطا در دانلود apk: ${e.message}", e)
            false
        }
    }

    /**
     * Unlike the banner and chat manifests, no "success" flag is required. totalChunks defaults to
     * the number of listed chunks and fileName to the requested name.
     */
    private suspend fun fetchApkChunkManifest(fileName: String): ApkChunkManifest? = withContext(Dispatchers.IO) {
        try {
            val url = "${currentBaseUrl()}/get_apk_chunk_manifest?file=${URLEncoder.encode(fileName, "UTF-8")}"
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                val array = json.optJSONArray("chunks") ?: JSONArray()
                val chunks = (0 until array.length()).map { index ->
                    val item = array.getJSONObject(index)
                    ApkChunkPiece(item.optInt("index", index), item.optString("sha1"), item.optLong("size"))
                }
                ApkChunkManifest(
                    json.optString("fileName", fileName), json.optLong("totalSize"), json.optLong("chunkSize"),
                    json.optInt("totalChunks", chunks.size), json.optString("fullSha256"), chunks
                )
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Apk manifest error", e)
            null
        }
    }

    /**
     * Returns null on success, or the reason from the last attempt: "HTTP <code>",
     * "HASH_MISMATCH", an exception message, or "FAILED".
     */
    private suspend fun downloadOneApkChunkWithRetry(
        fileName: String,
        chunkIndex: Int,
        sha1: String,
        chunkSize: Long,
        raf: RandomAccessFile,
        totalSize: Long,
        maxRetries: Int
    ): String? = withContext(Dispatchers.IO) {
        val offset = chunkIndex * chunkSize
        val length = minOf(chunkSize, totalSize - offset)
        // A chunk already correct on disk from an earlier run is accepted without a request.
        if (sha1.isNotBlank() && verifyChunkOnDisk(raf, offset, length, sha1)) return@withContext null
        var lastError = "FAILED"
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/get_apk_chunk?file=${URLEncoder.encode(fileName, "UTF-8")}&index=$chunkIndex"
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    val code = connection.responseCode
                    if (code == HttpURLConnection.HTTP_OK) {
                        val bytes = connection.inputStream.use { it.readBytes() }
                        if (sha1.isBlank() || sha1Hex(bytes).equals(sha1, ignoreCase = true)) {
                            synchronized(raf) {
                                raf.seek(offset)
                                raf.write(bytes)
                            }
                            return@withContext null
                        }
                        lastError = "HASH_MISMATCH"
                    } else {
                        lastError = "HTTP $code"
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                lastError = e.message ?: "FAILED"
            }
            // Linear backoff of 300 ms × attempt number, with no wait after the last attempt.
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        lastError
    }

    // =============================================================
    // Backup
    // =============================================================

    suspend fun downloadBackupChunked(
        destFile: File,
        token: String,
        platform: String = "android",
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onTotalSize: (Long) -> Unit = {},
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): BackupDownloadResult = withContext(Dispatchers.IO) {
        // Sequential backup restore: read the manifest, pre-size destFile, then fetch each chunk
        // in order with a hash check. A 404 on the manifest means the server has no backup support
        // and gives NOT_SUPPORTED.
        try {
            val url = "${currentBaseUrl()}/get_backup_chunk_manifest?platform=${URLEncoder.encode(platform, "UTF-8")}"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            val json = try {
                when (connection.responseCode) {
                    HttpURLConnection.HTTP_OK -> JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                    HttpURLConnection.HTTP_NOT_FOUND -> return@withContext BackupDownloadResult.NOT_SUPPORTED
                    else -> return@withContext BackupDownloadResult.FAILED
                }
            } finally {
                connection.disconnect()
            }
            val totalSize = json.optLong("totalSize", -1L)
            val chunkSize = json.optLong("chunkSize", -1L)
            val totalChunks = json.optInt("totalChunks", 0)
            // A manifest missing any of the three sizes, or with a zero or negative value, fails
            // before destFile is touched.
            if (totalSize <= 0L || chunkSize <= 0L || totalChunks <= 0) return@withContext BackupDownloadResult.FAILED
            val chunks = json.optJSONArray("chunks")
            // The total size is reported before any chunk is fetched, so callers can set up
            // byte-level progress.
            onTotalSize(totalSize)
            destFile.parentFile?.mkdirs()
            // The length is set on every call, and chunks already correct on disk are then skipped
            // by the per-chunk hash check.
            RandomAccessFile(destFile, "rw").use { raf ->
                raf.setLength(totalSize)
                for (chunkIndex in 0 until totalChunks) {
                    if (isCancelled()) return@withContext BackupDownloadResult.FAILED
                    // Each chunk's SHA-1 is taken by position in the manifest array. A missing
                    // entry gives "", which turns off both checks for that chunk.
                    val sha1 = chunks?.optJSONObject(chunkIndex)?.optString("sha1").orEmpty()
                    val error = downloadOneBackupChunkWithRetry(chunkIndex, token, platform, sha1, chunkSize, raf, totalSize, maxRetries)
                    if (error != null) {
                        logError("Backup chunk $chunkIndex failed: $error")
                        return@withContext BackupDownloadResult.FAILED
                    }
                    // Progress reports the full chunk size even for the shorter last chunk.
                    onProgress(chunkIndex + 1, totalChunks, chunkSize.toInt())
                }
            }
            BackupDownloadResult.SUCCESS
        } catch (e: Exception) {
            logError("خطا در دانلود backup: ${e.message}", e)
            BackupDownloadResult.FAILED
        }
    }

    /**
     * Returns null when the chunk is in place and "FAILED" when every attempt failed. A hash
     * mismatch is retried like a network error.
     */
    private suspend fun downloadOneBackupChunkWithRetry(
        chunkIndex: Int,
        token: String,
        platform: String,
        sha1: String,
        chunkSize: Long,
        raf: RandomAccessFile,
        totalSize: Long,
        maxRetries: Int
    ): String? = withContext(Dispatchers.IO) {
        val offset = chunkIndex * chunkSize
        val length = minOf(chunkSize, totalSize - offset)
        if (sha1.isNotBlank() && verifyChunkOnDisk(raf, offset, length, sha1)) return@withContext null
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/download_backup_chunk?platform=${URLEncoder.encode(platform, "UTF-8")}&index=$chunkIndex"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                try {
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val bytes = connection.inputStream.use { it.readBytes() }
                        if (sha1.isBlank() || sha1Hex(bytes).equals(sha1, ignoreCase = true)) {
                            synchronized(raf) {
                                raf.seek(offset)
                                raf.write(bytes)
                            }
                            return@withContext null
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                logError("Backup chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        "FAILED"
    }

    /**
     * Opens a backup upload session, then sends chunks in parallel as raw octet-stream (eight
     * workers by default). A 404 on init gives NOT_SUPPORTED; any failed chunk, cancellation or
     * shortfall gives FAILED.
     */
    suspend fun uploadBackupChunked(
        context: Context,
        uri: Uri,
        token: String,
        fileName: String,
        platform: String,
        parallelism: Int = 8,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): BackupUploadResult = withContext(Dispatchers.IO) {
        try {
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext BackupUploadResult.FAILED
            val chunkSize = pickAdaptiveChunkSize(totalSize)
            // Example: a 50 MiB backup gets 512 KiB chunks, so 100 chunks are announced in the
            // init body.
            val totalChunks = ceil(totalSize / chunkSize.toDouble()).toInt()
            val body = JSONObject()
                .put("fileName", fileName)
                .put("platform", platform)
                .put("fileSize", totalSize)
                .put("totalChunks", totalChunks)
                .put("chunkSize", chunkSize)
            val connection = URL("${currentBaseUrl()}/init_backup_upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            val uploadId = try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                when (connection.responseCode) {
                    HttpURLConnection.HTTP_OK -> JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                        .optString("uploadId")
                    HttpURLConnection.HTTP_NOT_FOUND -> return@withContext BackupUploadResult.NOT_SUPPORTED
                    else -> return@withContext BackupUploadResult.FAILED
                }
            } finally {
                connection.disconnect()
            }
            // A 200 without an uploadId still fails the upload before any chunk is sent.
            if (uploadId.isBlank()) return@withContext BackupUploadResult.FAILED

            val pending = Channel<Int>(Channel.UNLIMITED)
            // Every index is queued and the channel closed, so tryReceive fails once the queue is
            // drained and each worker exits.
            for (i in 0 until totalChunks) pending.trySend(i)
            pending.close()
            var uploaded = 0
            var failed = false
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            try {
                // At least one worker even when parallelism is 0 or negative.
                val workers = List(max(1, parallelism)) {
                    scope.launch {
                        // Once any chunk fails, the other workers take no new chunks; chunks
                        // already in flight still finish.
                        while (!failed && !isCancelled()) {
                            val idx = pending.tryReceive().getOrNull() ?: break
                            val ok = uploadOneBackupChunkWithRetry(context, uri, uploadId, idx, chunkSize, totalChunks, token, fileName, platform, 3)
                            if (ok) {
                                // The counter is incremented under a lock on the channel object
                                // because several workers finish chunks at once.
                                val done = synchronized(pending) { ++uploaded }
                                onProgress(done, totalChunks, chunkSize)
                            } else {
                                failed = true
                            }
                        }
                    }
                }
                workers.joinAll()
            } finally {
                scope.cancel()
            }
            // The count check catches chunks never taken, for example because workers stopped on
            // cancellation.
            if (failed || isCancelled() || uploaded < totalChunks) BackupUploadResult.FAILED else BackupUploadResult.SUCCESS
        } catch (e: Exception) {
            logError("خطا در آپلود backup: ${e.message}", e)
            BackupUploadResult.FAILED
        }
    }

    /**
     * Raw octet-stream chunk upload for uploadBackupChunked. fileName and platform are repeated in
     * every chunk URL.
     */
    private suspend fun uploadOneBackupChunkWithRetry(
        context: Context,
        uri: Uri,
        uploadId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        token: String,
        fileName: String,
        platform: String,
        maxRetries: Int
    ): Boolean = withContext(Dispatchers.IO) {
        // Chunk bytes are read once and resent unchanged on each retry; a read failure returns
        // false with no request.
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize) ?: return@withContext false
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/upload_backup_chunk?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&chunkIndex=$chunkIndex&totalChunks=$totalChunks" +
                    "&fileName=${URLEncoder.encode(fileName, "UTF-8")}&platform=${URLEncoder.encode(platform, "UTF-8")}"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
            } catch (e: Exception) {
                logError("Backup chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }

    /**
     * یک چانک از فایل بکاپ را با multipart آپلود می‌کند و در صورت خطا با backoff دوباره تلاش می‌کند.
     * خروجی: "COMPLETE" وقتی سرور کامل‌شدن را اعلام کند، "NOT_SUPPORTED" برای 404،
     * رشتهٔ خالی برای موفقیت عادی و null وقتی خواندن چانک شکست بخورد یا تلاش‌ها تمام شوند.
     */
    private suspend fun uploadOneBackupChunkWithRetry(
        context: Context, fileUri: Uri, chunkIdx: Int, chunkSize: Int, totalChunks: Int,
        fileName: String, fullSha256: String, username: String, token: String, maxRetries: Int
    ): String? = withContext(Dispatchers.IO) {
        // Unlike the other helpers, the chunk is reread and rehashed on every attempt.
        var attempt = 0
        while (attempt < maxRetries) {
            val tryNo = attempt + 1
            try {
                val chunk = readChunk(context, fileUri, chunkIdx.toLong() * chunkSize, chunkSize)
                    ?: return@withContext null
                // The chunk's SHA-1 is sent as the "checksum" field alongside the whole file's
                // SHA-256.
                val checksum = sha1Hex(chunk)

                // The boundary combines the current time and the chunk index, so concurrent chunk
                // requests use different boundaries.
                val boundary = "Boundary-${System.currentTimeMillis()}-$chunkIdx"
                val sb = StringBuilder()
                // Appends one plain text form field in multipart syntax: boundary line,
                // Content-Disposition header, a blank line, then the value.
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
                // The head ends with the file part's headers, so the raw chunk bytes can be
                // written right after it, followed by the closing boundary in tail.
                val head = sb.append("--$boundary\r\n")
                    .append("Content-Disposition: form-data; name=\"chunk\"; filename=\"chunk_$chunkIdx\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n")
                    .toString()
                    .toByteArray(Charsets.UTF_8)
                val tail = "\r\n--$boundary--\r\n".toByteArray(Charsets.UTF_8)

                val conn = URL("${currentBaseUrl()}/api/backup/upload-chunk").openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.connectTimeout = 15000
                conn.readTimeout = 60000
                // Fixed-length streaming sends the body without buffering the whole request, but
                // the bytes written must add up exactly to head + chunk + tail.
                conn.setFixedLengthStreamingMode(head.size.toLong() + chunk.size + tail.size)
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                conn.setRequestProperty("Authorization", "Bearer $token")
                conn.setRequestProperty("Cookie", "auth_token=$token")

                // اگر ارسال ۳۰ ثانیه پیشرفتی نداشت، اتصال قطع می‌شود تا تلاش بعدی شروع شود
                val lastProgress = AtomicLong(System.currentTimeMillis())
                val writing = AtomicBoolean(true)
                val stallWatchdog = launch {
                    while (isActive && writing.get()) {
                        delay(5000L)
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
                        // Writing in 64 KiB slices gives the watchdog a fresh timestamp after each
                        // slice; one large write would look stalled for its whole length.
                        while (offset < chunk.size) {
                            val n = minOf(65536, chunk.size - offset)
                            out.write(chunk, offset, n)
                            offset += n
                            lastProgress.set(System.currentTimeMillis())
                        }
                        out.write(tail)
                        out.flush()
                    }
                } catch (t: Throwable) {
                    writing.set(false)
                    stallWatchdog.cancel()
                    throw t
                }
                writing.set(false)
                stallWatchdog.cancel()

                val code = conn.responseCode
                val resp = try {
                    // On an error status inputStream throws, so the error body is read instead; if
                    // that fails too, resp is "".
                    conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                } catch (e: Exception) {
                    (try {
                        conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText()
                    } catch (e2: Exception) {
                        ""
                    }) ?: ""
                }
                conn.disconnect()

                // 404 means the server does not support this endpoint and is returned at once
                // without retrying.
                if (code == HttpURLConnection.HTTP_NOT_FOUND) return@withContext "NOT_SUPPORTED"
                if (code == HttpURLConnection.HTTP_OK) {
                    return@withContext try {
                        // A 200 with "complete": true signals that the server has the whole file;
                        // any other 200, including a non-JSON body, counts as a normal chunk
                        // success ("").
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

    // =============================================================
    // Chat file upload
    // =============================================================

    suspend fun uploadChatFileChunked(
        context: Context,
        uri: Uri,
        token: String,
        chatId: String,
        fileName: String,
        fileType: String,
        mimeType: String,
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        fastMode: Boolean = false,
        threadId: String = "",
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> },
        onParallelismChanged: (Int) -> Unit = {},
        onUploadId: (String) -> Unit = {}
    ): Boolean = withContext(Dispatchers.IO) {
        // Flow: size the content, hash it, open a session with retries, upload chunks in parallel,
        // then ask the server to verify the assembled file. The verify result is the return value.
        try {
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext false
            val size = if (chunkSize > 0) chunkSize else pickAdaptiveChunkSize(totalSize)
            val totalChunks = ceil(totalSize / size.toDouble()).toInt()
            val fileHash = computeUriSha256(context, uri) ?: ""
            val uploadId = sendInitChatUpload(
                token, chatId, fileName, fileType, mimeType, totalSize, totalChunks, size.toLong(),
                fileHash, threadId, maxRetries, isCancelled
            )
            // A failed init is reported through chatUploadDiag before returning false.
            if (uploadId == null) {
                chatUploadDiag(context, token, "init failed: $fileName")
                return@withContext false
            }
            // The upload id is handed to the caller before any chunk is sent.
            onUploadId(uploadId)

            // fastMode runs 12 workers instead of 4, and the choice is reported once; the number
            // does not change during the upload.
            val parallelism = if (fastMode) CHAT_CHUNK_PARALLELISM_MAX else CHAT_CHUNK_PARALLELISM_START
            onParallelismChanged(parallelism)

            val pending = Channel<Int>(Channel.UNLIMITED)
            for (i in 0 until totalChunks) pending.trySend(i)
            pending.close()
            // Holds the most recent failure text from any worker; it goes into the diagnostic
            // report if the upload fails.
            val lastError = AtomicReference<String>()
            var uploaded = 0
            var failed = false
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            try {
                val workers = List(parallelism) {
                    scope.launch {
                        // After any chunk fails, workers stop taking new chunks, and the whole
                        // upload then fails.
                        while (!failed && !isCancelled()) {
                            val idx = pending.tryReceive().getOrNull() ?: break
                            val ok = uploadOneChunkWithRetry(
                                context, uri, uploadId, idx, size, totalChunks, token, chatId, fileName, fileType,
                                maxRetries, fileHash, fastMode, threadId, isCancelled, lastError
                            )
                            if (ok) {
                                // Counted under a lock on the channel object, since workers finish
                                // chunks concurrently.
                                val done = synchronized(pending) { ++uploaded }
                                onProgress(done, totalChunks, size)
                            } else {
                                failed = true
                            }
                        }
                    }
                }
                workers.joinAll()
            } finally {
                scope.cancel()
            }

            // A failure, cancellation or any chunk left unsent is reported with the last recorded
            // error and ends the upload before verification.
            if (failed || isCancelled() || uploaded < totalChunks) {
                chatUploadDiag(context, token, "upload failed: ${lastError.get() ?: ""}")
                return@withContext false
            }
            // Even when every chunk was accepted, the upload succeeds only if the server confirms
            // the assembled file.
            verifyChatUploadComplete(token, chatId, uploadId, fileName, fileHash, totalSize, totalChunks)
        } catch (e: Exception) {
            logError("خطا در آپلود فایل چت: ${e.message}", e)
            false
        }
    }

    /**
     * Opens a chat upload session, retrying non-200 replies, blank ids and exceptions with linear
     * backoff. Cancellation is checked before every attempt.
     */
    private suspend fun sendInitChatUpload(
        token: String,
        chatId: String,
        fileName: String,
        fileType: String,
        mimeType: String,
        fileSize: Long,
        totalChunks: Int,
        chunkSize: Long,
        fileHash: String,
        threadId: String,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false }
    ): String? = withContext(Dispatchers.IO) {
        // The body is built once and reused unchanged by every attempt.
        val body = JSONObject()
            .put("chatId", chatId)
            .put("fileName", fileName)
            .put("fileType", fileType)
            .put("mimeType", mimeType)
            .put("fileSize", fileSize)
            .put("totalChunks", totalChunks)
            .put("chunkSize", chunkSize)
            .put("fileHash", fileHash)
            .put("threadId", threadId)
        repeat(maxRetries) { attempt ->
            if (isCancelled()) return@withContext null
            try {
                val connection = URL("${currentBaseUrl()}/init_chat_upload").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                try {
                    connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                        val uploadId = json.optString("uploadId")
                        if (uploadId.isNotBlank()) return@withContext uploadId
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                logError("Init chat upload failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        null
    }

    /**
     * Sends one chat chunk as raw octet-stream with every session field repeated in the query
     * string. Records each failure reason in lastError for the caller's diagnostic report.
     */
    private suspend fun uploadOneChunkWithRetry(
        context: Context,
        uri: Uri,
        uploadId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        token: String,
        chatId: String,
        fileName: String,
        fileType: String,
        maxRetries: Int,
        fileHash: String,
        fastMode: Boolean = false,
        threadId: String = "",
        isCancelled: () -> Boolean = { false },
        lastError: AtomicReference<String>? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // The chunk is read once; a failed read is recorded and returns false without any request.
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize)
        if (bytes == null) {
            lastError?.set("read chunk $chunkIndex failed")
            return@withContext false
        }
        repeat(maxRetries) { attempt ->
            if (isCancelled()) return@withContext false
            try {
                val url = "${currentBaseUrl()}/upload_chat_chunk?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&chunkIndex=$chunkIndex&totalChunks=$totalChunks" +
                    "&chatId=${URLEncoder.encode(chatId, "UTF-8")}&fileName=${URLEncoder.encode(fileName, "UTF-8")}" +
                    "&fileType=${URLEncoder.encode(fileType, "UTF-8")}&fileHash=${URLEncoder.encode(fileHash, "UTF-8")}" +
                    "&fast=${if (fastMode) 1 else 0}&threadId=${URLEncoder.encode(threadId, "UTF-8")}"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
                // A non-200 code is recorded as the latest error and the chunk is tried again
                // after the backoff.
                lastError?.set("HTTP $code")
            } catch (e: Exception) {
                lastError?.set(e.message ?: "chunk $chunkIndex failed")
            }
            // Linear backoff of 300 ms × attempt number, with no wait after the last attempt.
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }

    /**
     * Asks the server to confirm that the chunks it holds match the announced hash, size and
     * count. True only for a 200 with "success": true.
     */
    suspend fun verifyChatUploadComplete(
        token: String,
        chatId: String,
        uploadId: String,
        fileName: String,
        fileHash: String,
        fileSize: Long,
        totalChunks: Int
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject()
                .put("chatId", chatId)
                .put("uploadId", uploadId)
                .put("fileName", fileName)
                .put("fileHash", fileHash)
                .put("fileSize", fileSize)
                .put("totalChunks", totalChunks)
            val connection = URL("${currentBaseUrl()}/verify_chat_upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext false
                JSONObject(connection.inputStream.bufferedReader().use { it.readText() }).optBoolean("success", false)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Verify chat upload failed", e)
            false
        }
    }

    // =============================================================
    // Channel / class avatars
    // =============================================================

    suspend fun uploadChannelAvatarChunked(
        context: Context,
        channelId: String,
        uri: Uri,
        token: String,
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): Boolean = uploadEntityAvatarChunked(
        context, "channel", "channelId", channelId, uri, token,
        "init_channel_avatar_upload", "check_channel_avatar_upload_status", "upload_channel_avatar_chunk",
        chunkSize, maxRetries, isCancelled, onProgress
    )

    /**
     * Same flow as the channel avatar upload, but with the cover endpoints and kind "cover".
     */
    suspend fun uploadChannelCoverChunked(
        context: Context,
        channelId: String,
        uri: Uri,
        token: String,
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): Boolean = uploadEntityAvatarChunked(
        context, "channel", "channelId", channelId, uri, token,
        "init_channel_cover_upload", "check_channel_cover_upload_status", "upload_channel_cover_chunk",
        chunkSize, maxRetries, isCancelled, onProgress, "cover"
    )

    /**
     * Class avatars reuse the generic entity flow with "class" as the entity type and "classId" as
     * the id key.
     */
    suspend fun uploadClassAvatarChunked(
        context: Context,
        classId: String,
        uri: Uri,
        token: String,
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): Boolean = uploadEntityAvatarChunked(
        context, "class", "classId", classId, uri, token,
        "init_class_avatar_upload", "check_class_avatar_upload_status", "upload_class_avatar_chunk",
        chunkSize, maxRetries, isCancelled, onProgress
    )

    private suspend fun uploadEntityAvatarChunked(
        context: Context,
        entityType: String,
        idKey: String,
        entityId: String,
        uri: Uri,
        token: String,
        initEndpoint: String,
        statusEndpoint: String,
        chunkEndpoint: String,
        chunkSize: Int,
        maxRetries: Int,
        isCancelled: () -> Boolean,
        onProgress: (Int, Int, Int) -> Unit,
        kind: String = "avatar"
    ): Boolean = withContext(Dispatchers.IO) {
        // Shared flow for channel and class images: init with sizes, sequential chunk upload, then
        // a status GET whose "success" flag decides the result. No content hash is sent.
        try {
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext false
            val size = if (chunkSize > 0) chunkSize else pickAdaptiveChunkSize(totalSize)
            val totalChunks = ceil(totalSize / size.toDouble()).toInt()

            // idKey becomes the JSON key for the entity id, e.g. "channelId" or "classId", next to
            // the fixed entityType and kind fields.
            val body = JSONObject()
                .put(idKey, entityId)
                .put("entityType", entityType)
                .put("kind", kind)
                .put("fileSize", totalSize)
                .put("totalChunks", totalChunks)
                .put("chunkSize", size)
            val initConnection = URL("${currentBaseUrl()}/$initEndpoint").openConnection() as HttpURLConnection
            initConnection.requestMethod = "POST"
            initConnection.doOutput = true
            initConnection.setRequestProperty("Content-Type", "application/json")
            initConnection.setRequestProperty("Authorization", "Bearer $token")
            initConnection.setRequestProperty("Cookie", "auth_token=$token")
            val uploadId = try {
                initConnection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                if (initConnection.responseCode != HttpURLConnection.HTTP_OK) return@withContext false
                JSONObject(initConnection.inputStream.bufferedReader().use { it.readText() }).optString("uploadId")
            } finally {
                initConnection.disconnect()
            }
            // A 200 without an uploadId fails before any chunk is sent.
            if (uploadId.isBlank()) return@withContext false

            for (chunkIndex in 0 until totalChunks) {
                // Cancellation is checked only between chunks, so a chunk being sent still
                // finishes its retries.
                if (isCancelled()) return@withContext false
                val ok = uploadOneEntityAvatarChunkWithRetry(
                    context, uri, entityType, idKey, entityId, chunkIndex, size, totalChunks,
                    uploadId, token, chunkEndpoint, maxRetries, kind
                )
                if (!ok) return@withContext false
                onProgress(chunkIndex + 1, totalChunks, size)
            }

            // After the last chunk, the server is asked whether it assembled the upload; the id
            // key and entity id must match those sent at init.
            val statusUrl = "${currentBaseUrl()}/$statusEndpoint?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                "&$idKey=${URLEncoder.encode(entityId, "UTF-8")}"
            val statusConnection = URL(statusUrl).openConnection() as HttpURLConnection
            statusConnection.setRequestProperty("Authorization", "Bearer $token")
            statusConnection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                if (statusConnection.responseCode != HttpURLConnection.HTTP_OK) return@withContext false
                JSONObject(statusConnection.inputStream.bufferedReader().use { it.readText() }).optBoolean("success", false)
            } finally {
                statusConnection.disconnect()
            }
        } catch (e: Exception) {
            logError("خطا در آپلود $kind $entityType: ${e.message}", e)
            false
        }
    }

    /**
     * Sends one entity image chunk to the endpoint chosen by the caller, repeating entity id, type
     * and kind in each URL.
     */
    private suspend fun uploadOneEntityAvatarChunkWithRetry(
        context: Context,
        uri: Uri,
        entityType: String,
        idKey: String,
        entityId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        uploadId: String,
        token: String,
        chunkEndpoint: String,
        maxRetries: Int,
        kind: String = "avatar"
    ): Boolean = withContext(Dispatchers.IO) {
        // Bytes are read once and resent unchanged on each retry; a failed read returns false with
        // no request.
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize) ?: return@withContext false
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/$chunkEndpoint?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&$idKey=${URLEncoder.encode(entityId, "UTF-8")}&entityType=${URLEncoder.encode(entityType, "UTF-8")}" +
                    "&kind=${URLEncoder.encode(kind, "UTF-8")}&chunkIndex=$chunkIndex&totalChunks=$totalChunks"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
            } catch (e: Exception) {
                logError("$entityType $kind chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }

    // =============================================================
    // Group avatar
    // =============================================================

    suspend fun uploadGroupAvatarChunked(
        context: Context,
        groupId: String,
        uri: Uri,
        token: String,
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): Boolean = withContext(Dispatchers.IO) {
        // Sequential group avatar upload with a content hash at init. Unlike the entity flow there
        // is no final status check: success means every chunk got HTTP 200.
        try {
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext false
            val size = if (chunkSize > 0) chunkSize else pickAdaptiveChunkSize(totalSize)
            val totalChunks = ceil(totalSize / size.toDouble()).toInt()
            // A fresh name is generated from the current time for each upload and sent only in the
            // init body.
            val fileName = "group_avatar_${System.currentTimeMillis()}.jpg"
            val fileHash = computeUriSha256(context, uri) ?: ""
            val uploadId = sendInitGroupAvatarUpload(token, groupId, fileName, totalSize, totalChunks, size.toLong(), fileHash)
                ?: return@withContext false
            for (chunkIndex in 0 until totalChunks) {
                if (isCancelled()) return@withContext false
                val ok = uploadOneGroupAvatarChunkWithRetry(context, uri, uploadId, groupId, chunkIndex, size, totalChunks, token, maxRetries)
                if (!ok) return@withContext false
                onProgress(chunkIndex + 1, totalChunks, size)
            }
            true
        } catch (e: Exception) {
            logError("خطا در آپلود آواتار گروه: ${e.message}", e)
            false
        }
    }

    /**
     * Opens the group avatar session in a single attempt; non-200, a blank id or an exception
     * gives null.
     */
    private suspend fun sendInitGroupAvatarUpload(
        token: String,
        groupId: String,
        fileName: String,
        fileSize: Long,
        totalChunks: Int,
        chunkSize: Long,
        fileHash: String
    ): String? = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject()
                .put("groupId", groupId)
                .put("fileName", fileName)
                .put("fileSize", fileSize)
                .put("totalChunks", totalChunks)
                .put("chunkSize", chunkSize)
                .put("fileHash", fileHash)
            val connection = URL("${currentBaseUrl()}/init_group_avatar_upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                json.optString("uploadId").takeIf { it.isNotBlank() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Init group avatar upload failed", e)
            null
        }
    }

    /**
     * Sends one group avatar chunk; groupId travels with every chunk URL as well as at init.
     */
    private suspend fun uploadOneGroupAvatarChunkWithRetry(
        context: Context,
        uri: Uri,
        uploadId: String,
        groupId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        token: String,
        maxRetries: Int
    ): Boolean = withContext(Dispatchers.IO) {
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize) ?: return@withContext false
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/upload_group_avatar_chunk?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&groupId=${URLEncoder.encode(groupId, "UTF-8")}&chunkIndex=$chunkIndex&totalChunks=$totalChunks"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
            } catch (e: Exception) {
                logError("Group avatar chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }

    // =============================================================
    // Music
    // =============================================================

    suspend fun uploadMusicFileChunked(
        context: Context,
        uri: Uri,
        token: String,
        fileName: String,
        kind: String = "music",
        title: String = "",
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): Boolean = withContext(Dispatchers.IO) {
        // Sequential music upload. kind and title are sent both at init and with every chunk, and
        // success means every chunk got HTTP 200, with no final server check.
        try {
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext false
            val size = if (chunkSize > 0) chunkSize else pickAdaptiveChunkSize(totalSize)
            val totalChunks = ceil(totalSize / size.toDouble()).toInt()
            val fileHash = computeUriSha256(context, uri) ?: ""
            val uploadId = sendInitMusicUpload(token, fileName, totalSize, totalChunks, size.toLong(), fileHash, kind, title)
                ?: return@withContext false
            for (chunkIndex in 0 until totalChunks) {
                if (isCancelled()) return@withContext false
                val ok = uploadOneMusicChunkWithRetry(context, uri, uploadId, chunkIndex, size, totalChunks, token, maxRetries, kind, title)
                if (!ok) return@withContext false
                onProgress(chunkIndex + 1, totalChunks, size)
            }
            true
        } catch (e: Exception) {
            logError("خطا در آپلود موزیک: ${e.message}", e)
            false
        }
    }

    /**
     * Opens the music session in a single attempt; non-200, a blank id or an exception gives null.
     */
    private suspend fun sendInitMusicUpload(
        token: String,
        fileName: String,
        fileSize: Long,
        totalChunks: Int,
        chunkSize: Long,
        fileHash: String,
        kind: String = "music",
        title: String = ""
    ): String? = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject()
                .put("fileName", fileName)
                .put("fileSize", fileSize)
                .put("totalChunks", totalChunks)
                .put("chunkSize", chunkSize)
                .put("fileHash", fileHash)
                .put("kind", kind)
                .put("title", title)
            val connection = URL("${currentBaseUrl()}/init_music_upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                json.optString("uploadId").takeIf { it.isNotBlank() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Init music upload failed", e)
            null
        }
    }

    /**
     * Sends one music chunk, retrying with linear backoff; kind and title are URL-encoded into
     * each request.
     */
    private suspend fun uploadOneMusicChunkWithRetry(
        context: Context,
        uri: Uri,
        uploadId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        token: String,
        maxRetries: Int,
        kind: String = "music",
        title: String = ""
    ): Boolean = withContext(Dispatchers.IO) {
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize) ?: return@withContext false
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/upload_music_chunk?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&chunkIndex=$chunkIndex&totalChunks=$totalChunks" +
                    "&kind=${URLEncoder.encode(kind, "UTF-8")}&title=${URLEncoder.encode(title, "UTF-8")}"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
            } catch (e: Exception) {
                logError("Music chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }

    // =============================================================
    // Order files
    // =============================================================

    suspend fun uploadOrderFile(
        context: Context,
        uri: Uri,
        orderId: String,
        fileName: String,
        mimeType: String,
        fileType: String,
        title: String,
        description: String,
        token: String,
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): Boolean = withContext(Dispatchers.IO) {
        // Sequential order file upload: the descriptive fields go only in the init body, while
        // chunks carry just the upload id, index and total.
        try {
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext false
            val size = if (chunkSize > 0) chunkSize else pickAdaptiveChunkSize(totalSize)
            val totalChunks = ceil(totalSize / size.toDouble()).toInt()
            val fileHash = computeUriSha256(context, uri) ?: ""
            val uploadId = sendInitOrderUpload(
                token, orderId, fileName, mimeType, fileType, title, description,
                totalSize, totalChunks, size.toLong(), fileHash
            ) ?: return@withContext false
            for (chunkIndex in 0 until totalChunks) {
                if (isCancelled()) return@withContext false
                val ok = uploadOneOrderChunkWithRetry(context, uri, uploadId, chunkIndex, size, totalChunks, token, maxRetries)
                if (!ok) return@withContext false
                onProgress(chunkIndex + 1, totalChunks, size)
            }
            true
        } catch (e: Exception) {
            logError("خطا در آپلود فایل سفارش: ${e.message}", e)
            false
        }
    }

    /**
     * Opens the order upload session in a single attempt; non-200, a blank id or an exception
     * gives null.
     */
    private suspend fun sendInitOrderUpload(
        token: String,
        orderId: String,
        fileName: String,
        mimeType: String,
        fileType: String,
        title: String,
        description: String,
        fileSize: Long,
        totalChunks: Int,
        chunkSize: Long,
        fileHash: String
    ): String? = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject()
                .put("orderId", orderId)
                .put("fileName", fileName)
                .put("mimeType", mimeType)
                .put("fileType", fileType)
                .put("title", title)
                .put("description", description)
                .put("fileSize", fileSize)
                .put("totalChunks", totalChunks)
                .put("chunkSize", chunkSize)
                .put("fileHash", fileHash)
            val connection = URL("${currentBaseUrl()}/init_order_upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                json.optString("uploadId").takeIf { it.isNotBlank() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Init order upload failed", e)
            null
        }
    }

    /**
     * Sends one order chunk with linear backoff; the bytes are read once and reused on every
     * retry.
     */
    private suspend fun uploadOneOrderChunkWithRetry(
        context: Context,
        uri: Uri,
        uploadId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        token: String,
        maxRetries: Int
    ): Boolean = withContext(Dispatchers.IO) {
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize) ?: return@withContext false
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/upload_order_chunk?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&chunkIndex=$chunkIndex&totalChunks=$totalChunks"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
            } catch (e: Exception) {
                logError("Order chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }

    // =============================================================
    // Status files
    // =============================================================

    suspend fun uploadStatusFileChunked(
        context: Context,
        uri: Uri,
        token: String,
        fileName: String,
        mimeType: String,
        mediaType: String,
        caption: String = "",
        chunkSize: Int = 0,
        maxRetries: Int = 3,
        isCancelled: () -> Boolean = { false },
        onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> }
    ): Boolean = withContext(Dispatchers.IO) {
        // Sequential status upload. The caption and media details go in the init body, and
        // fileName and mediaType are repeated on each chunk; success means every chunk got HTTP
        // 200.
        try {
            val totalSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            if (totalSize <= 0L) return@withContext false
            val size = if (chunkSize > 0) chunkSize else pickAdaptiveChunkSize(totalSize)
            val totalChunks = ceil(totalSize / size.toDouble()).toInt()
            val fileHash = computeUriSha256(context, uri) ?: ""
            val uploadId = sendInitStatusUpload(
                token, fileName, mimeType, mediaType, caption, totalSize, totalChunks, size.toLong(), fileHash
            ) ?: return@withContext false
            for (chunkIndex in 0 until totalChunks) {
                if (isCancelled()) return@withContext false
                val ok = uploadOneStatusChunkWithRetry(
                    context, uri, uploadId, chunkIndex, size, totalChunks, token, fileName, mediaType, maxRetries
                )
                if (!ok) return@withContext false
                onProgress(chunkIndex + 1, totalChunks, size)
            }
            true
        } catch (e: Exception) {
            logError("خطا در آپلود status: ${e.message}", e)
            false
        }
    }

    /**
     * Opens the status upload session in a single attempt; non-200, a blank id or an exception
     * gives null.
     */
    private suspend fun sendInitStatusUpload(
        token: String,
        fileName: String,
        mimeType: String,
        mediaType: String,
        caption: String,
        fileSize: Long,
        totalChunks: Int,
        chunkSize: Long,
        fileHash: String
    ): String? = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject()
                .put("fileName", fileName)
                .put("mimeType", mimeType)
                .put("mediaType", mediaType)
                .put("caption", caption)
                .put("fileSize", fileSize)
                .put("totalChunks", totalChunks)
                .put("chunkSize", chunkSize)
                .put("fileHash", fileHash)
            val connection = URL("${currentBaseUrl()}/init_status_upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Cookie", "auth_token=$token")
            try {
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                json.optString("uploadId").takeIf { it.isNotBlank() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logError("Init status upload failed", e)
            null
        }
    }

    /**
     * Sends one status chunk, retrying with 300 ms × attempt backoff and no wait after the last
     * attempt.
     */
    private suspend fun uploadOneStatusChunkWithRetry(
        context: Context,
        uri: Uri,
        uploadId: String,
        chunkIndex: Int,
        chunkSize: Int,
        totalChunks: Int,
        token: String,
        fileName: String,
        mediaType: String,
        maxRetries: Int
    ): Boolean = withContext(Dispatchers.IO) {
        val bytes = readChunk(context, uri, chunkIndex.toLong() * chunkSize, chunkSize) ?: return@withContext false
        repeat(maxRetries) { attempt ->
            try {
                val url = "${currentBaseUrl()}/upload_status_chunk?uploadId=${URLEncoder.encode(uploadId, "UTF-8")}" +
                    "&chunkIndex=$chunkIndex&totalChunks=$totalChunks" +
                    "&fileName=${URLEncoder.encode(fileName, "UTF-8")}&mediaType=${URLEncoder.encode(mediaType, "UTF-8")}"
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("Authorization", "Bearer $token")
                connection.setRequestProperty("Cookie", "auth_token=$token")
                val code = try { connection.outputStream.use { it.write(bytes) }; connection.responseCode } finally { connection.disconnect() }
                if (code == HttpURLConnection.HTTP_OK) return@withContext true
            } catch (e: Exception) {
                logError("Status chunk $chunkIndex failed (attempt ${attempt + 1}/$maxRetries)", e)
            }
            if (attempt < maxRetries - 1) delay(300L * (attempt + 1))
        }
        false
    }
}
