package ir.telvevo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.PendingActionEntity
import ir.telvevo.core.database.PinnedMessageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * پیام‌های سنجاق‌شدهٔ گفتگوها: ذخیرهٔ محلی و همگام‌سازی با سرور.
 */
object ChatPins {
    private const val TAG = "ChatPins"
    /**
     * SupervisorJob keeps one failed database or socket job from cancelling the others launched on
     * this scope.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** کلید محلی شناسهٔ گفتگو. */
    fun localKey(conversation: String): String {
        val c = conversation.trim()
        // DM peers are normalized so different spellings of the same peer share one local key;
        // other conversations are only trimmed.
        return if (SecureChat.isDmPeer(c)) SecureChat.norm(c) else c
    }

    /** شناسهٔ سنجاق: ترجیحاً message_id؛ برای sentinel ('$'…) یا شناسهٔ خالی → ts:<messageTs>. */
    fun pinId(conversation: String, messageId: String, messageTs: Long): String =
        if (conversation.trim().startsWith("$") || messageId.isBlank()) "ts:$messageTs"
        else messageId

    /** شناسهٔ جهت پرش به پیام (همان میدانِ پیام). */
    fun jumpId(p: PinnedMessageEntity): String =
        if (p.pinId.startsWith("ts:") || p.messageId.isBlank()) p.messageTs.toString() else p.messageId

    fun setPinned(
        context: Context,
        conversation: String,
        messageId: String,
        messageTs: Long,
        pin: Boolean,
        myMobile: String,
        myName: String,
    ) {
        val app = context.applicationContext
        val key = localKey(conversation)
        // The id comes from the raw conversation, not the key, because the '$' check needs the
        // original prefix. For example, "$x" at ts 1700 gives "ts:1700".
        val id = pinId(conversation, messageId, messageTs)
        io.launch {
            try {
                val db = AppDatabase.getInstance(app)
                // The local row changes before the server is told, so the UI reflects the pin at
                // once. pin_error later refetches to restore the server's state.
                if (pin) db.pinnedMessageDao().upsert(
                    PinnedMessageEntity(key, id, messageId, messageTs, myMobile, myName, System.currentTimeMillis())
                ) else db.pinnedMessageDao().delete(key, id)

                val out = JSONObject().apply {
                    put("type", "pin_message")
                    put("conversation", conversation.trim())
                    put("message_id", messageId)
                    put("message_ts", messageTs)
                    put("pin", pin)
                }.toString()
                val dao = db.pendingActionDao()
                // The action is queued before sending, so a failed send or a crash leaves it in
                // the pending table.
                val pid = dao.insert(PendingActionEntity(actionJson = out))!!  // Room returns the new row id
                // If there is no active socket, sent is false and the queued action stays.
                val sent = WebSocketService.activeSocket?.send(out) == true
                // The queued copy is deleted only after send reports true.
                if (sent) dao.delete(pid)
                Log.d(TAG, "📌 $key pin=$pin $id sent=$sent")
            } catch (e: Exception) {
                Log.e(TAG, "setPinned: ${e.message}")
            }
        }
    }

    /** پرسش از سرور: سنجاق‌های این گفتگو → pins_list. */
    fun fetch(conversation: String) {
        if (conversation.isBlank()) return
        try {
            val out = JSONObject().apply {
                put("type", "pins_fetch")
                put("conversation", conversation.trim())
            }.toString()
            WebSocketService.activeSocket?.send(out)
        } catch (e: Exception) {
            Log.e(TAG, "fetch: ${e.message}")
        }
    }

    /**
     * پیش‌نمایش متنی کوتاه پیام (مدیا → برچسب، کارت JSON → خط اول، متن خام).
     */
    fun previewOf(context: Context, conversation: String, text: String, isE2e: Boolean): String {
        // متن رمزشده را برای پیش‌نمایش رمزگشایی کن
        val shown = if (SecureChat.isWire(text.removePrefix("VO1:"))) SecureChat.previewOffline(context, conversation, text) else text
        if (shown.startsWith("VO1:")) return tr("pin.preview_view_once", "👁 پیام یک بار نمایش")
        chatFilePreviewLabel(shown)?.let { return it }
        // With E2E, anything that is neither view-once nor a file label falls through to the photo
        // label, as does text starting with "/9j/".
        if (!isE2e && !shown.startsWith("/9j/")) {
            return when {
                shown.startsWith("VIDEO:") -> tr("pin.preview_video", "🎬 ویدیو")
                shown.startsWith("sticker://") -> tr("pin.preview_sticker", "استیکر")
                shown.startsWith("gif://") -> "GIF"
                shown.startsWith("liveloc_", ignoreCase = true) -> tr("pin.preview_location", "📍 لوکیشن")
                shown.trim().startsWith("{") ->
                    shareTextForContent(shown).lineSequence().firstOrNull()?.takeIf { it.isNotBlank() }
                        ?: tr("pin.preview_card", "کارت")
                else -> shown
            }.replace('\n', ' ').take(120)
        }
        return tr("pin.preview_photo", "📷 عکس").replace('\n', ' ').take(120)
    }

    /** رویداد سنجاق برسد: پیام سنجاق شد / پاک شد / لیست / خطا. */
    fun onEvent(context: Context, type: String, obj: JSONObject) {
        val app = context.applicationContext
        val convRaw = obj.optString("conversation")
        if (convRaw.isBlank()) return
        val key = localKey(convRaw)
        when (type) {
            "message_pin" -> io.launch {
                try {
                    val dao = AppDatabase.getInstance(app).pinnedMessageDao()
                    val mid = obj.optString("message_id")
                    val mts = obj.optLong("message_ts")
                    // This uses the same pinId rule as setPinned, so server events hit the same
                    // rows.
                    val id = pinId(convRaw, mid, mts)
                    // A missing "pin" field counts as pinned.
                    if (obj.optBoolean("pin", true)) {
                        dao.upsert(PinnedMessageEntity(key, id, mid, mts, obj.optString("pinned_by"), obj.optString("pinned_by_name"), obj.optLong("pinned_at")))
                    } else dao.delete(key, id)
                } catch (e: Exception) { Log.e(TAG, "message_pin: ${e.message}") }
            }
            "pins_list" -> io.launch {
                try {
                    val arr = obj.optJSONArray("pins")
                    val list = ArrayList<PinnedMessageEntity>()
                    if (arr != null) {
                        for (i in 0 until arr.length()) {
                            val x = arr.optJSONObject(i) ?: continue
                            val mid = x.optString("message_id")
                            val mts = x.optLong("message_ts")
                            list += PinnedMessageEntity(key, pinId(convRaw, mid, mts), mid, mts, x.optString("pinned_by"), x.optString("pinned_by_name"), x.optLong("pinned_at"))
                        }
                    }
                    // A missing or empty "pins" array still replaces the set, which clears every
                    // local pin for this conversation.
                    AppDatabase.getInstance(app).pinnedMessageDao().replaceConv(key, list)
                } catch (e: Exception) { Log.e(TAG, "pins_list: ${e.message}") }
            }
            "pin_error" -> {
                Log.e(TAG, "pin_error $convRaw ${obj.optString("reason")}")
                fetch(convRaw)
                // The Toast is posted to the main looper because it needs a Looper thread.
                if (obj.optString("reason") == "not_allowed") Handler(Looper.getMainLooper()).post {
                    Toast.makeText(app, tr("pin.not_allowed", "فقط مدیرها می توانند پیام را سنجاق کنند"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

/** A short label for a file message (photo, video, voice, or the file's name); null for other text. */
internal fun chatFilePreviewLabel(text: String): String? {
    val a = parseChatFileAttachment(text) ?: return null
    val label = when {
        a.isVoiceMessage || a.walkieTalkie -> tr("pin.preview_voice", "🎤 پیام صوتی")
        a.isVideoNote || a.mimeType.startsWith("video/") -> tr("pin.preview_video", "🎬 ویدیو")
        a.photo || a.mimeType.startsWith("image/") -> tr("pin.preview_photo", "📷 عکس")
        a.mimeType.startsWith("audio/") -> "🎵 " + a.fileName
        else -> "📄 " + a.fileName
    }
    return if (a.caption.isNotBlank()) "$label  ${a.caption}" else label
}

/** The plain text a message stands for when it is shared or previewed: a card's caption and link, a file's caption or name. */
internal fun shareTextForContent(content: String): String {
    val t = content.trim()
    if (!t.startsWith("{")) return content
    val j = try { JSONObject(t) } catch (_: Exception) { return content }
    return when (j.optString("type")) {
        "link_preview" -> listOf(j.optString("caption"), j.optString("title"), j.optString("url"))
            .filter { it.isNotBlank() }.joinToString("\n")
        "chat_file" -> j.optString("caption").ifBlank { j.optString("fileName") }.ifBlank { j.optString("url") }
        else -> listOf(j.optString("text"), j.optString("title"), j.optString("caption"), j.optString("url"))
            .firstOrNull { it.isNotBlank() } ?: content
    }
}
