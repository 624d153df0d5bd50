/*
 * Reads the stored user profile, and either returns it or copies its mobile and name into two
 * state holders.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

suspend fun loadUserProfile(db: AppDatabase) =
    db.userProfileDao().getUserProfile()

suspend fun loadUserProfile(db: AppDatabase, myMobile: MutableState<String>, myName: MutableState<String>) {
    val user = db.userProfileDao().getUserProfile()
    // A missing profile or a null field becomes an empty string, so the states never hold null.
    myMobile.value = if (user?.mobile != null) user.mobile else ""
    myName.value = if (user?.name != null) user.name else ""
}
