package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// رنگ ذخیره‌شدهٔ آواتار مخاطب را در رشتهٔ IO می‌خواند و اگر صفر نباشد اعمال می‌کند
internal suspend fun userItemBgColor(
    context: Context,
    user: UserInfo,
    bgColorInt: MutableState<Int?>
) {
    withContext(Dispatchers.IO) {
        val color = AppDatabase.getInstance(context).contactDao().getAvatarColor(user.mobile)
        // Null or 0 means no saved color, so the current value is left unchanged.
        if (color != null && color != 0) {
            bgColorInt.value = color
        }
    }
}
