/*
 * Turns a selection of chat messages into one Android share sheet. Each message is sorted by its
 * content into a local image, inline base64 image data, a link card, a channel card, a chat file
 * or plain text. Each becomes either a FileProvider content URI with its MIME type, or a line of
 * text. Chat files are looked up in several local places first and are downloaded into the cache
 * only if none of those hold them. The collected URIs, MIME types and texts then get one shared
 * MIME type and go to launchShareIntent on the main thread.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authTokenBlocking
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.collections.distinct
import kotlin.io.copyTo
import kotlin.io.writeBytes
import kotlin.text.startsWith
import kotlin.text.substringAfterLast
import kotlin.text.trim

suspend fun shareChatMessages(
    selectedShareMessages: List<ChatMessage>,
    context: Context
) {
    // imageUris and mimeTypes always grow together, so index i of one matches index i of the
    // other; imageUris also carries audio, video and other non-image files.
    val imageUris = mutableListOf<Uri>()
    val textParts = mutableListOf<String>()
    val mimeTypes = mutableListOf<String>()

    for (msg in selectedShareMessages) {
        // The branches are tried in order and only the first match runs, so a message with an
        // existing imagePath is shared as that file even if its content is also a link card or
        // file JSON.
        when {
            // ═══ ۱. عکس لوکال ═══
            msg.imagePath != null && File(msg.imagePath).exists() -> {
                Log.d("Share", "📁 imagePath: " + msg.imagePath)
                val file = File(msg.imagePath)
                // The authority "<packageName>.provider" must match the FileProvider declared for
                // this app, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    context, "${context.packageName}.provider", file
                )
                imageUris.add(uri)
                mimeTypes.add("image/*")
            }

            // ═══ ۲. عکس base64 ═══
            msg.content.startsWith("/9j/") -> {
                Log.d("Share", "🔢 base64 → temp file ts=${msg.timestamp}")
                // The temp name depends only on the timestamp, so sharing the same message again
                // overwrites the earlier file.
                val tempFile = File(context.cacheDir, "share_${msg.timestamp}.jpg")
                val bytes = runCatching { Base64.decode(msg.content, Base64.DEFAULT) }.getOrNull()
                // If the content starts like base64 but does not decode, it is shared as text
                // instead; continue moves on to the next message.
                if (bytes == null) {
                    textParts.add(shareTextForContent(msg.content))
                    continue
                }
                tempFile.writeBytes(bytes)
                val uri = FileProvider.getUriForFile(
                    context, "${context.packageName}.provider", tempFile
                )
                imageUris.add(uri)
                mimeTypes.add("image/*")
            }

            // ═══ کارتِ لینک — URL خام به‌همراه کاور ═══
            msg.content.contains("\"type\":\"link_preview\"") -> {
                // A null parse result means nothing is shared for this message, only a warning is
                // logged.
                val lp = parseLinkPreviewAttachment(msg.content)
                if (lp != null) {
                    textParts.add(lp.url.trim())
                    if (lp.thumb.isNotBlank()) {
                        // A broken or unwritable cover only drops the picture; the card's URL has
                        // already been added and is still shared.
                        runCatching {
                            val img = File(context.cacheDir, "share_card_${msg.timestamp}.jpg")
                            img.writeBytes(Base64.decode(lp.thumb, Base64.DEFAULT))
                            imageUris.add(
                                FileProvider.getUriForFile(
                                    context, "${context.packageName}.provider", img
                                )
                            )
                            mimeTypes.add("image/*")
                        }.onFailure { e -> Log.w("Share", "کاور کارت ضمیمه نشد: " + e.message) }
                    }
                    Log.d("Share", "🔗 لینکِ کارت share شد: " + lp.url)
                } else {
                    Log.w("Share", "کارتِ لینکِ خراب — share رد شد ts=${msg.timestamp}")
                }
            }

            // ═══ کارت کانال→ فقط URL خام وب‌سایت (بدون عکس) ═══
            msg.content.contains("\"type\":\"channel_card\"") -> {
                // Only the website link is shared; a card without one adds nothing.
                val url = channelCardShareUrl(msg.content)
                if (url != null) {
                    textParts.add(url)
                    Log.d("Share", "🎴 لینکِ کارت share شد: $url")
                } else {
                    Log.w("Share", "کارتِ بدونِ لینکِ وب‌سایت — share رد شد ts=${msg.timestamp}")
                }
            }

            // ═══ ۳ و ۴. فایل/ویدئو/صدا ═══
            msg.content.contains("/Dubai/file_chat/") ||
                msg.content.contains("\"type\":\"chat_file\"") -> {

                // ===== ۱. measure: چند مسیر ترجیحی — اگر نشدند، دانلود کن =====
                val att = parseChatFileAttachment(msg.content)
                // Without parseable attachment JSON, the whole trimmed content is used as the URL.
                val finalUrl = att?.url ?: msg.content.trim()
                val finalFileName = att?.fileName?.takeIf { it.isNotBlank() }
                try {
                    val encodedUrl = ChatActivity.encodeFileUrl(finalUrl)
                    // With no file name in the attachment, the last URL segment is URL-decoded.
                    // For example, ".../file_chat/My%20Doc.pdf" gives "My Doc.pdf". File(...).name
                    // then keeps only the final path segment, so a name containing slashes cannot
                    // point outside the target folder.
                    val downloadFileName = File(
                        finalFileName ?: URLDecoder.decode(finalUrl.substringAfterLast("/"), "UTF-8")
                    ).name
                    // A failed require throws into the catch below, so the message falls back to
                    // being shared as its encoded URL.
                    require(downloadFileName.isNotEmpty() && downloadFileName != "." && downloadFileName != "..") {
                        "invalid file name"
                    }

                    // ===== ۲. identify: local/audio/downloads =====
                    val foundFile: File? = run {
                        // ۱. فایل لوکال مربوطه؟
                        msg.localVideoPath?.let { path ->
                            val f = File(path)
                            // The lookup order is the message's local video, then the audio track
                            // stored for this URL, then the download folders; the first non-empty
                            // existing file wins.
                            if (f.exists() && f.length() > 0) return@run f
                        }
                        // ۲. فایل صدا؟
                        try {
                            // Any database error is swallowed here, so the download folders are
                            // still searched.
                            val db = AppDatabase.getInstance(context)
                            db.audioTrackDao().getTrack(finalUrl)?.localPath?.let { path ->
                                val f = File(path)
                                if (f.exists() && f.length() > 0) return@run f
                            }
                        } catch (e: Exception) {
                            // خطای دیتابیس نادیده گرفته می‌شود؛ پوشه‌های دانلود بررسی می‌شوند
                        }
                        // ۳. پوشه دانلودها — "اصل"، کپی نمی‌سازیم
                        val dirs = listOf(
                            "downloads/videos",
                            "downloads/images",
                            "downloads/apk"
                        )
                        for (dir in dirs) {
                            // Download folders are matched by the derived file name alone, not by
                            // the URL.
                            val f = File(File(context.filesDir, dir), downloadFileName)
                            if (f.exists() && f.length() > 0) return@run f
                        }
                        null
                    }

                    // ===== ۳. ensure: اگر فایلی پیدا نشد، در cache دانلود کن =====
                    val fileToShare = if (foundFile == null) {
                        // The download lands in the cache under the same derived name, replacing
                        // any earlier file with that name. An HTTP or I/O failure throws into the
                        // outer catch.
                        val ensured = File(context.cacheDir, downloadFileName)
                        val conn = java.net.URL(encodedUrl).openConnection() as java.net.HttpURLConnection
                        try {
                            conn.connectTimeout = 15000
                            conn.readTimeout = 30000
                            val _tok = authTokenBlocking(context)
                            // The Authorization header is sent only when a non-empty token is
                            // available.
                            if (_tok.isNotEmpty()) conn.setRequestProperty("Authorization", "Bearer $_tok")
                            conn.inputStream.use { input ->
                                ensured.outputStream().use { input.copyTo(it, 8192) }
                            }
                        } finally {
                            conn.disconnect()
                        }
                        ensured
                    } else {
                        // ===== ۴. فایل رو فقط در صورتی کپی کن که اسمش با fileName اصلی فرق داره =====
                        val dst = if (foundFile.name == downloadFileName) {
                            foundFile // اسم درست است → مستقیم
                        } else {
                            // اسم فرق داره → یه کپی درست‌اسم در cache
                            val copy = File(context.cacheDir, downloadFileName)
                            // An existing cache copy is reused when its length equals the
                            // source's, which avoids copying the same file again on repeated
                            // shares.
                            if (!copy.exists() || copy.length() != foundFile.length()) {
                                foundFile.copyTo(copy, overwrite = true)
                            }
                            copy
                        }
                        Log.d("Share", "📎 share از فایل لوکال: ${foundFile.absolutePath} → ${dst.name}")
                        dst
                    }

                    // ===== ۵. send =====
                    val ext = downloadFileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
                    // The attachment's own MIME type wins, then the platform's extension map, then
                    // this small fallback table.
                    val mime = att?.mimeType?.takeIf { it.isNotBlank() }
                        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                        ?: when (ext) {
                            "mp3", "m4a", "ogg", "wav" -> "audio/*"
                            "mp4", "mov", "mkv", "avi" -> "video/*"
                            "pdf" -> "application/pdf"
                            "jpg", "jpeg", "png", "webp", "gif" -> "image/*"
                            else -> "*/*"
                        }
                    val uri = FileProvider.getUriForFile(
                        context, "${context.packageName}.provider", fileToShare
                    )
                    imageUris.add(uri)
                    mimeTypes.add(mime)
                    // The caption, if any, is sent as text next to the file.
                    if (att?.caption?.isNotBlank() == true) textParts.add(att.caption)
                    Log.d("Share", "✅ فایل برای share آماده شد: $downloadFileName ($mime)")
                } catch (e: Exception) {
                    Log.e("Share", "❌ دانلود فایل ناموفق: " + e.message)
                    // Whatever fails above (bad name, download, FileProvider), the message is
                    // shared as a link; no URI was added, so the two lists stay aligned.
                    textParts.add(ChatActivity.encodeFileUrl(finalUrl))
                }
            }

            // ═══ ۵. متنِ صرف ═══
            msg.content.isNotEmpty() -> textParts.add(shareTextForContent(msg.content))
        }
    }

    Log.d("Share", "📤 images=${imageUris.size} texts=${textParts.size}")

// تعیین MIME type عمومی — تصویر و ویدئو آزاد، بقیه به‌صورت کلی */*
    val commonMime = when {
        mimeTypes.isEmpty() -> "image/*"
        mimeTypes.all { it.startsWith("image/") } -> "image/*"
        mimeTypes.all { it.startsWith("video/") } -> "video/*"
        else -> {
            // اگر همه‌ی فایل‌ها MIME یکسان داشتن همون رو بده، وگرنه */*
            if (mimeTypes.distinct().size == 1) mimeTypes[0] else "*/*"
        }
    }
    // The chooser is started from the main thread, after all file work is done.
    withContext(Dispatchers.Main) {
        launchShareIntent(imageUris, textParts, mimeTypes, context, commonMime)
    }
}

/** The website link of a channel card (its raw URL, without the card's picture); null when the card has none. */
internal fun channelCardShareUrl(content: String): String? =
    try {
        // optString returns "" for a missing key, which takeIf turns into null; malformed JSON
        // also yields null.
        org.json.JSONObject(content.trim()).optString("website").trim().takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }

/**
 * Hands the collected files and texts to the system share sheet: one file as ACTION_SEND, several as
 * ACTION_SEND_MULTIPLE, texts alone as text/plain; the texts go along as EXTRA_TEXT, one a line.
 */
internal fun launchShareIntent(
    imageUris: List<Uri>,
    textParts: List<String>,
    mimeTypes: List<String>,
    context: Context,
    commonMime: String,
) {
    // With nothing collected, no share sheet is shown.
    if (imageUris.isEmpty() && textParts.isEmpty()) return
    val text = textParts.joinToString("\n")
    val send = when {
        imageUris.isEmpty() -> android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
        // A single file is typed by its own MIME type rather than the common one.
        imageUris.size == 1 -> android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType(mimeTypes.firstOrNull() ?: commonMime)
            .putExtra(android.content.Intent.EXTRA_STREAM, imageUris[0])
        else -> android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE).setType(commonMime)
            .putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, ArrayList(imageUris))
    }
    if (text.isNotEmpty()) send.putExtra(android.content.Intent.EXTRA_TEXT, text)
    // Without this read grant, the receiving app could not open the FileProvider URIs.
    if (imageUris.isNotEmpty()) send.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val chooser = android.content.Intent.createChooser(send, null)
    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
    if (context !is android.app.Activity) chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
