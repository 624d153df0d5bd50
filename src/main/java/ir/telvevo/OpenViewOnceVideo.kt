/*
 * Opens a view-once video in two stages. fetchViewOnceFile downloads the ciphertext into the app
 * cache, decrypts it with the attachment's key and IV into an .mp4, and deletes the ciphertext.
 * openViewOnceVideo then marks the message as opened in the local database and hands the decrypted
 * file to the fullscreen player. A non-200 code is reported on the main thread, and any thrown
 * exception is logged and shown as an open error.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authTokenBlocking
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/* ── باز کردن ویدیوی یک‌بار‌نما: دانلودِ رمز‌نگاشته → رمز‌گشایی → پخش → حذف ────────────── */
internal suspend fun openViewOnceVideo(
    context: Context,
    message: ChatMessage,
    attachment: ChatFileAttachment,
    isLoading: MutableState<Boolean>
) {
    try {
        val cacheDir = File(context.cacheDir, "vo_view").apply { mkdirs() }
        // Both file names come from message.timestamp, so opening the same message again reuses
        // and overwrites the same two files.
        val encryptedFile = File(cacheDir, "enc_${message.timestamp}")
        val playFile = File(cacheDir, "play_${message.timestamp}.mp4")
        val responseCode = fetchViewOnceFile(context, attachment, encryptedFile, playFile)
        if (responseCode != HttpURLConnection.HTTP_OK) {
            withContext(Dispatchers.Main) { reportViewOnceVideoError(responseCode, isLoading) }
            return
        }

        // The opened mark is written only after the decrypted file exists. It is skipped when the
        // message id is blank.
        if (message.messageId.isNotBlank()) {
            AppDatabase.getInstance(context).chatMessageDao().markViewOnceOpened(message.messageId)
        }
        launchViewOnceVideo(context, isLoading, playFile)
    } catch (e: Exception) {
        android.util.Log.e("ViewOnce", "❌ بازکردنِ ویدیوی یک‌بار‌نما شکست خورد: ${e.message}", e)
        showViewOnceOpenError(isLoading)
    }
}

/**
 * Downloads a view-once file's ciphertext into [encryptedFile], decrypts it with the attachment's key into [outFile]
 * and deletes the ciphertext. Returns the HTTP code: 200 when [outFile] was written; a connect failure gives -1.
 * Bad base64 or a failed decrypt throws.
 */
internal fun fetchViewOnceFile(context: Context, attachment: ChatFileAttachment, encryptedFile: File, outFile: File): Int {
    val url = URL(attachment.url)
    val conn = url.openConnection() as HttpURLConnection
    conn.connectTimeout = 10_000
    conn.readTimeout = 60_000
    conn.doInput = true
    val token = authTokenBlocking(context)
    // The bearer token is sent only when one is stored and TrustedHosts.isTrustedUrl accepts the
    // attachment URL. Otherwise the request goes out with no Authorization header.
    if (token.isNotEmpty() && TrustedHosts.isTrustedUrl(context, attachment.url)) conn.setRequestProperty("Authorization", "Bearer $token")
    // Reading responseCode is what actually performs the request, so a network failure surfaces at
    // this point.
    val responseCode = try { conn.responseCode } catch (e: Exception) { -1 }
    if (responseCode != HttpURLConnection.HTTP_OK) {
        try { conn.disconnect() } catch (e: Exception) {}
        return responseCode
    }
    conn.inputStream.use { input -> FileOutputStream(encryptedFile).use { input.copyTo(it, 8192) } }
    try { conn.disconnect() } catch (e: Exception) {}

    // رمز‌گشایی
    val key = ViewOnceCrypto.unb64(attachment.viewOnceKey)
    val iv  = ViewOnceCrypto.unb64(attachment.viewOnceIv)
    outFile.writeBytes(ViewOnceCrypto.decrypt(encryptedFile.readBytes(), key, iv))
    // فایلِ رمز‌نگاشته لازم نیست بماند
    try { encryptedFile.delete() } catch (e: Exception) {}
    return responseCode
}
