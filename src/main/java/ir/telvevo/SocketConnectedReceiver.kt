package ir.telvevo

/**
 * وقتی socket وصل شد:
 * 1) مپِ آنلاین‌ها پاک شه تا state stale نماند.
 * 2) درخواست آنلاین‌ها فوری ارسال شه.
 */
class SocketConnectedReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
        android.util.Log.d("Presence", "🟢 SOCKET_CONNECTED رسید به ConversationsActivity")
        // The map is cleared before the request so entries from the old connection do not survive
        // until the reply arrives.
        OnlineUsersCache.onlineUsers.clear()
        val socket = WebSocketService.getActiveSocket()
        if (socket != null) {
            socket.send("""{"type":"get_online_users"}""")
            android.util.Log.d("Presence", "📤 get_online_users مستقیم بعد از SOCKET_CONNECTED")
        }
    }
}
