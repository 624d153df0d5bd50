/*
 * Saves download and upload progress rows to the app database, keyed by message timestamp, without
 * blocking the caller. Each public method checks the timestamp and then launches a coroutine on a
 * dispatcher limited to one thread at a time, so these database calls never run in parallel with
 * each other. Database errors are logged and swallowed, and callers get no result or completion
 * signal.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatTransferProgressEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * [ChatTransferPersister] - ذخیره‌سازی پیشرفت انتقال (دانلود و آپلود) در پایگاه‌داده
 *
 * همه عملیات‌ها روی یک dispatcher با موازی‌سازی ۱ و به ترتیب اجرا می‌شوند.
 */
object ChatTransferPersister {
  @OptIn(ExperimentalCoroutinesApi::class)
  private val dispatcher = Dispatchers.IO.limitedParallelism(1)
  /**
   * SupervisorJob keeps the scope alive when one launched write fails, so later calls can still
   * run.
   */
  private val scope = CoroutineScope(SupervisorJob() + dispatcher)

  /**
   * حذف پیشرفت انتقال از دیتابیس
   */
  fun delete(context: Context, timestamp: Long) {
    // Zero or negative timestamps are not valid row keys, so the call is ignored and no coroutine
    // starts.
    if (timestamp <= 0) return
    scope.launch {
      try {
        AppDatabase.getInstance(context).chatTransferProgressDao().deleteByTimestamp(timestamp)
      } catch (e: Exception) {
        Log.e("ChatTransfer", "DB delete failed: ${e.message}")
      }
    }
  }

  /**
   * درج یا به‌روزرسانی سریع پیشرفت فایل
   */
  fun upsert(
    context: Context,
    timestamp: Long,
    kind: String,
    percent: Int,
    totalBytes: Long,
    isPaused: Boolean
  ) {
    if (timestamp <= 0) return
    scope.launch {
      try {
        val dao = AppDatabase.getInstance(context).chatTransferProgressDao()
        val existing = dao.getByTimestamp(timestamp)

        // For an existing row, kind and metadataJson stay as stored. Percent is clamped before
        // writing, so 150 is saved as 100 and -5 as 0.
        if (existing != null) {
          // ردیف موجود: فقط فیلدهای پیشرفت به‌روزرسانی می‌شوند
          dao.updateProgress(timestamp, percent.coerceIn(0, 100), totalBytes, isPaused)
        } else {
          // ایجاد ردیف جدید
          dao.upsert(
            ChatTransferProgressEntity(
              messageTimestamp = timestamp,
              kind = kind,
              percent = percent.coerceIn(0, 100),
              totalBytes = totalBytes,
              isPaused = isPaused,
              metadataJson = null
            )
          )
        }
      } catch (e: Exception) {
        Log.e("ChatTransfer", "DB upsert failed: ${e.message}")
      }
    }
  }

  /**
   * درج یا به‌روزرسانی پیشرفت فایل همراه با متادیتای JSON
   */
  fun upsertWithMetadata(
    context: Context,
    timestamp: Long,
    kind: String,
    percent: Int,
    totalBytes: Long,
    isPaused: Boolean,
    metadataJson: String?
  ) {
    if (timestamp <= 0) return
    scope.launch {
      try {
        val dao = AppDatabase.getInstance(context).chatTransferProgressDao()
        // Unlike upsert, this writes a full entity without reading the row first, so the kind and
        // metadataJson given here, even null, are what this call supplies.
        dao.upsert(
          ChatTransferProgressEntity(
            messageTimestamp = timestamp,
            kind = kind,
            percent = percent.coerceIn(0, 100),
            totalBytes = totalBytes,
            isPaused = isPaused,
            metadataJson = metadataJson
          )
        )
      } catch (e: Exception) {
        Log.e("ChatTransfer", "DB upsertWithMetadata failed: ${e.message}")
      }
    }
  }
}
