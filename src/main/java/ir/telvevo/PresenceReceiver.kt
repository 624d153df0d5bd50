/*
 * Applies one user's presence broadcast to OnlineUsersCache: it stores an online flag and updates
 * or drops that user's last-seen value.
 */
package ir.telvevo

/** دریافت وضعیت online/offline کاربران */
class PresenceReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
        val mobile = intent?.getStringExtra("mobile") ?: return
        val state = intent.getStringExtra("state") ?: return
        val lastActivity = intent.getStringExtra("last_activity") ?: ""
        // Any state other than "online" is stored as false.
        OnlineUsersCache.onlineUsers[mobile] = state == "online"
        // A blank timestamp leaves an online user's last-seen untouched, but clears it for an
        // offline user.
        if (lastActivity.isNotBlank()) {
            OnlineUsersCache.lastSeenByMobile[mobile] = lastActivity
        } else if (state != "online") {
            // آفلاین بدون ts معتبر => last seen قبلی حذف می‌شود.
            OnlineUsersCache.lastSeenByMobile.remove(mobile)
        }
        android.util.Log.d("Presence", "📡 [Activity] $mobile → $state")
    }
}
