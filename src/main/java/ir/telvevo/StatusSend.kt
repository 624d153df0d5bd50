/*
 * Sends a story end to end in a fixed order, moving database and upload work onto Dispatchers.IO.
 * The order is: mark the upload as started, delete unsent stories for these Uris, persist the
 * Uris, drop unreferenced background music, wipe the server copy, and upload all items. After that
 * it clears the upload state and uses three shared flags to pick one toast. In most branches it
 * also reloads the status list through loadStatuses.
 */
package ir.telvevo

import android.net.Uri
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatusSend(
    private val urisToSend: List<Uri>,
    private val caption: String,
    private val bgMusicPath: String?,
    private val context: android.content.Context,
    private val currentUploadId: androidx.compose.runtime.MutableState<Long>,
    private val isUploading: androidx.compose.runtime.MutableState<Boolean>,
    private val db: AppDatabase,
    private val myMobile: androidx.compose.runtime.MutableState<String>,
    private val currentStoryId: androidx.compose.runtime.MutableState<String>,
    private val musicPicks: androidx.compose.runtime.snapshots.SnapshotStateMap<String, Uri>,
    private val myName: androidx.compose.runtime.MutableState<String>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val statusUsers: androidx.compose.runtime.MutableState<List<StatusUser>>,
    private val onUnseenCountChange: (Int) -> Unit,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend fun run() {
        // The current time in milliseconds becomes this upload's id. It is published to
        // currentUploadId here and reused by StatusUploadProgress.clear, so both refer to the same
        // value.
        val uid = System.currentTimeMillis()
        currentUploadId.value = uid
        isUploading.value = true
        // Flags are shared with the IO block that stores the results, which sets them
        val anySuccess = Ref.BooleanRef()
        val anyFail = Ref.BooleanRef()
        // When the toast is chosen below, anyDeleted is checked first and wins over anySuccess and
        // anyFail.
        val anyDeleted = Ref.BooleanRef()
        Log.d(
            "StatusSend",
            "▶ onSend — urisToSend.size=${urisToSend.size}, caption='${caption}'"
        )
        // Only each Uri's scheme and path are logged; no content is read here.
        urisToSend.forEachIndexed { idx, u -> Log.d("StatusSend", "   uri[$idx] scheme=${u.scheme} path=${u.path}") }
        // withContext suspends until its block returns, so this deletion finishes before the
        // persist step starts.
        withContext(Dispatchers.IO) { deleteUnsentStories(urisToSend, db, myMobile) }
        // There is no dispatcher switch here, so this persist call runs on the caller's context.
        persistUrisToDbBeforeSend(
            myMobile = myMobile,
            db = db,
            context = context,
            currentStoryId = currentStoryId,
            musicPicks = musicPicks,
            urisToSend = urisToSend,
            bgMusicPath = bgMusicPath,
        )

        // پاکسازی stateهای استوری
        withContext(Dispatchers.IO) { deleteUnreferencedBgMusic(context, db, currentStoryId, myMobile) }
        // پاکسازی استوری قبلی از سرور
        val deletedOk = deleteMyStatuses(context)
        // deletedOk is only consulted later, inside the anyDeleted branch.
        Log.d("StatusSend", "🧹 server wipe: $deletedOk")
        // The upload starts only after the server wipe has returned. The flags read below hold
        // whatever this call left in them.
        withContext(Dispatchers.IO) { uploadAllStatusItems(db, anyDeleted, context, uid, caption, anySuccess, anyFail, myMobile, myName) }
        // These resets run only when every step above returned normally.
        isUploading.value = false
        currentUploadId.value = 0L
        // Progress entries keyed by this upload's uid are cleared once the upload is over.
        StatusUploadProgress.clear(uid)
        Log.d("StatusSend", "✅ onSend done — anySuccess=${anySuccess.element} anyFail=${anyFail.element}")
        if (anyDeleted.element) {
            if (deletedOk) {
                // ★ Invalidate cache for my own mobile after wipe
                val myMobileValue = readMyMobile(myMobile)
                // The cache for the user's own mobile is invalidated before the reload below.
                StatusCache.invalidateMobiles(listOf(myMobileValue))
            }
            if (deletedOk) {
                android.widget.Toast.makeText(context, tr("story.deleted", "استوری حذف شد"), android.widget.Toast.LENGTH_SHORT).show()
                loadStatuses(
                    scope = scope,
                    context = context,
                    db = db,
                    myMobile = myMobile,
                    statusUsers = statusUsers,
                    onUnseenCountChange = onUnseenCountChange,
                    isLoading = isLoading
                )
            } else {
                // If the deletion was flagged but the server wipe failed, only an error toast is
                // shown and no reload happens.
                android.widget.Toast.makeText(context, tr("story.delete_error", "خطا در حذف استوری"), android.widget.Toast.LENGTH_SHORT).show()
            }
        } else if (anySuccess.element) {
            // With anySuccess and anyFail both true, key is "story.partially_sent". With only
            // anySuccess true, key is "story.posted". The Persian text next to each key is passed
            // to tr as its second argument.
            val key = if (anyFail.element) "story.partially_sent" else "story.posted"
            val fa  = if (anyFail.element) "بخشی از استوری ارسال شد" else "وضعیت منتشر شد"
            android.widget.Toast.makeText(context, tr(key, fa), android.widget.Toast.LENGTH_SHORT).show()
            loadStatuses(
                scope = scope,
                context = context,
                db = db,
                myMobile = myMobile,
                statusUsers = statusUsers,
                onUnseenCountChange = onUnseenCountChange,
                isLoading = isLoading
            )
        } else if (anyFail.element) {
            // Everything failed, so no reload happens and statusUsers is left as it was.
            android.widget.Toast.makeText(
                context,
                tr("story.send_error", "خطا در ارسال استوری"),
                android.widget.Toast.LENGTH_SHORT
            ).show()
        } else {
            // This branch is reached only when none of the three flags was set. The list is still
            // reloaded.
            android.widget.Toast.makeText(context, tr("story.already_sent", "وضعیت قبلاً ارسال شده است"), android.widget.Toast.LENGTH_SHORT).show()
            loadStatuses(
                scope = scope,
                context = context,
                db = db,
                myMobile = myMobile,
                statusUsers = statusUsers,
                onUnseenCountChange = onUnseenCountChange,
                isLoading = isLoading
            )
        }
    }
}
