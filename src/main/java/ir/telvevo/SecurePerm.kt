package ir.telvevo

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

/**
 * Secure Chat permission requests.
 *
 *  1. The caller sends secure_perm_request {to, req_id, kind, message_id}
 *     over the WebSocket and keeps a pending entry that times out after
 *     TIMEOUT_MS + 5 s.
 *  2. The peer opens SecurePermRequestActivity directly when the app is in
 *     the foreground, otherwise gets a notification that opens it.
 *  3. The peer answers with secure_perm_response {allow}; on allow the
 *     caller runs the captured action (screenshot grants open a time window).
 */
object SecurePerm {
    private const val TAG = "SecurePerm"
    private const val NOTIF_CHANNEL = "chat_messages_v3"

    const val KIND_FORWARD = "forward"
    const val KIND_SCREENSHOT = "screenshot"
    const val KIND_COPY = "copy"
    const val KIND_SAVE = "save"
    const val KIND_SHARE = "share"

    /** Open requests auto-reject after this (also the notification timeout). */
    const val TIMEOUT_MS = 60_000L
    /** Screenshot permission is a time window, not a one-shot - grants 1 minute. */
    const val SCREENSHOT_MS = 60_000L

    private val main = Handler(Looper.getMainLooper())

    // -- Caller side ---------------------------------------------------------

    /** Request ids whose response arrived after their pending entry was gone. */
    val closedRequests = MutableStateFlow<Set<String>>(emptySet())

    class Pending(
        val peer: String,
        val kind: String,
        val onGranted: () -> Unit,
        val timeout: Runnable,
    )

    /**
     * Touched only inside main.post, like noticeSenders, so the main looper is the only thread
     * that reads or changes it.
     */
    private val pending = HashMap<String, Pending>()

    /** Asks the peer for permission; onGranted runs once if the peer allows. */
    fun request(context: Context, peer: String, kind: String, messageId: String,
                onGranted: () -> Unit) {
        val app = context.applicationContext
        val uuid = UUID.randomUUID().toString()
        val msg = JSONObject().apply {
            put("type", "secure_perm_request")
            put("to", peer)
            put("req_id", uuid)
            put("kind", kind)
            put("message_id", messageId)
        }
        // With no socket nothing is queued and no timer starts, so onGranted can never run for
        // this attempt.
        if (!sendWs(msg)) {
            toast(app, tr("secperm.offline",
                "اتصال برقرار نیست، دوباره امتحان کنید"))
            return
        }
        toast(app, tr("secperm.sent",
            "درخواست اجازه برای طرف مقابل فرستاده شد"))
        // The entry and its timer are created on the main thread; the peer is stored normalized so
        // cancelFor and the notice lookup match it.
        main.post {
            val timeout = Runnable {
                // Still pending when the timer fires: treat as denied.
                if (pending.remove(uuid) != null) {
                    toast(app, tr("secperm.denied",
                        "اجازه داده نشد"))
                }
            }
            pending[uuid] = Pending(SecureChat.norm(peer), kind, onGranted, timeout)
            // 65 000 ms: 5 s past the peer's notification timeout, leaving room for an answer sent
            // near the end of the peer's window.
            main.postDelayed(timeout, TIMEOUT_MS + 5_000)
        }
    }

    /** Peer's answer to one of our requests. */
    fun onResponse(context: Context, o: JSONObject) {
        val app = context.applicationContext
        val uuid = o.optString("req_id")
        // A missing "allow" counts as a refusal.
        val allow = o.optBoolean("allow", false)
        if (uuid.isBlank()) return
        main.post {
            val p = pending.remove(uuid) ?: run {
                // No pending entry (timed out or cancelled): remember the id.
                closedRequests.value = closedRequests.value + uuid
                return@post
            }
            // Stops the timer so an answered request does not also toast "denied".
            main.removeCallbacks(p.timeout)
            if (!allow) {
                val reason = o.optString("reason")
                toast(app, if (reason == "offline")
                    tr("secperm.peer_offline",
                        "طرف مقابل آنلاین نیست؛ اجازه داده نشد")
                else
                    tr("secperm.denied",
                        "اجازه داده نشد"))
                return@post
            }
            if (p.kind == KIND_SCREENSHOT) {
                // Adding the pair replaces any earlier window for this peer: a grant at t = 1 000
                // 000 allows until 1 060 000, even if an older window ran longer.
                screenshotUntil.value = screenshotUntil.value +
                    (p.peer to (System.currentTimeMillis() + SCREENSHOT_MS))
                toast(app, tr("secperm.screenshot_on",
                    "تا ۱ دقیقه می توانید اسکرین شات بگیرید"))
            }
            // A throwing action is logged so the grant notice below is still sent.
            try {
                p.onGranted()
            } catch (e: Exception) {
                Log.e(TAG, "onGranted: " + e.message)
            }
            // Tell the open chat with this peer about the grant.
            noticeSenders[p.peer]?.let { send ->
                try {
                    send(ChatNotice.grantJson(p.kind))
                } catch (e: Exception) {
                    Log.e(TAG, "notice: " + e.message)
                }
            }
        }
    }

    /** Registers the sender used to post grant notices into the chat with this peer. */
    fun registerNoticeSender(peer: String, send: (Any?) -> Unit) {
        main.post { noticeSenders[SecureChat.norm(peer)] = send }
    }

    fun unregisterNoticeSender(peer: String, send: (Any?) -> Unit) {
        main.post {
            val key = SecureChat.norm(peer)
            // Only remove the sender if it is still the one registered.
            if (noticeSenders[key] === send) noticeSenders.remove(key)
        }
    }

    private val noticeSenders = HashMap<String, (Any?) -> Unit>()

    // -- Peer side -------------------------------------------------------------

    /** Screenshot windows granted by peers: normalized peer -> allowed-until time in ms. */
    val screenshotUntil =
        MutableStateFlow<Map<String, Long>>(emptyMap())

    fun onRequest(context: Context, o: JSONObject) {
        val app = context.applicationContext
        val uuid = o.optString("req_id")
        val peer = o.optString("from_mobile")
        if (uuid.isBlank() || peer.isBlank()) return
        // "at" records when the request arrived on this device.
        val intent = Intent(app, SecurePermRequestActivity::class.java)
            .putExtra("req_id", uuid)
            .putExtra("from_mobile", peer)
            .putExtra("from_name", o.optString("from_name"))
            .putExtra("kind", o.optString("kind"))
            .putExtra("at", System.currentTimeMillis())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        // In the foreground the request screen opens directly; otherwise
        // (or if that fails) a notification is shown.
        if (WebSocketService.appInForeground) {
            try {
                app.startActivity(intent)
                return
            } catch (e: Exception) {
                Log.e(TAG, "start: " + e.message)
            }
        }
        try {
            // uuid.hashCode() is both the request code and the notification id, so separate
            // requests get separate PendingIntents and notifications.
            val pi = PendingIntent.getActivity(app, uuid.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // Sender's name if known, else the phone number.
            val fromName = o.optString("from_name").ifBlank { peer }
            val text = requestText(fromName, o.optString("kind"))
            val n = NotificationCompat.Builder(app, NOTIF_CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(tr("secperm.title",
                    "درخواست اجازه در چت امن"))
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setTimeoutAfter(TIMEOUT_MS)
                .setContentIntent(pi)
                .build()
            NotificationManagerCompat.from(app).notify(uuid.hashCode(), n)
        } catch (e: SecurityException) {
            Log.e(TAG, "notify: " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "notify: " + e.message)
        }
    }

    // Caller side - screenshot window + gate.

    fun screenshotAllowedUntil(peer: String): Long =
        screenshotUntil.value[SecureChat.norm(peer)] ?: 0L

    fun clearScreenshot(peer: String) {
        val key = SecureChat.norm(peer)
        if (screenshotUntil.value.containsKey(key))
            screenshotUntil.value = screenshotUntil.value - key
    }

    /** Cancel everything still pending for this peer. */
    fun cancelFor(peer: String) {
        val key = SecureChat.norm(peer)
        main.post {
            // The iterator's remove is used because the map is changed while being walked.
            // Cancelled entries get no toast, and a later answer lands in closedRequests.
            val it = pending.entries.iterator()
            while (it.hasNext()) {
                val e = it.next()
                if (e.value.peer == key) {
                    main.removeCallbacks(e.value.timeout)
                    it.remove()
                }
            }
        }
    }

    fun kindLabel(kind: String): String = when (kind) {
        KIND_FORWARD -> tr("secperm.kind_forward", "فوروارد")
        KIND_SCREENSHOT -> tr("secperm.kind_screenshot", "اسکرین شات")
        KIND_COPY -> tr("secperm.kind_copy", "کپی")
        KIND_SAVE -> tr("secperm.kind_save", "ذخیره")
        KIND_SHARE -> tr("secperm.kind_share", "اشتراک")
        else -> kind
    }

    fun requestText(fromName: String, kind: String): String =
        if (kind == KIND_SCREENSHOT)
            tr("secperm.req_screenshot",
                "%s می خواهد از این گفتگو اسکرین شات بگیرد (۱ دقیقه)")
                .replace("%s", fromName)
        else
            tr("secperm.req_message",
                "%1 می خواهد این پیام را %2 کند")
                .replace("%1", fromName)
                .replace("%2", kindLabel(kind))

    // -- Plumbing ----------------------------------------------------------------

    fun respond(peer: String, reqId: String, allow: Boolean) {
        val msg = JSONObject().apply {
            put("type", "secure_perm_response")
            put("to", peer)
            put("req_id", reqId)
            put("allow", allow)
        }
        // The send result is ignored; if no socket is open the answer is dropped and the caller's
        // timer decides.
        sendWs(msg)
    }

    private fun sendWs(msg: JSONObject): Boolean = try {
        val ws = WebSocketService.activeSocket
        // False when no socket is open or send reports failure; exceptions are also turned into
        // false.
        ws != null && ws.send(msg.toString())
    } catch (e: Exception) {
        Log.e(TAG, "send: " + e.message)
        false
    }

    private fun toast(app: Context, text: String) {
        // Posted to the main thread so callers on socket threads can show toasts.
        main.post { Toast.makeText(app.applicationContext, text, Toast.LENGTH_SHORT).show() }
    }
}
