package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CancellationException

// 🎬 توابع کمکی MessageStatus

/**
 * 🔄 RETRY — پیام را برای ارسال مجدد reset می‌کند
 */
suspend fun retryMessageStatus(context: Context, timestamp: Long) {
    // Cancellation is passed on; any other failure is logged and shown to the user, since the
    // caller only launches this from the failed mark and handles no error.
    try {
        val dao = AppDatabase.getInstance(context).chatMessageDao()

        dao.resetForRetry(timestamp)

        Log.d("Retry", "🔄 پیام $timestamp دوباره برای ارسال آماده شد")

    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("Retry", "❌ خطا در reset: " + e.message)
        ChatStatusBar.showTransient(tr("chat.e_retry_failed", "ارسال دوباره انجام نشد"), error = true)
    }
}
