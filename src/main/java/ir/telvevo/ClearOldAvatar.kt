package ir.telvevo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// فایل قدیمی پروفایل رو پاک کن
suspend fun clearOldAvatar(context: android.content.Context, oldAvatar: String) {
    // Deletion runs on the IO dispatcher, so callers may suspend here from the main thread.
    withContext(Dispatchers.IO) {
        deleteOldAvatar(context, oldAvatar)
    }
}
