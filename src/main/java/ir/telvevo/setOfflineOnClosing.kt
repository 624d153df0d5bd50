/*
 * Marks the stored user profile offline when the socket is closing; a database failure is only
 * logged.
 */
package ir.telvevo

import android.util.Log

internal suspend fun WebSocketService.setOfflineOnClosing() {
    try {
        db.userProfileDao().updateOnlineStatus(false)
        Log.d(TAG, "❌ وضعیت آنلاین => false در onClosing")
    } catch (e: Exception) {
        Log.e(TAG, "خطا در به‌روزرسانی وضعیت آنلاین: ${e.message}")
    }
}
