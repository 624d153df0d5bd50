/*
 * Re-uploads every active story item of the current user. Rows are flagged pending, read back as
 * pending, then sent one at a time through uploadOneStoryItem. A video item first gets a cover
 * frame extracted and uploaded; otherwise the item's background music is uploaded once per file
 * path and its URL is reused as the cover URL. Progress is stored in the status column (pending,
 * uploading, failed) and reported to the caller through allDeleted, anySuccess and anyFail, which
 * this function only ever sets to true.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Marks all active story items of the user as pending and uploads them again one by one.
 */
suspend fun uploadAllStatusItems(
    db: AppDatabase,
    allDeleted: Ref.BooleanRef,
    appContext: Context,
    uploadId: Long,
    caption: String,
    anySuccess: Ref.BooleanRef,
    anyFail: Ref.BooleanRef,
    myMobile: MutableState<String>,
    myName: MutableState<String>,
) {
    val activeItems = db.storyDao().getActiveItems(myMobile.value)
    Log.d("StatusSend", "📦 DB active mine rows: ${activeItems.size} — marking ALL as PENDING for re-upload")
    // With no active rows nothing is uploaded, and allDeleted tells the caller that the local list
    // is empty.
    if (activeItems.isEmpty()) {
        allDeleted.element = true
        Log.d("StatusSend", "🗑️ all local story items removed — server wipe is final")
        return
    }
    for (it in activeItems) {
        db.storyDao().updateSyncStatus(it.itemId, "pending")
    }

    // The upload list comes from a fresh pending query, not from activeItems, so it holds whatever
    // the DAO now reports as pending for this mobile.
    val itemsToUpload = db.storyDao().getPendingItems(myMobile.value)
    if (itemsToUpload.isEmpty()) {
        Log.w("StatusSend", "⚠️ nothing to upload (no items in DB)")
        return
    }
    Log.d("StatusSend", "🚀 uploading ${itemsToUpload.size} item(s) fresh...")

    // bg music هر مسیر فقط یک‌بار آپلود شود
    var sharedBgMusicUrl = ""
    // Keyed by music file path. An empty result from a failed upload is stored too, so later items
    // with that path reuse it without another attempt.
    val cachedBgMusicUrls = HashMap<String, String>()

    for (item in itemsToUpload) {
        var videoCoverUrl = ""
        if (item.mediaType == "video") {
            val vUri = Uri.fromFile(File(item.localPath))
            val coverUri = extractVideoCoverToTemp(appContext, vUri)
            if (coverUri != null) {
                Log.d("StatusSend", "   🎬 uploading cover for video ${item.itemId}...")
                val coverResult = uploadStatusFile(item.mobile, myName.value, appContext, coverUri, uploadId, skipCreateStatus = true)
                videoCoverUrl = coverResult?.first ?: ""
                // The extracted cover is a temporary file and is deleted after the upload, whether
                // or not the upload succeeded.
                coverUri.path?.let { File(it).delete() }
                Log.d("StatusSend", "   🎬 cover uploaded: $videoCoverUrl")
            }
        }

        // برای اولین آیتم با این موزیک، موزیک را آپلود کن و URL را ذخیره کن
        // برای بقیه آیتم‌ها، از همان URL استفاده کن
        if (videoCoverUrl.isEmpty() && item.bgMusicPath.isNotEmpty() &&
            File(item.bgMusicPath).exists() && File(item.bgMusicPath).length() > 0) {
            
            val cachedUrl = cachedBgMusicUrls[item.bgMusicPath]
            if (cachedUrl == null) {
                // اولین بار: موزیک را آپلود کن
                Log.d("StatusSend", "   🎵 uploading bg music once: ${item.bgMusicPath}")
                val musicUri = Uri.fromFile(File(item.bgMusicPath))
                val audioResult = uploadStatusFile(item.mobile, myName.value, appContext, musicUri, uploadId, skipCreateStatus = true)
                val url = audioResult?.first ?: ""
                cachedBgMusicUrls[item.bgMusicPath] = url
                sharedBgMusicUrl = url
            } else {
                // قبلاً آپلود شده: از همان URL استفاده کن
                sharedBgMusicUrl = cachedUrl
            }
            // The music URL travels in the cover URL slot. A video item that got a cover never
            // reaches this block.
            videoCoverUrl = sharedBgMusicUrl
            Log.d("StatusSend", "   🎵 bg music cover_url: $videoCoverUrl")
            
            // ذخیره cover_url در DB
            if (videoCoverUrl.isNotEmpty()) {
                db.storyDao().updateCoverUrl(item.itemId, videoCoverUrl)
            }
        }

        Log.d("StatusSend", "   → upload itemId=${item.itemId} type=${item.mediaType} coverUrl='$videoCoverUrl'")

        // Example: batch caption "Hi" with item caption "" gives "Hi", which is also saved to the
        // row. An item caption "Old" is kept as it is.
        val uploadCaption = if (caption.isNotEmpty() && item.caption.isEmpty()) {
            caption
        } else {
            item.caption
        }
        if (uploadCaption != item.caption) db.storyDao().updateCaption(item.itemId, uploadCaption)
        db.storyDao().updateSyncStatus(item.itemId, "uploading")

        val ok = uploadOneStoryItem(
            appContext, item.copy(caption = uploadCaption), myName.value, uploadId, videoCoverUrl
        )
        Log.d("StatusSend", "   ← result itemId=${item.itemId} ok=$ok")
        if (ok) anySuccess.element = true else anyFail.element = true
        // Only failure is written here. On success this function leaves the row at uploading.
        if (!ok) db.storyDao().updateSyncStatus(item.itemId, "failed")
    }
}
