package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase

// 🎬 توابع کمکی MessageStatus

/**
 * 🔄 RETRY — پیام را برای ارسال مجدد reset می‌کند
 */
suspend fun retryMessageStatus(context: Context, timestamp: Long) {
    // Any failure is only logged, so the caller cannot tell whether the reset happened.
    try {
        val dao = AppDatabase.getInstance(context).chatMessageDao()

        dao.resetForRetry(timestamp)

        android.util.Log.d("Retry", "🔄 پیام $timestamp دوباره برای ارسال آماده شد")

    } catch (e: Exception) {
        Log.e("Retry", "❌ خطا در reset: " + e.message)
    }
}
