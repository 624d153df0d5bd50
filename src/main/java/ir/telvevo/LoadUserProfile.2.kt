package ir.telvevo

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity

/**
 * پروفایل کاربر را از پایگاه داده می‌خواند و در state قرار می‌دهد.
 */

suspend fun loadUserProfile(database: AppDatabase, userProfile: MutableState<UserProfileEntity?>) {
    val profile = database.userProfileDao().getUserProfile()
    // A null result is stored too, clearing any previously loaded profile.
    userProfile.value = profile
}
