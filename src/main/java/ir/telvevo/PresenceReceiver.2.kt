package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** دریافت وضعیت online/offline کاربران */

class PresenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val mobile     = intent?.getStringExtra("mobile")        ?: return
        // intent is non-null here because the line above returned on null.
        val state      = intent.getStringExtra("state")          ?: return
        val lastSeen   = intent.getStringExtra("last_activity")  ?: ""
        // Any state other than exactly "online" counts as offline.
        val isOnline = state == "online"
        OnlineUsersCache.onlineUsers[mobile] = isOnline
        // آخرین فعالیت دریافتی را ذخیره کن
        if (lastSeen.isNotBlank()) {
            OnlineUsersCache.lastSeenByMobile[mobile] = lastSeen
        } else if (!isOnline) {
            // آخرین فعالیت نیامده و کاربر آنلاین نیست: مقدار قبلی را پاک کن
            OnlineUsersCache.lastSeenByMobile.remove(mobile)
        }
        android.util.Log.d("Presence", "📡 $mobile → $state")
    }
}
