/*
 * Keeps pinned messages per conversation in the local database, mirrors pin changes to the server
 * over the WebSocket, and turns pins into short preview lines and bars on screen. setPinned
 * changes the local row first, stores the outgoing JSON as a pending action, and deletes that
 * action only if the socket accepted it; onEvent applies what the server pushes back: a single pin
 * change, a full list for a conversation, or an error that triggers a new fetch. Both paths build
 * row keys with localKey and pinId from the same inputs, so rows written locally and rows from the
 * server share keys. buildPinPreviews matches each stored pin to a message already loaded or one
 * in the message table, then uses previewOf for its line; PinnedBar and PinnedListDialog draw the
 * results.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * پیام‌های سنجاق‌شدهٔ گفتگوها: ذخیرهٔ محلی و همگام‌سازی با سرور.
 */
object ChatPins {
    private const val TAG = "ChatPins"
    /**
     * A SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.IO suits
     * the database calls; nothing shown ever cancels this scope.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** کلید محلی شناسهٔ گفتگو. */
    fun localKey(conversation: String): String {
        // Only DM peers go through SecureChat.norm; every other id is just trimmed. setPinned and
        // onEvent both key rows by this value, so a pin made here and the same pin echoed by the
        // server land under one key.
        val c = conversation.trim()
        return if (SecureChat.isDmPeer(c)) SecureChat.norm(c) else c
    }

    /** شناسهٔ سنجاق: ترجیحاً message_id؛ برای sentinel ('$'…) یا شناسهٔ خالی → ts:<messageTs>. */
    fun pinId(conversation: String, messageId: String, messageTs: Long): String =
        if (conversation.trim().startsWith("$") || messageId.isBlank()) "ts:$messageTs"
        else messageId

    /** شناسهٔ جهت پرش به پیام (همان میدانِ پیام). */
    fun jumpId(p: PinnedMessageEntity): String =
        if (p.pinId.startsWith("ts:") || p.messageId.isBlank()) p.messageTs.toString() else p.messageId

    /**
     * Applies a pin or unpin locally and queues it for the server in one background job; the local
     * change stays even when the send fails.
     */
    fun setPinned(
        context: Context,
        conversation: String,
        messageId: String,
        messageTs: Long,
        pin: Boolean,
        myMobile: String,
        myName: String,
    ) {
        // The application context is taken before launching, so the coroutine does not hold the
        // caller's Context.
        val app = context.applicationContext
        val key = localKey(conversation)
        // pinId sees the raw conversation so it can check the '$' prefix; for example,
        // conversation "$room" with message id "abc" and ts 5000 gives id "ts:5000", while "alice"
        // with "abc" gives "abc".
        val id = pinId(conversation, messageId, messageTs)
        io.launch {
            try {
                val db = AppDatabase.getInstance(app)
                // A pin records the caller's own mobile and name and the current time as pinner;
                // an unpin deletes by (key, id). Both happen before any network step.
                if (pin) db.pinnedMessageDao().upsert(
                    PinnedMessageEntity(key, id, messageId, messageTs, myMobile, myName, System.currentTimeMillis())
                ) else db.pinnedMessageDao().delete(key, id)

                // The payload carries the trimmed raw conversation, not the local key, and always
                // the real message id and timestamp, even when the local pin id is ts-based.
                val out = JSONObject().apply {
                    put("type", "pin_message")
                    put("conversation", conversation.trim())
                    put("message_id", messageId)
                    put("message_ts", messageTs)
                    put("pin", pin)
                }.toString()
                val dao = db.pendingActionDao()
                // The action is written before sending, so a null socket or a refused send leaves
                // the row in the pending-action table.
                val pid = dao.insert(PendingActionEntity(actionJson = out))!!  // Room returns the new row id
                // A missing socket counts as not sent, the same as send returning false.
                val sent = WebSocketService.activeSocket?.send(out) == true
                // The queued row is removed only after the socket accepted the message.
                if (sent) dao.delete(pid)
                Log.d(TAG, "📌 $key pin=$pin $id sent=$sent")
            } catch (e: Exception) {
                // Any failure is only logged; the local pin change may already have been written.
                Log.e(TAG, "setPinned: ${e.message}")
            }
        }
    }

    /** پرسش از سرور: سنجاق‌های این گفتگو → pins_list. */
    fun fetch(conversation: String) {
        // Unlike setPinned, nothing is queued here: with no socket the request is dropped without
        // notice.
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
     * The line that the home row and the message notification show for a message: a notice its short line,
     * anything else [previewOf]'s label (a message with an image, [hasImage], the photo's, as on the pinned bar);
     * a text, opened if sealed, stays whole (previewOf cuts it to one line for the pinned bar).
     */
    fun shownLine(context: Context, conversation: String, text: String, hasImage: Boolean = false): String {
        // A notice inside a secure chat comes sealed, so it is opened first, as the chat screen does (once: previewOf
        // hands an opened text on as it is).
        val opened = SecureChat.previewOffline(context, conversation, text)
        // Notices are checked before previewOf. In the else branch previewOf's result is compared
        // with the opened text flattened to one line and cut to 120 chars; equal means previewOf
        // only passed the text through, so the whole text is returned instead. For "hi\nthere"
        // previewOf gives "hi there", which matches, so "hi\nthere" comes back; a photo label does
        // not match and is kept.
        return when {
            SecureChat.isNotice(opened) -> secureNoticeTitle(SecureChat.noticeOn(opened))
            ChatNotice.isNotice(opened) -> ChatNotice.shortText(opened)
            else -> previewOf(context, conversation, opened, hasImage)
                .takeUnless { it == opened.replace('\n', ' ').take(120) } ?: opened
        }
    }

    /**
     * پیش‌نمایش متنی کوتاه پیام (مدیا → برچسب، کارت JSON → خط اول، متن خام).
     */
    fun previewOf(context: Context, conversation: String, text: String, hasImage: Boolean): String {
        // متن رمزشده را برای پیش‌نمایش رمزگشایی کن
        val shown = if (SecureChat.isWire(text.removePrefix("VO1:"))) SecureChat.previewOffline(context, conversation, text) else text
        // isWire is checked on the text with any "VO1:" prefix removed, so sealed view-once text
        // is opened too; if the result still starts with "VO1:" only the view-once label is shown.
        if (shown.startsWith("VO1:")) return tr("pin.preview_view_once", "👁 پیام یک بار نمایش")
        // File attachments are labelled before the media prefixes below, so a parsed file message
        // never reaches them.
        chatFilePreviewLabel(shown)?.let { return it }
        // With an image, anything that is neither view-once nor a file label falls through to the
        // photo label, as does text starting with "/9j/".
        if (!hasImage && !shown.startsWith("/9j/")) {
            // The first matching prefix wins; plain text falls to the else branch, and every
            // result is flattened and cut to 120 chars.
            return when {
                shown.startsWith("VIDEO:") -> tr("pin.preview_video", "🎬 ویدیو")
                shown.startsWith("sticker://") -> tr("pin.preview_sticker", "استیکر")
                shown.startsWith("gif://") -> "GIF"
                shown.startsWith("liveloc_", ignoreCase = true) -> tr("pin.preview_location", "📍 لوکیشن")
                // A JSON card shows the first line of its share text, which shareTextForContent
                // builds from nonblank parts only; if that is blank the generic card label is
                // used.
                shown.trim().startsWith("{") ->
                    shareTextForContent(shown).lineSequence().firstOrNull()?.takeIf { it.isNotBlank() }
                        ?: tr("pin.preview_card", "کارت")
                else -> shown
            }.replace('\n', ' ').take(120)
        }
        // Reached when hasImage is true or the text starts with "/9j/".
        return tr("pin.preview_photo", "📷 عکس").replace('\n', ' ').take(120)
    }

    /** رویداد سنجاق برسد: پیام سنجاق شد / پاک شد / لیست / خطا. */
    fun onEvent(context: Context, type: String, json: JSONObject) {
        val app = context.applicationContext
        val convRaw = json.optString("conversation")
        // Events without a conversation are dropped before any database work.
        if (convRaw.isBlank()) return
        val key = localKey(convRaw)
        when (type) {
            "message_pin" -> io.launch {
                try {
                    val dao = AppDatabase.getInstance(app).pinnedMessageDao()
                    val mid = json.optString("message_id")
                    val mts = json.optLong("message_ts")
                    val id = pinId(convRaw, mid, mts)
                    if (json.optBoolean("pin", true)) {
                        // Missing pinner fields become empty strings and a missing pinned_at
                        // becomes 0.
                        dao.upsert(PinnedMessageEntity(key, id, mid, mts, json.optString("pinned_by"), json.optString("pinned_by_name"), json.optLong("pinned_at")))
                    } else dao.delete(key, id)
                } catch (e: Exception) { Log.e(TAG, "message_pin: ${e.message}") }
            }
            "pins_list" -> io.launch {
                try {
                    // A missing "pins" array yields an empty list, and entries that are not
                    // objects are skipped; whatever the result, it goes to replaceConv for this
                    // key.
                    val arr = json.optJSONArray("pins")
                    val list = ArrayList<PinnedMessageEntity>()
                    if (arr != null) {
                        for (i in 0 until arr.length()) {
                            val pinJson = arr.optJSONObject(i) ?: continue
                            val mid = pinJson.optString("message_id")
                            val mts = pinJson.optLong("message_ts")
                            list += PinnedMessageEntity(key, pinId(convRaw, mid, mts), mid, mts, pinJson.optString("pinned_by"), pinJson.optString("pinned_by_name"), pinJson.optLong("pinned_at"))
                        }
                    }
                    AppDatabase.getInstance(app).pinnedMessageDao().replaceConv(key, list)
                } catch (e: Exception) { Log.e(TAG, "pins_list: ${e.message}") }
            }
            "pin_error" -> {
                // The fetch asks the server for the real list, so a local change made by setPinned
                // and then refused is overwritten when pins_list arrives.
                Log.e(TAG, "pin_error $convRaw ${json.optString("reason")}")
                fetch(convRaw)
                // Toast is posted to the main looper, since onEvent may be called from a thread
                // without one.
                if (json.optString("reason") == "not_allowed") Handler(Looper.getMainLooper()).post {
                    Toast.makeText(app, tr("pin.not_allowed", "فقط مدیرها می توانند پیام را سنجاق کنند"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

/** A short label for a file message (photo, video, voice, or the file's name); null for other text. */
internal fun chatFilePreviewLabel(text: String): String? {
    // Text that does not parse as a file attachment gives null, so previewOf goes on to its other
    // checks.
    val attachment = parseChatFileAttachment(text) ?: return null
    // Order matters: a voice or walkie-talkie message is labelled voice even with a video MIME
    // type, and a video note before the photo check.
    val label = when {
        attachment.isVoiceMessage || attachment.walkieTalkie -> tr("pin.preview_voice", "🎤 پیام صوتی")
        attachment.isVideoNote || attachment.mimeType.startsWith("video/") -> tr("pin.preview_video", "🎬 ویدیو")
        attachment.photo || attachment.mimeType.startsWith("image/") -> tr("pin.preview_photo", "📷 عکس")
        attachment.mimeType.startsWith("audio/") -> "🎵 " + attachment.fileName
        else -> "📄 " + attachment.fileName
    }
    // A caption is appended after two spaces, e.g. "📷 عکس  beach".
    return if (attachment.caption.isNotBlank()) "$label  ${attachment.caption}" else label
}

/** The plain text a message stands for when it is shared or previewed: a card's caption and link, a file's caption or name. */
internal fun shareTextForContent(content: String): String {
    // Non-JSON or unparseable input comes back unchanged, untrimmed.
    val t = content.trim()
    if (!t.startsWith("{")) return content
    val j = try { JSONObject(t) } catch (_: Exception) { return content }
    // link_preview joins caption, title and url with newlines, so the first line is the caption
    // when present; chat_file takes caption, else fileName, else url; any other type takes the
    // first nonblank of text, title, caption, url, or else the whole content.
    return when (j.optString("type")) {
        "link_preview" -> listOf(j.optString("caption"), j.optString("title"), j.optString("url"))
            .filter { it.isNotBlank() }.joinToString("\n")
        "chat_file" -> j.optString("caption").ifBlank { j.optString("fileName") }.ifBlank { j.optString("url") }
        else -> listOf(j.optString("text"), j.optString("title"), j.optString("caption"), j.optString("url"))
            .firstOrNull { it.isNotBlank() } ?: content
    }
}

/**
 * Draws a centred system-notice pill with the notice text and its time.
 */
@Composable
internal fun ChatNoticeRow(message: ChatMessage, peerName: String, isDarkTheme: Boolean) {
    // remember is keyed on every input of ChatNotice.text, so the text is rebuilt only when one of
    // them changes.
    val text = remember(message.content, message.isFromMe, message.senderName, peerName) {
        ChatNotice.text(message.content, message.isFromMe, message.senderName, peerName)
    }
    val time = remember(message.timestamp) {
        // Locale.US keeps the HH:mm digits Latin whatever the device locale.
        SimpleDateFormat("HH:mm", Locale.US).format(Date(message.timestamp))
    }
    val bg = if (isDarkTheme) Color(0xFF2B2F36) else Color(0xFFECEFF3)
    val fg = if (isDarkTheme) Color(0xFFDDE3EA) else Color(0xFF37474F)
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "$text · $time",
            color = fg,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .widthIn(max = 320.dp)
                .background(bg, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 5.dp),
        )
    }
}

/**
 * Draws one pin row: an accent stripe, a numbered title, a one-line "sender: text" line, and a
 * trailing list icon button.
 */
@Composable
internal fun PinnedBar(
    p: PinPreview,
    index: Int,
    total: Int,
    isDarkTheme: Boolean,
    accent: Color,
    onClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val barBg = if (isDarkTheme) Color(0xFF1F2328).copy(alpha = 0.96f) else Color.White.copy(alpha = 0.97f)
    val textColor = if (isDarkTheme) Color(0xFFE6E9ED) else Color(0xFF1A1A1A)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(barBg, RectangleShape)
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(34.dp)
                .background(accent, RoundedCornerShape(2.dp)),
        )
        Spacer(Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            // Numbering counts down from the list size: with 3 pins, index 0 shows #3 and index 2
            // shows #1.
            val title = if (total > 1) {
                tr("pin.bar_title_n", "پیام سنجاق شده #%s").replace("%s", (total - index).toString())
            } else {
                tr("pin.bar_title", "پیام سنجاق شده")
            }
            Text(title, color = accent, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            // A blank sender, as in the placeholder for a missing message, drops the "sender: "
            // prefix.
            val line = (if (p.sender.isNotBlank()) "${p.sender}: " else "") + p.text
            Text(line, color = textColor, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // The button shows the list icon but calls onClose; the dialog passes removal here.
        IconButton(onClick = onClose, modifier = Modifier.size(40.dp)) {
            Icon(
                pinListIcon(),
                contentDescription = tr("pin.list", "همه پیام های سنجاق شده"),
                tint = accent,
            )
        }
    }
}

/**
 * Lists all pins as grey PinnedBars; tapping a row calls onSelect and its icon button calls
 * onRemove.
 */
@Composable
internal fun PinnedListDialog(
    pins: List<PinPreview>,
    isDarkTheme: Boolean,
    isRtl: Boolean,
    onSelect: (PinPreview) -> Unit,
    onRemove: (PinPreview) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text(tr("pin.list_title", "پیام های سنجاق شده") + " (${pins.size})") },
        text = {
            LazyColumn(
                modifier = Modifier.heightIn(max = 420.dp),
            ) {
                // Lazy list keys must be unique, so each pinId may appear only once in pins;
                // indexOf returns the first equal preview.
                items(
                    items = pins,
                    key = { it.pin.pinId },
                ) { p ->
                    PinnedBar(
                        p = p,
                        index = pins.indexOf(p),
                        total = pins.size,
                        isDarkTheme = isDarkTheme,
                        accent = Color.Gray,
                        onClick = { onSelect(p) },
                        onClose = { onRemove(p) },
                    )
                }
            }
        },
    )
}

// آیکن دسته‌بندی لیست
private var pinListIconCache: ImageVector? = null
/**
 * Built on first use and reused after that; the path draws three bullets and three bars, and
 * autoMirror flips it in right-to-left layouts.
 */
private fun pinListIcon(): ImageVector {
    pinListIconCache?.let { return it }
    return ImageVector.Builder(
        name = "AutoMirrored.Filled.List",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = true,
    ).path(
        fill = SolidColor(Color.Black),
    ) {
        moveTo(3f, 13f); horizontalLineToRelative(2f); verticalLineToRelative(-2f); lineTo(3f, 11f); verticalLineToRelative(2f); close()
        moveTo(3f, 17f); horizontalLineToRelative(2f); verticalLineToRelative(-2f); lineTo(3f, 15f); verticalLineToRelative(2f); close()
        moveTo(3f, 9f); horizontalLineToRelative(2f); lineTo(5f, 7f); lineTo(3f, 7f); verticalLineToRelative(2f); close()
        moveTo(7f, 13f); horizontalLineToRelative(14f); verticalLineToRelative(-2f); lineTo(7f, 11f); verticalLineToRelative(2f); close()
        moveTo(7f, 17f); horizontalLineToRelative(14f); verticalLineToRelative(-2f); lineTo(7f, 15f); verticalLineToRelative(2f); close()
        moveTo(7f, 7f); verticalLineToRelative(2f); horizontalLineToRelative(14f); lineTo(21f, 7f); lineTo(7f, 7f); close()
    }.build().also { pinListIconCache = it }
}

/**
 * Runs on IO and returns one preview per pin, in the same order as pins.
 */
internal suspend fun buildPinPreviews(
    ctx: Context,
    pins: List<PinnedMessageEntity>,
    loaded: List<ChatMessage>,
    dbConvKey: String,
    peer: String,
): List<PinPreview> = withContext(Dispatchers.IO) {
    val dao = AppDatabase.getInstance(ctx).chatMessageDao()
    pins.map { pin ->
        // پین‌های «ts:» فقط با زمان پیام تطبیق داده می‌شوند
        val live = loaded.firstOrNull { m ->
            when {
                // Only a pin with a nonblank message id and a non-ts pin id can match by id; in
                // every other case a loaded message matches when its timestamp equals messageTs.
                pin.messageId.isNotBlank() && m.messageId == pin.messageId &&
                    !pin.pinId.startsWith("ts:") -> true
                else -> m.timestamp == pin.messageTs
            }
        }
        // The database is queried only when no loaded message matched, and a failed query counts
        // as not found.
        val entity = if (live != null) {
            null
        } else {
            try {
                dao.findForPin(dbConvKey, pin.messageId, pin.messageTs)
            } catch (e: Exception) {
                null
            }
        }
        when {
            // Your own messages show the localized "you" label as sender, and a non-null imagePath
            // is passed to previewOf as hasImage.
            live != null -> PinPreview(
                pin,
                if (live.isFromMe) tr("pin.me", "شما") else live.senderName,
                ChatPins.previewOf(ctx, peer, live.content, live.imagePath != null),
            )
            // If neither source has the message, the preview gets a blank sender and the
            // placeholder line.
            entity != null -> PinPreview(
                pin,
                if (entity.isFromMe) tr("pin.me", "شما") else entity.senderName,
                ChatPins.previewOf(ctx, peer, entity.message, entity.imagePath != null),
            )
            else -> PinPreview(pin, "", tr("pin.preview_missing", "پیام (هنوز روی این گوشی نیست)"))
        }
    }
}
