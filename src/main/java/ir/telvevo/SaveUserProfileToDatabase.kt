/*
 * Stores a profile by comparing it with the one in the current database. It inserts a profile when
 * none exists, and inserts one into the new number's database when the mobile differs. Otherwise
 * it updates only the name or avatar that changed.
 */
package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity

internal suspend fun saveUserProfileToDatabase(context: Context, newUserData: UserData) {
    val database = AppDatabase.getInstance(context)
    val dao = database.userProfileDao()
    
    val entity = dao.getUserProfile()
    if (entity == null) {
        // With no stored profile, the location starts at 0.0, 0.0.
        AppDatabase.getInstance(context, newUserData.mobile).userProfileDao().insertUserProfile(
            UserProfileEntity(
                name = newUserData.name,
                mobile = newUserData.mobile,
                avatarUri = newUserData.avatarUri?.toString(),
                latitude = 0.0,
                longitude = 0.0
            )
        )
    } else if (newUserData.mobile != entity.mobile) {
        // شماره موبایل تغییر کرده: پروفایل در پایگاه داده‌ی شماره‌ی جدید ساخته می‌شود
        AppDatabase.closeDatabase(context)
        // The current database is closed before this one opens, and the old latitude and longitude
        // carry over to the new entry.
        val newDatabase = AppDatabase.getInstance(context, newUserData.mobile)
        newDatabase.userProfileDao().insertUserProfile(
            UserProfileEntity(
                name = newUserData.name,
                mobile = newUserData.mobile,
                avatarUri = newUserData.avatarUri?.toString(),
                latitude = entity.latitude,
                longitude = entity.longitude
            )
        )
    } else {
        if (newUserData.name != entity.name) {
            dao.updateName(newUserData.name)
        }
        // URIs compare as strings, so a null avatar clears a stored non-null one.
        val currentUri = newUserData.avatarUri?.toString()
        if (currentUri != entity.avatarUri) {
            dao.updateAvatarUri(currentUri)
        }
    }
}
