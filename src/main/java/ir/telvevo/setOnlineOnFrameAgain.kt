/*
 * Performs the same online update as setOnlineOnFrame: sets the stored profile online and only
 * logs failures.
 */
package ir.telvevo

import android.util.Log

internal suspend fun WebSocketService.setOnlineOnFrameAgain() {
    try {
        db.userProfileDao().updateOnlineStatus(true)
        Log.d(TAG, "✅ وضعیت آنلاین به‌روز شد")
    } catch (e: Exception) {
        Log.e(TAG, "خطا در به‌روزرسانی وضعیت آنلاین: ${e.message}")
    }
}
