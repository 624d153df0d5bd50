/*
 * Handles a socket failure: marks the stored profile offline, closes the socket, waits (30 s for
 * network errors, 15 s otherwise), then reconnects.
 */
package ir.telvevo

import android.util.Log

import kotlinx.coroutines.delay

internal suspend fun WebSocketService.handleSocketFailure(isNetworkError: Boolean) {
    try {
        db.userProfileDao().updateOnlineStatus(false)
        Log.d(TAG, "❌ وضعیت آنلاین => false در onFailure")
        
        // Close any remaining websocket connection
        closeWebSocket()
        
        // Wait longer before reconnecting after a network error
        if (isNetworkError) {
            Log.d(TAG, "🌐 خطای شبکه تشخیص داده شد - انتظار طولانی‌تر")
            delay(30_000L)
        } else {
            delay(15_000L)
        }
        
        Log.d(TAG, "🔄 اتصال مجدد...")
        // Runs only after the wait; an earlier exception, including cancellation during delay, is
        // caught below and skips reconnecting.
        startWebSocketWithKey()
    } catch (e: Exception) {
        Log.e(TAG, "خطا در پردازش خطای WebSocket: ${e.message}")
        e.printStackTrace()
    }
}
