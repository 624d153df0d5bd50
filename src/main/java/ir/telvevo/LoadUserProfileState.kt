/*
 * Reads the stored user profile through the profile DAO and puts it, possibly null, into the given
 * Compose state.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity

/**
 * Loads the stored user profile into [userProfile].
 */
internal suspend fun loadUserProfile(context: Context, userProfile: MutableState<UserProfileEntity?>) {
    val dao = AppDatabase.getInstance(context).userProfileDao()
    userProfile.value = dao.getUserProfile()
}
