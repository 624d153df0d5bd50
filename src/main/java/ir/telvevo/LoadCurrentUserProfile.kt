/*
 * Copies the stored profile's mobile and name into UI state and derives the admin flag from them.
 * With no stored profile, both strings become empty and checkIsAdmin receives nulls.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

private suspend fun loadCurrentUserProfile(
    db: AppDatabase,
    currentUserMobile: MutableState<String>,
    currentUserName: MutableState<String>,
    isAdminUser: MutableState<Boolean>,
) {
    val profile = db.userProfileDao().getUserProfile()
    currentUserMobile.value = profile?.mobile ?: ""
    currentUserName.value = profile?.name ?: ""
    isAdminUser.value = checkIsAdmin(profile?.role, profile?.mobile)
}
