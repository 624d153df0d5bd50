/*
 * Deletes the current story's background-music file once no active story item for the given mobile
 * still refers to it by absolute path. It does nothing when no story is current.
 */
package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

/**
 * Deletes the current story's bg-music file if no active story item
 * references it any more.
 */
suspend fun deleteUnreferencedBgMusic(
    context: Context,
    db: AppDatabase,
    currentStoryId: MutableState<String>,
    myMobile: MutableState<String>
) {
    if (currentStoryId.value.isEmpty()) return
    val target = StoryFileStore.bgMusicFile(context, currentStoryId.value)
    val items = db.storyDao().getActiveItems(myMobile.value)
    // Paths are compared as exact strings, so the same file written as a different path counts as
    // unreferenced.
    val stillReferenced = items.any { it.bgMusicPath == target.absolutePath }
    if (stillReferenced) return
    // The existence check keeps the deletion log from appearing when the file is already gone.
    if (target.exists()) {
        StoryFileStore.deleteItem(target.absolutePath)
        Log.d("StatusSend", "🎵🗑️ bg music file deleted (no longer referenced)")
    }
}
