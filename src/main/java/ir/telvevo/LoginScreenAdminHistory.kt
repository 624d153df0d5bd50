package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * وضعیت سابقه‌ی ورود ادمین را بازیابی می‌کند: ابتدا از پرچم "had_admin_login" در admin_flags
 * و اگر تنظیم نشده بود، از نقش پروفایل کاربر در دیتابیس محلی.
 */
suspend fun checkAdminHistory(context: Context, hasAdminHistory: MutableState<Boolean>) {
    // ابتدا از پرچم محلی استفاده می‌کنیم (بدون نیاز به سرور).
    val prefs = context.getSharedPreferences("admin_flags", Context.MODE_PRIVATE)
    // A missing flag reads as false, which sends the code on to the database check below.
    val hadAdmin = prefs.getBoolean("had_admin_login", false)
    hasAdminHistory.value = hadAdmin

    // اگر پرچم محلی تنظیم نشده بود، از دیتابیس محلی تست کن (بدون سرور).
    if (!hasAdminHistory.value) {
        withContext(Dispatchers.IO) {
            // Any database failure is swallowed, so the state stays false and no flag is written.
            try {
                val userProfileDao = AppDatabase.getInstance(context).userProfileDao()
                val userProfile = userProfileDao.getUserProfile()

                // A missing profile or any other role leaves the state false; only "admin" stores
                // the flag.
                if (userProfile?.role == "admin") {
                    hasAdminHistory.value = true
                    // ذخیره در SharedPreferences
                    context.getSharedPreferences("admin_flags", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("had_admin_login", true)
                        .apply()
                }
            } catch (_: Exception) { }
        }
    }
}
