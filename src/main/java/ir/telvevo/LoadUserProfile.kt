package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity

/**
 * Suspends on the DAO query, so it must run inside a coroutine.
 */
suspend fun ir.telvevo.core.database.AppDatabase.loadUserProfile() =
    userProfileDao().getUserProfile()

/**
 * پروفایل کاربر را از پایگاه داده می‌خواند و در state قرار می‌دهد.
 */
suspend fun loadUserProfile(database: AppDatabase, userProfile: MutableState<UserProfileEntity?>) {
    val profile = database.userProfileDao().getUserProfile()
    // A null result is stored too, clearing any previously loaded profile.
    userProfile.value = profile
}
