/*
 * Clears the shared OnlineUsersCache.onlineUsers collection on every broadcast, ignoring the
 * intent's contents, so all previously recorded online entries are dropped until later updates add
 * entries again.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

// ══════════════════════════════════════════════════════════════════
//  ResetPresenceReceiver — پاک کردن لیست آنلاین‌ها
// ══════════════════════════════════════════════════════════════════
class ResetPresenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        OnlineUsersCache.onlineUsers.clear()
        Log.d("Presence", "🔄 onlineUsers map پاک شد")
    }
}
