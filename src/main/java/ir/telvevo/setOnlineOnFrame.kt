/*
 * Marks the stored user profile online; a failing database update is logged and otherwise ignored.
 */
package ir.telvevo

import android.util.Log

internal suspend fun WebSocketService.setOnlineOnFrame() {
    try {
        db.userProfileDao().updateOnlineStatus(true)
        Log.d(TAG, "✅ وضعیت آنلاین به‌روز شد")
    } catch (e: Exception) {
        Log.e(TAG, "خطا در به‌روزرسانی وضعیت آنلاین: ${e.message}")
    }
}
