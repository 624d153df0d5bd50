/*
 * Uploads shared files from ChatActivity one at a time. The user profile is read once, then
 * uploadOneChatFile is called for each URI in list order. The local and remote keys are each a
 * name and a mobile joined by an underscore. If one file throws, the error is logged and the loop
 * moves on to the next file.
 */
package ir.telvevo

import android.net.Uri
import android.util.Log

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.delay

/**
 * SharePreviewUploader - آپلود تصاویر شیرشده در ChatActivity.
 *
 * هر تصویر جداگانه آپلود می‌شود، با تأخیر ۵ میلی‌ثانیه
 * بین هرکدام.
 */
internal class SharePreviewUploader(
    private val activity: ChatActivity,
    private val uName: String,
    private val uMobile: String,
    private val uris: List<Uri>,
    private val caption: String,
    private val customNames: ArrayList<String>,
    private val viewOnce: Boolean,
    private val isHd: Boolean,
    private val uId: String,
    private val uIsGroup: Boolean,
    private val scheduledAt: Long
) {
    suspend fun run() {
        val profile = AppDatabase.getInstance(activity).userProfileDao().getUserProfile()
        // With a null profile, Kotlin's nullable string plus yields "null_null" here, while the
        // uploader fields below fall back to empty strings.
        val lMobile = profile?.name + "_" + profile?.mobile
        val rMobile = "${uName}_${uMobile}"

        uris.forEachIndexed { i, uri ->
            if (i > 0) delay(5L)
            try {
                // If the MIME lookup fails or returns null, the type is empty, so the file counts
                // as neither image, video nor audio.
                val mimType = try { activity.contentResolver.getType(uri) ?: "" } catch (e: Exception) { "" }
                val isImg = mimType.startsWith("image/")

                // The caption goes only on the last file, a blank custom name is dropped, and
                // view-once applies only to image, video or audio types.
                uploadOneChatFile(
                    activity = activity,
                    compressedUri = uri,
                    isHd = isHd,
                    uploaderName = profile?.name ?: "",
                    uploaderMobile = profile?.mobile ?: "",
                    uName = uName, uMobile = uMobile, uId = uId, lMobile = lMobile, rMobile = rMobile,
                    caption = if (i == uris.lastIndex) caption.trim() else "",
                    currentIsGroup = uIsGroup, isImg = isImg,
                    customName = customNames.getOrNull(i)?.takeIf { it.isNotBlank() },
                    viewOnce = viewOnce && (isImg || mimType.startsWith("video/") || mimType.startsWith("audio/")),
                    scheduledAt = scheduledAt
                )
            } catch (e: Exception) {
                // The logged index is 1-based, so the first URI is reported as #1.
                Log.e("ShareImg", "❌ خطا در عکس شیرشده #${i + 1}: ${e.message}", e)
            }
        }
    }
}
