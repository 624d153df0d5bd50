package ir.telvevo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.view.WindowCompat
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * مشاهده‌ی استوری (Activity فول‌اسکرین، جدا پنجره).
 */
class StoryViewerActivity : ComponentActivity() {
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        // FLAG_SECURE: جلوگیری از اسکرین‌شات؛ FULLSCREEN و KEEP_SCREEN_ON برای مشاهده
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // کیبورد layout رو جابه‌جا نمی‌کنه
        window.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val userName = intent.getStringExtra("name") ?: ""
        val userMobile = intent.getStringExtra("mobile") ?: ""
        val userAvatar = intent.getStringExtra("avatar") ?: ""
        val viewerMobile = intent.getStringExtra("viewer_mobile") ?: ""
        // A missing extra parses as an empty array, so the screen opens with no statuses.
        val statusesJson = intent.getStringExtra("statuses_json") ?: "[]"

        android.util.Log.d("StoryFlow", "🎬 StoryViewerActivity.onCreate — owner=$userMobile name=$userName viewer=$viewerMobile jsonLen=${statusesJson.length}")

        val statusList = mutableListOf<StatusItem>()
        val storyLocalPaths = mutableMapOf<String, String>()
        try {
            val arr = JSONArray(statusesJson)
            android.util.Log.d("StoryFlow", "📋 parse statuses: count=${arr.length()}")
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                val itemId = obj.optString("id", "")
                // doc_id خالی باشه از id استفاده میشه، بعد normalize
                val docId = obj.optString("doc_id", "").ifEmpty { itemId }.normalizeStatusObjectId()
                val mediaUrl = obj.optString("media_url", "")
                val mediaType = obj.optString("media_type", "")
                val localPath = obj.optString("local_path", "")
                android.util.Log.d("StoryFlow", "   [$i] id=$itemId docId=$docId type=$mediaType url=$mediaUrl localPath='$localPath' (hasLocal=${localPath.isNotEmpty()})")
                // The caption is decoded from HTML to plain text, and every item starts as not
                // viewed.
                val item = StatusItem(
                    id = itemId,
                    mediaUrl = mediaUrl,
                    mediaType = mediaType,
                    caption = android.text.Html.fromHtml(obj.optString("caption", ""), android.text.Html.FROM_HTML_MODE_LEGACY).toString(),
                    createdAt = obj.optString("created_at", ""),
                    isViewed = false,
                    docId = docId,
                    coverUrl = obj.optString("cover_url", ""),
                )
                statusList.add(item)
                // Local paths are keyed by the raw id, not by the normalized docId.
                if (localPath.isNotEmpty()) {
                    storyLocalPaths[itemId] = localPath
                }
            }
        } catch (e: Exception) {
            // Items parsed before the failing entry stay in statusList, so a partly broken array
            // still shows its leading items.
            android.util.Log.e("StoryFlow", "❌ Parse error: ${e.message}", e)
        }
        android.util.Log.d("StoryFlow", "🎬 statuses=${statusList.size} localPathsAvailable=${storyLocalPaths.size}")

        val firstStatusDocIdForSetup = statusList.firstOrNull()?.docId.orEmpty()

        setContent {
            val scope = rememberCoroutineScope()
            // RTL/LTR بر اساس زبان اپ
            Directional {
                StoryViewerScreen(
                    userName = userName,
                    userMobile = userMobile,
                    userAvatar = userAvatar,
                    viewerMobile = viewerMobile,
                    firstStatusId = firstStatusDocIdForSetup,
                    statuses = statusList,
                    storyLocalPaths = storyLocalPaths,
                    onBack = {
                        setResult(RESULT_OK, Intent().putExtra("viewed_mobile", userMobile))
                        finish()
                    },
                    onAddStory = {
                        setResult(RESULT_OK, Intent().putExtra("open_add_sheet", true))
                        finish()
                    },
                    onDeleteStory = {
                        scope.launch {
                            // The first item's docId stands for the whole status. With an empty
                            // list it is "", which fails the ObjectId check, so only local data is
                            // removed.
                            deleteStory(firstStatusDocIdForSetup, userMobile)
                        }
                    }
                )
            }
        }
    }

    /**
     * حذف کل استوری:
     *  1. deleteEntireStatus — حذف سرور (فقط برای ObjectId)
     *  2. StatusCache.invalidateMobiles + storyDao.deleteAllForUser — حذف local
     *  3. setResult با `story_deleted=true` + finish
     */
    private suspend fun deleteStory(statusId: String, ownerMobile: String) {
        // ObjectId: 24 کاراکتر hex
        val isObjectId = statusId.length == 24 && statusId.all {
            // Accepts hex in either case. For example, "65a1f0c2e4b0d1a2b3c4d5e6" (24 chars) goes
            // to the server, while a 23-char or non-hex id goes local-only.
            it.isDigit() || it in 'a'..'f' || it in 'A'..'F'
        }
        // Ids that are not ObjectIds are treated as a server success, so a status that has no
        // server id still gets its local cache and Room rows removed.
        val serverOk = if (!isObjectId) {
            // غیر ObjectId → فقط local، سرور skip
            android.util.Log.d("StoryViewer", "ℹ️ statusId='$statusId' (len=${statusId.length}) — local-only، سرور skip")
            true
        } else {
            deleteEntireStatus(this@StoryViewerActivity, statusId)
        }

        // Returns before touching StatusCache or Room, so the local copy stays until the server
        // delete succeeds and the user can retry.
        if (!serverOk) {
            // local دست نمی‌خوره
            Toast.makeText(this, tr("story.server_delete_error", "خطا در پاک کردن استوری از سرور — لطفاً اینترنت رو چک کنید و دوباره امتحان کنید"), Toast.LENGTH_LONG).show()
            android.util.Log.w("StoryViewer", "⚠️ server delete نشد — local دست\u200cنخورده موند")
            return
        }

        // sync: cache + room
        StatusCache.invalidateMobiles(listOf(ownerMobile))
        // A Room failure is only logged. The cache is already invalidated and the result still
        // reports story_deleted=true.
        try {
            ir.telvevo.core.database.AppDatabase.getInstance(this).storyDao().deleteAllForUser(ownerMobile)
            android.util.Log.d("StoryViewer", "🗑️ storyDao.deleteAllForUser($ownerMobile) ✅")
        } catch (e: Exception) {
            android.util.Log.e("StoryViewer", "خطا در پاک\u200cکردن storyDao: ${e.message}")
        }

        // The caller can tell this result from a plain back press, which carries viewed_mobile
        // instead.
        setResult(RESULT_OK, Intent().putExtra("story_deleted", true))
        finish()
    }
}
