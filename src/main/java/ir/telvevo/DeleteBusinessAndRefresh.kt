/*
 * Deletes the given business on the server and shows a result toast. On success it increments
 * refreshKey, which restarts the screen's keyed LaunchedEffect and reloads the list.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/** حذف کسب‌وکار و رفرش لیست. */
suspend fun deleteBusinessAndRefresh(
    context: Context,
    target: MyBusiness,
    refreshKey: MutableState<Int>,
) {
    val ok = deleteBusiness(context, target.uniqueId)
    if (ok) {
        showToast(context, "mybiz.deleted", "✅ حذف شد")
        refreshKey.value += 1
    } else {
        showToast(context, "mybiz.delete_error", "❌ خطا در حذف")
    }
}
