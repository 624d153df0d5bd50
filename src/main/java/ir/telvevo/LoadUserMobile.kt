/*
 * Loads the profile mobile into state; with no stored profile it becomes empty.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

suspend fun loadUserMobile(db: AppDatabase, userMobile: MutableState<String>) {
    userMobile.value = db.userProfileDao().getUserProfile()?.mobile ?: ""
}
