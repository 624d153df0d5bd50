/*
 * Handles a tap on a user's story ring by launching StoryViewerActivity through the supplied
 * result launcher. Inside a coroutine on the given scope, it first looks up cached local file
 * paths on the IO dispatcher. It then serializes each of the user's statuses into a JSON array,
 * which is passed to the viewer as a string extra. A status gets a local path only where the
 * lookup found one.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tap on a story ring: opens StoryViewerActivity with the user's statuses
 * as JSON, adding the local cached file path of each item when one exists.
 */
internal class StoryOpenAction(
    private val user: StatusUser,
    private val scope: CoroutineScope,
    private val context: Context,
    private val storyViewerLauncher: ManagedActivityResultLauncher<Intent, *>,
    private val db: AppDatabase,
    private val myMobileState: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        Log.d("StoryFlow", "\uD83D\uDC46 TAP \u0631\u0648\u06CC \u0627\u0633\u062A\u0648\u0631\u06CC user=${user.mobile} name=${user.name} isMine=${user.isMine} statusCount=${user.statuses.size}")

        // invoke returns at once to the caller; the viewer opens only after the cache lookup below
        // finishes.
        scope.launch {
            // Cache lookup (status id -> local path) runs off the main thread.
            val localPaths: Map<String, String?> = withContext(Dispatchers.IO) {
                // The map is keyed by status id; statuses missing from it get no local_path.
                itemsWithCache(user, db)
            }

            val intent = Intent(context, StoryViewerActivity::class.java).apply {
                putExtra("mobile", user.mobile)
                putExtra("name", user.name)
                putExtra("avatar", user.avatar)
                putExtra("viewer_mobile", readMyMobile(myMobileState))
                putExtra("is_mine", user.isMine)
                // Statuses are written in list order, so the viewer receives them in the same
                // order as user.statuses.
                val jsonArr = JSONArray()
                for (item in user.statuses) {
                    val o = JSONObject().apply {
                        put("id", item.id)
                        // Optional keys such as doc_id, cover_url and local_path are left out when
                        // empty rather than sent as empty strings, so the receiver must allow them
                        // to be absent.
                        if (item.docId.isNotEmpty()) put("doc_id", item.docId)
                        put("media_url", item.mediaUrl)
                        put("media_type", item.mediaType)
                        put("caption", item.caption)
                        put("created_at", item.createdAt)
                        if (item.coverUrl.isNotEmpty()) put("cover_url", item.coverUrl)
                        val cached = localPaths[item.id]
                        // A null path and an empty path are both skipped.
                        if (!cached.isNullOrEmpty()) put("local_path", cached)
                    }
                    jsonArr.put(o)
                }
                // The whole array travels as one string extra, which the viewer has to parse back.
                putExtra("statuses_json", jsonArr.toString())
            }
            storyViewerLauncher.launch(intent)
        }
    }
}
