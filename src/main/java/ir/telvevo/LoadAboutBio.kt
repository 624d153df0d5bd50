/*
 * Suspending loader that reads the bio from the app database into bioText.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

suspend fun loadAboutBio(context: Context, bioText: MutableState<String>) {
    val db = AppDatabase.getInstance(context)
    // A missing bio is stored as an empty string.
    val bio = db.userProfileDao().getBio() ?: ""
    bioText.value = bio
}
