/*
 * Replaces the online map with a full snapshot sent as a JSON array of objects with mobile, state
 * and last_activity fields.
 */
package ir.telvevo

class SnapshotReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
        val snapshotJson = intent?.getStringExtra("snapshot") ?: return
        try {
            // Parsing happens before the clear, so malformed JSON throws, is swallowed, and leaves
            // the previous map as it was.
            val arr = org.json.JSONArray(snapshotJson)
            // Only online flags are reset; last-seen values from earlier updates stay and are
            // overwritten only when the snapshot carries one.
            OnlineUsersCache.onlineUsers.clear()
            for (i in 0 until arr.length()) {
                // Non-object entries and entries without a mobile are skipped; a missing state
                // counts as online.
                val obj = arr.optJSONObject(i) ?: continue
                val mobile = obj.optString("mobile", "")
                val state = obj.optString("state", "online")
                val activity = obj.optString("last_activity", "")
                if (mobile.isNotEmpty()) {
                    OnlineUsersCache.onlineUsers[mobile] = state == "online"
                    if (activity.isNotBlank()) OnlineUsersCache.lastSeenByMobile[mobile] = activity
                }
            }
            android.util.Log.d("Presence", "📋 [Activity] snapshot دریافت شد: ${arr.length()} کاربر")
        } catch (_: Exception) {}
    }
}
