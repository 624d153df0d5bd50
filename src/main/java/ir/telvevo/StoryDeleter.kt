/*
 * Deletes the story item whose stored file matches a URI's path, removing its database row and
 * then its file.
 */
package ir.telvevo

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

suspend fun deleteLocalStory(localUri: Uri, db: AppDatabase, myMobile: MutableState<String>) {
    val path = localUri.path ?: return
    // Searches only the active items for the mobile read from myMobile, and takes the first one
    // with an equal localPath.
    val item = db.storyDao().getActiveItems(readMyMobile(myMobile)).firstOrNull { it.localPath == path }
    if (item != null) {
        db.storyDao().deleteById(item.itemId)
        StoryFileStore.deleteItem(item.localPath)
        Log.d("Status", "🗑️ deleted item (local-only): ${item.itemId}")
    }
}
