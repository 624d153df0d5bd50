/*
 * Uploads a picked content Uri as a story item and optionally registers it with the server's
 * status-create endpoint. The MIME type is resolved first and then sets both the temp file's
 * extension and the media kind. Images are rotated, scaled and recompressed to JPEG; videos are
 * copied or normalized; audio is copied as is. Each result goes into a cache file whose name is a
 * hash of the Uri and its size, so a retry of the same source reuses it. The file is sent by the
 * resumable chunked uploader, progress is reported through StatusUploadProgress keyed by uploadId,
 * and the temp file is deleted only after a successful upload.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import ir.telvevo.core.data.uploadStatusFileResumable
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Returns Triple(mediaUrl, serverStoryId or "", checksum) on success, Triple(mediaUrl, "",
 * checksum) when skipCreateStatus is set, and null on any failure, since every exception is caught
 * by the outer handler; runs on the IO dispatcher because it does database, file and blocking
 * network work.
 */
suspend fun uploadStatusFile(
    mobile: String,
    name: String,
    context: Context,
    uri: Uri,
    uploadId: Long = 0L,
    skipCreateStatus: Boolean = false,
    caption: String = "",
    coverUrl: String = ""
): Triple<String, String, String>? = withContext(Dispatchers.IO) {
    try {
        val mobileResolved: String
        val nameResolved: String
        // An empty mobile means the caller left identity to the stored profile, and then the
        // stored name replaces the passed name as well; with no stored profile both become empty
        // and the upload is abandoned just below.
        if (mobile.isEmpty()) {
            val user = AppDatabase.getInstance(context).userProfileDao().getUserProfile()
            mobileResolved = user?.mobile ?: ""
            nameResolved = user?.name ?: ""
        } else {
            mobileResolved = mobile
            nameResolved = name
        }

        val mobile = mobileResolved
        val name = nameResolved
        // Checked after resolution because the profile lookup can still yield an empty mobile.
        if (mobile.isEmpty()) {
            Log.e("Status", "❌ mobile خالی - آپلود لغو شد")
            return@withContext null
        }
        val baseUrl = ServerConfig.getBaseUrl(context)

        // ۱. تشخیص mimeType از چند منبع
        val resolverMime = context.contentResolver.getType(uri)
        // Sources are tried in order: the content resolver, then a table keyed by the lowercase
        // file extension of the last path segment, then the provider's mime_type column, and
        // finally application/octet-stream, which later fails the media-kind check and returns
        // null.
        val mimeType = resolverMime
            ?: run {
                // The empty default in substringAfterLast makes a name without a dot map to "" and
                // fall through to the query.
                val ext = (uri.lastPathSegment ?: uri.path ?: "")
                    .lowercase().substringAfterLast('.', "")
                when (ext) {
                    "jpg","jpeg" -> "image/jpeg"
                    "png"        -> "image/png"
                    "webp"       -> "image/webp"
                    "gif"        -> "image/gif"
                    "mp4"        -> "video/mp4"
                    "mov"        -> "video/quicktime"
                    "avi"        -> "video/x-msvideo"
                    "mkv"        -> "video/x-matroska"
                    "webm"       -> "video/webm"
                    "3gp"        -> "video/3gpp"
                    "mp3"        -> "audio/mpeg"
                    "m4a"        -> "audio/mp4"
                    "aac"        -> "audio/aac"
                    "wav"        -> "audio/wav"
                    "ogg"        -> "audio/ogg"
                    "flac"       -> "audio/flac"
                    else         -> null
                }
            }
            ?: try {
                // Query failures are swallowed so that a provider without this column still
                // reaches the octet-stream default.
                context.contentResolver.query(uri, arrayOf("mime_type"), null, null, null)
                    ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
            } catch (e: Exception) {
                null
            }
            ?: "application/octet-stream"
        Log.d("Status", "🔎 mimeType resolved: resolver=$resolverMime final=$mimeType uri=$uri")

        // Audio is tested first, so audio/mp4 becomes .m4a rather than .mp4; video/quicktime
        // contains neither mp4 nor webm and gets .mp4 from the video/ rule; every image type gets
        // .jpg because images are normally re-encoded as JPEG.
        val extension = when {
            mimeType.startsWith("audio/") ->
                when {
                    mimeType.contains("mp4") || mimeType.contains("m4a") -> ".m4a"
                    mimeType.contains("aac")  -> ".aac"
                    mimeType.contains("wav")  -> ".wav"
                    mimeType.contains("ogg")  -> ".ogg"
                    mimeType.contains("flac") -> ".flac"
                    else                      -> ".mp3"
                }
            mimeType.contains("mp4")  -> ".mp4"
            mimeType.contains("webm") -> ".webm"
            mimeType.startsWith("video/") -> ".mp4"
            else -> ".jpg"
        }
        // hash-based filename برای resume
        val uriSize = getStoryUriSizeBytes(context, uri)
        // The first 16 hex chars of SHA-1 over "uri:size" make the name stable for the same
        // source, so a retry finds the earlier temp file, while a changed size yields a new name.
        val md = MessageDigest.getInstance("SHA-1")
            .digest("$uri:$uriSize".toByteArray())
            .joinToString("") { "%02x".format(it) }.take(16)
        val tempFile = File(context.cacheDir, "status_$md$extension")

        // ۲. کپی فایل به temp
        val isImage = mimeType.startsWith("image/")
        val isVideo = mimeType.startsWith("video/")
        val isAudio = mimeType.startsWith("audio/")
        // Anything outside image, video and audio ends the call here, before any file is written.
        val mediaType = when {
            isImage -> "image"
            isVideo -> "video"
            isAudio -> "audio"
            else    -> {
                Log.e("Status", "❌ نوع فایل پشتیبانی نمی‌شه برای استوری: mimeType=$mimeType")
                return@withContext null
            }
        }

        when {
            isImage -> {
                // ★ کمپرس + rotate
                try {
                    // ★ EXIF rotation
                    val ei = context.contentResolver.openInputStream(uri)?.use {
                        ExifInterface(it).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                    } ?: ExifInterface.ORIENTATION_NORMAL
                    // Only the three pure rotation orientations are handled; mirrored and other
                    // EXIF values fall to 0°.
                    val rotation: Float = when (ei) {
                        ExifInterface.ORIENTATION_ROTATE_90  -> 90f
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                        else                                 -> 0f
                    }

                    // The stream is opened a second time because the EXIF read above consumed and
                    // closed the first one.
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        val raw = BitmapFactory.decodeStream(input)
                            ?: throw Exception("bitmap null")

                        // ★ rotate
                        val rotated = if (rotation != 0f) {
                            // Rotation happens before scaling so the 1920 width limit applies to
                            // the upright width; the source bitmap is recycled once the rotated
                            // copy exists.
                            val matrix = Matrix().apply { postRotate(rotation) }
                            val r = Bitmap.createBitmap(
                                raw, 0, 0, raw.width, raw.height, matrix, true
                            )
                            raw.recycle()
                            r
                        } else {
                            raw
                        }

                        // Width is capped at 1920 with the aspect ratio kept, e.g. 4000×3000 gives
                        // scale 0.48 and height 1440; narrower images are not enlarged.
                        val scaled = if (rotated.width > 1920) {
                            val scale = 1920f / rotated.width
                            val h = (rotated.height * scale).toInt()
                            Bitmap.createScaledBitmap(rotated, 1920, h, true)
                                .also { rotated.recycle() }
                        } else rotated

                        val baos = ByteArrayOutputStream()
                        // Quality drops in steps of 10 from 90 while the output exceeds 500 KB, so
                        // at most seven encodes (90 down to 30) are made, and the quality-30
                        // result is written even if still over 500 KB.
                        var quality = 90
                        scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                        while (baos.size() > 500 * 1024 && quality > 30) {
                            baos.reset()
                            quality -= 10
                            scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                        }
                        // Unlike the video and audio branches, images are re-encoded on every call
                        // and an existing temp file is overwritten.
                        tempFile.writeBytes(baos.toByteArray())
                        scaled.recycle()
                        Log.d("Status", "📸 کمپرس شد: ${baos.size()/1024}KB quality=$quality rotation=${rotation}°")
                    }
                } catch (e: Exception) {
                    Log.e("Status", "❌ خطا در کمپرس عکس: ${e.message}")
                    // On any decode or compression error the original bytes are copied unrotated
                    // and uncompressed, so the upload still goes ahead.
                    context.contentResolver.openInputStream(uri)?.use { i ->
                        tempFile.outputStream().use { o -> i.copyTo(o) }
                    }
                }
            }
            // If a previous run left a non-empty temp file, it is uploaded as is. Copies are written
            // to a side file and renamed into place, so an interrupted copy leaves no partial file.
            isVideo -> {
                // ★ resume safe: compressed فایل قبلی حفظ میشه
                if (tempFile.exists() && tempFile.length() > 0) {
                    Log.d("Status", "♻️ فایل compressed قبلی پیدا شد (${tempFile.length()/1024}KB) — skip compression for resume")
                    // هیچ کاری — tempFile همونه که باید آپلود بشه
                } else if (isStoryVideoCompatible(context, uri)) {
                    Log.d("Status", "🎬 ویدیو سازگار — بدون نرمال‌سازی آپلود میشه")
                    context.contentResolver.openInputStream(uri)?.use { i ->
                        copyToStoryTemp(i, tempFile)
                    }
                } else {
                    // The raw copy gets its own name so the normalizer reads a local file and
                    // tempFile is only ever filled with the final result.
                    val rawFile = File(context.cacheDir, "status_raw_$md.mp4")
                    context.contentResolver.openInputStream(uri)?.use { i ->
                        rawFile.outputStream().use { o -> i.copyTo(o) }
                    }
                    val rawSize = rawFile.length()
                    Log.d("Status", "🎬 ویدیو ناسازگار: ${rawSize/1024}KB — نرمال‌سازی")
                    try {
                        // Compression progress is published under the same uploadId as upload
                        // progress and cleared as soon as normalization returns.
                        val normalized = normalizeStoryVideo(
                            context, Uri.fromFile(rawFile),
                            onProgress = { p -> StatusUploadProgress.setCompression(uploadId, p) }
                        ).also { StatusUploadProgress.clearCompression(uploadId) }
                        // The normalizer's output file is deleted once copied; a null result or a
                        // thrown error falls back to uploading the unmodified raw copy.
                        if (normalized != null) {
                            context.contentResolver.openInputStream(normalized)?.use { i ->
                                copyToStoryTemp(i, tempFile)
                            }
                            normalized.path?.let { File(it).delete() }
                            Log.d("Status", "🎬 ویدیو نرمال شد: ${rawSize/1024}KB → ${tempFile.length()/1024}KB")
                        } else {
                            Log.w("Status", "⚠️ نرمال‌سازی شکست — fallback به ویدیوی اصلی")
                            rawFile.inputStream().use { i -> copyToStoryTemp(i, tempFile) }
                        }
                    } catch (e: Exception) {
                        Log.e("Status", "❌ خطا در نرمال‌سازی ویدیو: ${e.message}")
                        rawFile.inputStream().use { i -> copyToStoryTemp(i, tempFile) }
                    }
                    // Removed on every path of this branch, because only tempFile is kept for
                    // resume.
                    rawFile.delete()
                }
            }
            isAudio -> {
                // resume: اگه tempFile قبلاً کامل هست — دوباره کپی نکن
                if (tempFile.exists() && tempFile.length() > 0) {
                    Log.d("Status", "♻️ فایل صوتیِ قبلی پیدا شد (${tempFile.length()/1024}KB) — skip copy for resume")
                } else {
                    // A failed rename in copyToStoryTemp is not caught here, so it reaches the
                    // outer handler and the call returns null.
                    context.contentResolver.openInputStream(uri)?.use { i ->
                        copyToStoryTemp(i, tempFile)
                    }
                }
            }
        }

        // ★ سقف حجم ویدیو فقط warning میده
        val tempSize = tempFile.length()
        // This size check only logs; no path rejects or shrinks a large video.
        if (isVideo && tempSize > 31457280L) {
            Log.w("Status", "⚠️ ویدیو ${tempSize/1024/1024}MB است — ارسال با chunked upload")
        }

        // Also catches the case where openInputStream returned null and nothing was written.
        if (!tempFile.exists() || tempFile.length() == 0L) {
            Log.e("Status", "❌ فایل temp خالیه")
            return@withContext null
        }

        Log.d("Status", "📤 Upload: mobile=$mobile, size=${tempFile.length()/1024}KB, type=$mediaType")

        // Reuses the user's active story id when one exists so the new item joins the same story;
        // revision below is always fresh, so each upload is distinct even under a reused storyId.
        val db = AppDatabase.getInstance(context)
        // ★ استخراج storyId: اول از DB واقعی، بعد از memory، بعد generate
        val storyId = db.storyDao().getActiveItems(mobile).firstOrNull()?.storyId?.takeIf { it.isNotEmpty() }
            ?: StatusCache.data.firstOrNull { it.isMine }?.storyId?.takeIf { it.isNotEmpty() }
            ?: generateStatusId()
        // ★ revision: شناسه یکتا برای این آپلود — هر بار عوض میشه حتی با storyId یکسان
        val revision = generateStatusId()
        // Falls back from the stored profile token to getToken, and then to an empty string, so
        // the request is still sent without credentials.
        val token = db.userProfileDao().getToken() ?: (getToken(context) ?: "")

        // ★ chunked upload و سپس CreateStatus
        var checksum = ""
        // Total size and 0% are published before the first chunk so observers have a baseline.
        StatusUploadProgress.setSize(uploadId, tempFile.length())
        StatusUploadProgress.set(uploadId, 0)
        val mediaUrl: String
        try {
            // Cancellation is polled through StatusUploadProgress; a cancelled or failed upload is
            // expected to yield null or an empty URL, handled below.
            val uploadResult = uploadStatusFileResumable(
                context = context, fileUri = Uri.fromFile(tempFile), filename = tempFile.name,
                mobile = mobile, name = name, mediaType = mediaType, token = token, chunkSize = 0,
                onProgress = { chunk, total, pct ->
                    StatusUploadProgress.set(uploadId, pct)
                    Log.d("Status", "📦 chunk $chunk/$total ($pct%)")
                },
                isCancelled = { StatusUploadProgress.isCancelled(uploadId) },
                maxRetries = 3,
            )
            StatusUploadProgress.clear(uploadId)
            // Progress state is cleared before this check, so observers stop tracking on success
            // and failure alike.
            if (uploadResult == null || uploadResult.first.isEmpty()) {
                // ★ tempFile نگه داشته میشه تا retry از اول نسازه
                Log.e("Status", "❌ chunked upload failed (tempFile retained for resume)")
                return@withContext null
            }
            // The second value of the uploader's result is passed through unchanged as the
            // checksum.
            mediaUrl = uploadResult.first
            checksum = uploadResult.second
            // ★ tempFile فقط تو success delete می‌شه
            tempFile.delete()
        } catch (e: Exception) {
            StatusUploadProgress.clear(uploadId)
            // ★ tempFile نگه داشته میشه تا retry از اول نسازه
            Log.e("Status", "❌ chunked upload exception (tempFile retained): ${e.message}")
            return@withContext null
        }

        // With skipCreateStatus only the file upload happens, and the caller gets the media URL
        // and checksum with an empty story id.
        if (skipCreateStatus) {
            // mediaUrl رو برمی‌گردونیم، CreateStatus اینجا صدا زده نمیشه
            Log.d("Status", "✅ skipCreateStatus: فایل آپلود شد، CreateStatus صدا نشد. mediaUrl=$mediaUrl")
            return@withContext Triple(mediaUrl, "", checksum)
        }

        // A new client is built per call, with 30-second connect and read timeouts for the single
        // create request.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // cover_url and checksum are added only when non-empty, so the server gets no blank fields
        // for them.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("mobile", mobile)
            .addFormDataPart("name", name)
            .addFormDataPart("media_type", mediaType)
            .addFormDataPart("caption", caption)
            .addFormDataPart("story_id", storyId)
            .addFormDataPart("revision", revision)
            .addFormDataPart("media_url", mediaUrl)
            .also { if (coverUrl.isNotEmpty()) it.addFormDataPart("cover_url", coverUrl) }
            .also { if (checksum.isNotEmpty()) it.addFormDataPart("checksum", checksum) }
            .build()

        // The token goes out both as a Bearer header and as an auth_token cookie.
        val request = Request.Builder()
            .url("$baseUrl/api/status/create")
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Cookie", "auth_token=$token")
            .method("POST", requestBody)
            .build()

        val response = client.newCall(request).execute()
        val createBody = response.body?.string() ?: ""
        Log.d("Status", "Status create ${if (response.isSuccessful) "✅" else "❌"}: ${response.code} body=$createBody")
        // A non-2xx status yields null even though the media itself was uploaded.
        return@withContext if (response.isSuccessful) {
            // ★ serverStoryId برگردونده میشه
            val serverStoryId = try { JSONObject(createBody).optString("id", "").ifEmpty { null } } catch (e: Exception) { null }
            Triple(mediaUrl, serverStoryId ?: "", checksum)
        } else {
            null
        }
    } catch (e: Exception) {
        // Any error not handled above, including database or network exceptions, ends the call
        // with null.
        Log.e("Status", "Upload error: ${e.message}")
        return@withContext null
    }
}

/**
 * Writes the stream to a ".part" sibling of target and renames it to target; if the rename fails
 * the part file is removed and an IOException is thrown.
 */
private fun copyToStoryTemp(input: InputStream, target: File) {
    val part = File(target.parentFile, target.name + ".part")
    part.outputStream().use { o -> input.copyTo(o) }
    // renameTo reports failure by returning false, not by throwing, so the result has to be
    // checked.
    if (!part.renameTo(target)) {
        part.delete()
        throw IOException("rename failed")
    }
}
