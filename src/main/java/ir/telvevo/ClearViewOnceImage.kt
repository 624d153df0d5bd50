package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import java.io.File

/**
 * پاک‌کردن تصویر یک‌بار‌دیدنی پس از باز کردن:
 * فایل تصویر حذف می‌شود و پیام در DB به‌عنوان بازشده علامت می‌خورد.
 */
suspend fun clearViewOnceImage(context: Context, messageId: String, imageFile: MutableState<File?>) {
    // حذف فایل تصویر
    try { imageFile.value?.delete() } catch (_: Exception) {}
    // DB: علامت بازشده
    AppDatabase.getInstance(context).chatMessageDao().markViewOnceOpened(messageId)
}
