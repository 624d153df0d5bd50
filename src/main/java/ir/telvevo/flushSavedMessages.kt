package ir.telvevo

import android.util.Log

internal suspend fun WebSocketService.flushSavedMessages() {
    try {
        // 1) صفِ تحویل/خواندن ذخیره‌شده را تخلیه کن
        flushPendingActions()

        // 2) صفِ ارسال (Outbox) را تخلیه کن
        Outbox.flush(applicationContext)

        // 3) پیام‌های فرستاده‌شده با وضعیت SAVED را دوباره ارسال کن
        val ourSavedList = db.chatMessageDao().getMessagesByStatusFromMeOnce(0)
        if (ourSavedList.isNotEmpty()) {
            Log.d(TAG, "📤 flush بعد از auth: ${ourSavedList.size} پیام SAVED")
            ourSavedList.forEach { unsent -> sendMessage(unsent) }
        }
    } catch (e: Exception) {
        // A failing step skips the later steps and any unsent messages; the error is only logged.
        Log.e(TAG, "❌ خطا در flush پیام‌های معلق: ${e.message}")
    }
}
