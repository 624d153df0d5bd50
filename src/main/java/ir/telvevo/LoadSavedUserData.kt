/*
 * Loads the current user's profile in two steps: the default database gives the mobile number,
 * which then opens that user's own database to read the full profile.
 */
package ir.telvevo

import android.net.Uri
import android.util.Log
import ir.telvevo.core.database.AppDatabase

suspend fun loadSavedUserData(context: android.content.Context): UserData {
    try {
        val db = AppDatabase.getInstance(context)
        val mobile = db.userProfileDao().getMobileNumber()

        Log.d("Profile", "Reading user mobile: ${mobile}")

        // With no stored mobile, an empty UserData is returned instead of an error.
        if (mobile == null) {
            Log.e("Profile", "User mobile is null")
            return UserData()
        }

        val userDb = AppDatabase.getInstance(context, mobile)
        val profile = userDb.userProfileDao().getUserProfile()
        Log.d("Profile", "User profile loaded: $profile")

        profile?.let {
            return UserData(
                name = it.name,
                mobile = it.mobile,
                role = it.role,
                avatarUri = it.avatarUri?.let { avatar -> Uri.parse(avatar) }
            )
        } ?: run {
            Log.e("Profile", "User profile is null")
            null
        }
    } catch (e: Exception) {
        Log.e("Profile", "Error loading profile: ${e.message}")
        null
    }
    // A missing profile or any exception falls through to here, so callers always get a UserData
    // and never null.
    return UserData()
}
