package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.data.normalizeChatKey
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.database.ChatNotificationSettings
import ir.telvevo.core.database.PendingActionEntity
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Chat archive state.
 *
 * Android DB: __mobile_thread__ (local cache).
 *
 * Push: set_chat_archived → server (queued as a pending action when the socket is down)
 * Pull: server list / single updates → local DB
 *
 * Grace window 30s after a local toggle — server state for that chat is ignored meanwhile.
 */
object ChatArchive {

    private const val TAG = "ChatArchive"
    private const val LOCAL_GRACE_MS = 30_000L

    /**
     * Normalized chat key → time of its last local toggle.
     */
    private val recentLocal = ConcurrentHashMap<String, Long>()

    private fun keyOf(item: ChatMessageEntity): String =
        normalizeChatKey(item.conversationMobile.ifEmpty { item.senderMobile })

    suspend fun applyRemote(
        context: Context,
        chatId: String,
        archived: Boolean,
        updatedAt: Long
    ) {
        val key = normalizeChatKey(chatId)
        if (key.isEmpty()) return
        val db = AppDatabase.getInstance(context)
        val dao = db.chatNotificationSettingsDao()
        // A chat with a queued set_chat_archived action or a recent local toggle keeps its local state.
        if (isSkipped(queuedKeys(db), System.currentTimeMillis(), key)) return
        val existing = dao.getSettings("__mobile_thread__", key)
        // A remote "unarchived" for a chat with no settings row is ignored, so unarchiving never
        // creates an empty row.
        val base = existing ?: if (archived) {
            ChatNotificationSettings("__mobile_thread__", key)
        } else return
        // Already in the requested state: archivedAt keeps its first value.
        if (base.isArchived == archived) return
        // archivedAt is 0 when unarchived; a non-positive updatedAt falls back to the current
        // time.
        val ts = if (archived) (if (updatedAt > 0L) updatedAt else System.currentTimeMillis()) else 0L
        dao.saveSettings(base.copy(isArchived = archived, archivedAt = ts))
        Log.d(TAG, "chat_archived: $chatId -> $archived")
    }

    suspend fun applyServerList(context: Context, chatIds: JSONArray) {
        val db = AppDatabase.getInstance(context)
        val dao = db.chatNotificationSettingsDao()

        val serverKeys = HashSet<String>()
        for (i in 0 until chatIds.length()) {
            val k = normalizeChatKey(chatIds.optString(i, ""))
            if (k.isNotEmpty()) serverKeys.add(k)
        }

        // chats with a queued set_chat_archived action keep their local state
        val skip = queuedKeys(db)

        val now = System.currentTimeMillis()
        var added = 0
        var removed = 0

        for (key in serverKeys) {
            // Chats with a queued action or a recent local toggle are left alone, for archiving
            // here and unarchiving below.
            if (isSkipped(skip, now, key)) continue
            val existing = dao.getSettings("__mobile_thread__", key)
            if (existing?.isArchived != true) {
                val base = existing ?: ChatNotificationSettings("__mobile_thread__", key)
                dao.saveSettings(base.copy(isArchived = true, archivedAt = now))
                added++
            }
        }

        val localArchived = dao.getAllArchived()
        for (row in localArchived) {
            // Archived rows are matched by senderMobile against the normalized server keys; any
            // row absent from the server list is unarchived.
            if (serverKeys.contains(row.senderMobile)) continue
            if (isSkipped(skip, now, row.senderMobile)) continue
            dao.saveSettings(row.copy(isArchived = false, archivedAt = 0L))
            removed++
        }
        Log.d(TAG, "sync archived_chats: server=${serverKeys.size} +$added -$removed skipped=${skip.size}")
    }

    /**
     * Keys of the chats with a queued set_chat_archived action. If pending actions can't be read,
     * the set stays empty or partial and server state wins; malformed entries are ignored one by one.
     */
    private suspend fun queuedKeys(db: AppDatabase): HashSet<String> {
        val skip = HashSet<String>()
        try {
            for (ep in db.pendingActionDao().getAll().orEmpty()) {
                try {
                    val j = JSONObject(ep.actionJson)
                    if (j.optString("type") == "set_chat_archived") {
                        val k = normalizeChatKey(j.optString("chat_id", ""))
                        if (k.isNotEmpty()) skip.add(k)
                    }
                } catch (_: Exception) {}
            }
        } catch (_: Exception) {}
        return skip
    }

    private fun isSkipped(skip: HashSet<String>, now: Long, key: String): Boolean {
        if (skip.contains(key)) return true
        val localTs = recentLocal[key] ?: return false
        // Example: toggled locally at 100000, a server list at 125000 is ignored (25000 < 30000),
        // one at 131000 applies.
        return (now - localTs) < LOCAL_GRACE_MS
    }

    suspend fun setArchived(context: Context, msgs: List<ChatMessageEntity>, archived: Boolean) {
        val db = AppDatabase.getInstance(context)
        val dao = db.chatNotificationSettingsDao()
        val now = System.currentTimeMillis()
        // Many messages from one chat become one save and one server action.
        for (msg in msgs.distinctBy { keyOf(it) }) {
            val key = keyOf(msg)
            if (key.isEmpty()) continue
            try {
                val ex = dao.getSettings("__mobile_thread__", key)
                    ?: ChatNotificationSettings("__mobile_thread__", key)
                dao.saveSettings(ex.copy(
                    isArchived = archived,
                    archivedAt = if (archived) now else 0L
                ))
                recentLocal[key] = now
            } catch (e: Exception) {
                Log.d(TAG, "save archived failed for $key: ${e.message}")
                // If the local save fails, nothing is sent or queued for that chat.
                continue
            }
            val serverId = serverChatIdFor(msg)
            if (serverId.isEmpty()) continue
            val json = JSONObject().apply {
                put("type", "set_chat_archived")
                put("chat_id", serverId)
                put("archived", archived)
            }.toString()
            val socket = WebSocketService.activeSocket
            // A missing socket or a failed send queues the action; applyServerList reads that
            // queue to keep this local state.
            val sent = socket != null && socket.send(json)
            if (!sent) {
                try {
                    db.pendingActionDao().insert(PendingActionEntity(actionJson = json))
                } catch (e: Exception) {
                    Log.d(TAG, "queue set_chat_archived failed: ${e.message}")
                }
            }
            Log.d(TAG, "archive $serverId -> $archived (sent=$sent)")
        }
    }
}

/** قرارداد عمومی کلید گفتگو در Room/API به‌عنوان «ad_id» (بدون منطق UI). */
const val CHAT_SETTINGS_THREAD_ID = "__mobile_thread__"

/** شناسه‌ی گفتگو برای سرور: ad_id پیشونددار همان‌طور برمی‌گردد، وگرنه موبایل (با @ برای شناسه‌های عددی ۱۳ رقمی و بلندتر). */
fun serverChatIdFor(row: ChatMessageEntity): String {
    // An empty conversation mobile falls back to the sender's mobile.
    val mobile = row.conversationMobile.ifEmpty { row.senderMobile }
    val ad = row.adId
    // An ad id starting with %, #, $, @ or & takes precedence over any mobile-derived id.
    if (ad.startsWith("%") || ad.startsWith("#") || ad.startsWith("$") || ad.startsWith("@") || ad.startsWith("&")) {
        return ad
    }
    // For example, mobile "1234567890123" (13 digits, no leading 0) with an unprefixed ad
    // gives "@1234567890123". "09121234567" is returned unchanged.
    val numeric = mobile.isNotEmpty() && !mobile.startsWith("0") && mobile.all { it.isDigit() } && mobile.length >= 13
    return if (numeric) "@$mobile" else mobile
}
