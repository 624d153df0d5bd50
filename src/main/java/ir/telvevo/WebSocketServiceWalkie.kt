/*
 * Downloads an incoming walkie-talkie voice attachment and plays it automatically. The parsed
 * attachment must be a walkie voice message. A non-empty file already under voice_messages is
 * played as it is. Otherwise a chunked download writes a .part file in the cache, which is moved
 * into place, recorded on the message row and then played. Every failure exit removes the
 * timestamp from walkiePlayedTs; only the two playback exits keep it.
 */
package ir.telvevo

import android.util.Log

import ir.telvevo.core.data.NetworkService

import java.io.File

import kotlin.text.isBlank
import kotlin.text.take

// ============================================================
//  Walkie-Talkie auto-play
// ============================================================

/**
 * پیام صوتیِ واکی‌تاکیِ ورودی را به‌صورت chunked دانلود و به‌محض رسیدن، خودکار پخش می‌کند.
 */
internal suspend fun WebSocketService.handleIncomingWalkie(contentJson: String, timestamp: Long) {
    try {
        val att = parseChatFileAttachment(contentJson) ?: run {
            Log.d(TAG, "📻 walkie: پیام واکیِ صوتی نیست ts=$timestamp")
            walkiePlayedTs.remove(timestamp); return
        }
        if (!att.isVoiceMessage || !att.walkieTalkie) {
            Log.d(TAG, "📻 walkie: پیام واکیِ صوتی نیست ts=$timestamp")
            walkiePlayedTs.remove(timestamp); return
        }

        val voiceDir = File(filesDir, "voice_messages")
        voiceDir.mkdirs()
        // The file is named only by timestamp, so a later message with the same timestamp reuses
        // this file.
        val dest = File(voiceDir, "$timestamp.mp3")

        // اگر قبلاً دانلود شده
        if (dest.exists() && dest.length() > 0) {
            Log.d(TAG, "📻 walkie فایل از قبل موجوده → پخش ts=$timestamp")
            playWalkieFile(dest, timestamp)
            return
        }

        // The chunked download needs all three values; fileToken is passed on without a check.
        if (att.sha256.isBlank() || att.chunkPath.isBlank() || att.manifestPath.isBlank()) {
            Log.w(TAG, "📻 walkie: متادیتای chunked ناقص ts=$timestamp"); walkiePlayedTs.remove(timestamp); return
        }

        Log.d(TAG, "📻 walkie chunked download شروع ts=$timestamp chunk=${att.chunkPath}")
        val tmpDir = File(cacheDir, "chat_dl").apply { mkdirs() }
        // The temp name joins up to 16 hash characters with the timestamp, e.g. a hash starting
        // "abc…" and ts 1700 give "<first16>_1700.part".
        val hint = att.sha256.take(16).ifBlank { "wk" }
        val tmp = File(tmpDir, "${hint}_${timestamp}.part")

        val ok = try {
            // Only the first element of the returned pair is used as the success flag; a thrown
            // exception also counts as failure.
            NetworkService.downloadChatFileChunked(
                att.chunkPath, att.manifestPath, att.sha256, tmp, att.fileToken
            ).first
        } catch (e: Exception) {
            Log.e(TAG, "📻 walkie download threw: ${e.message}", e)
            false
        }

        if (!ok) {
            Log.e(TAG, "📻 walkie download ناموفق ts=$timestamp")
            runCatching { tmp.delete() }
            walkiePlayedTs.remove(timestamp)
            return
        }

        try {
            if (dest.exists()) dest.delete()
            // renameTo returns false when the move fails, for example between the cache and files
            // directories, so the bytes are copied and the temp file is removed instead.
            if (!tmp.renameTo(dest)) {
                tmp.inputStream().use { input -> dest.outputStream().use { input.copyTo(it) } }
                runCatching { tmp.delete() }
            }
        } catch (e: Exception) {
            Log.e(TAG, "📻 walkie انتقالِ فایل ناموفق: ${e.message}")
            walkiePlayedTs.remove(timestamp); return
        }

        // A failure to store the path is ignored, so playback still happens.
        runCatching { db.chatMessageDao().updateLocalVideoPath(timestamp, dest.absolutePath) }

        Log.d(TAG, "📻 walkie دانلود کامل → پخش ts=$timestamp size=${dest.length()}")
        playWalkieFile(dest, timestamp)
    } catch (e: Exception) {
        Log.e(TAG, "📻 walkie error: ${e.message}", e)
        walkiePlayedTs.remove(timestamp)
    }
}
