/*
 * Runs deleteLocalStory on the IO dispatcher, so the database query and file deletion stay off the
 * caller's thread.
 */
package ir.telvevo

import android.net.Uri

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteLocalStoryInBackground(localUri: Uri, db: AppDatabase, myMobile: MutableState<String>) {
    withContext(Dispatchers.IO) {
        deleteLocalStory(localUri, db, myMobile)
    }
}
