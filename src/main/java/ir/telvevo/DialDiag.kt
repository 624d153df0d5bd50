/*
 * Queues each diagnostic event as a JSON line and sends the queue in order over the active socket;
 * lines stay queued while no socket exists or a send returns false.
 */
package ir.telvevo

import org.json.JSONObject
import java.util.ArrayDeque

// Dialer diagnostics: keeps the last 60 events and flushes them over the active WebSocket when one exists.
object DialDiag {
    private val startTime = System.currentTimeMillis()
    private val pending = ArrayDeque<String>()

    @Synchronized
    fun log(ev: String, detail: String = "") {
        try {
            val o = JSONObject().apply {
                put("type", "call_diag"); put("call_id", ""); put("role", "dialer"); put("peer", "")
                put("ev", ev); put("detail", ("t=${System.currentTimeMillis() - startTime} $detail").take(300))
            }
            val line = o.toString()
            pending.addLast(line)
            while (pending.size > 60) pending.removeFirst()
            val ws = WebSocketService.activeSocket ?: return
            // Stops at the first failed send, so the unsent lines keep their order for the next
            // call.
            while (pending.isNotEmpty() && ws.send(pending.peekFirst())) pending.removeFirst()
        } catch (_: Exception) { }
    }
}
