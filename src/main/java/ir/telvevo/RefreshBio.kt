/*
 * Reloads the saved bio from the database off the main thread and writes it into the Compose
 * profile state, keeping the other profile fields.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshBio(context: Context, userProfile: MutableState<UserProfileEntity?>) {
    val bio = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context).userProfileDao().getBio() ?: ""
    }
    // When the state holds null, it stays null and the loaded bio is dropped.
    userProfile.value = userProfile.value?.copy(bio = bio)
}
