package ir.telvevo

import android.content.Context

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatNotificationSettings

/**
 * ترد را برای مدت مشخص بی‌صدا می‌کند و نتیجه را به‌صورت یک سطر
 * تنظیمات اعلان با adId برابر "__mobile_thread__" ذخیره می‌کند.
 */
public suspend fun muteThreadForDuration(
    context: Context,
    muteKey: String,
    durationMillis: Long,
) {
    // Long.MAX_VALUE marks a mute with no end; adding it to the current time would overflow to a
    // negative value.
    val mutedUntil = if (durationMillis == Long.MAX_VALUE) {
        Long.MAX_VALUE   // تا ابد
    } else {
        System.currentTimeMillis() + durationMillis
    }
    val dao = AppDatabase.getInstance(context).chatNotificationSettingsDao()
    // An existing row is copied so its other settings survive and only the mute fields change.
    val existing = dao.getSettings("__mobile_thread__", muteKey)
        ?: ChatNotificationSettings(adId = "__mobile_thread__", senderMobile = muteKey)
    dao.saveSettings(
        existing.copy(isMuted = true, mutedUntil = mutedUntil),
    )
}
