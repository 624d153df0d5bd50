/*
 * Loads my active story items for editing and maps them to URIs with buildEditUris. If the local
 * DB has none, it first rebuilds them from the server. Database and mapping work runs on the IO
 * dispatcher, and the Compose state writes switch to Main.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prepareStoryEdit(
    context          : Context,
    db               : AppDatabase,
    myMobile         : MutableState<String>,
    musicPicks       : SnapshotStateMap<String, Uri?>,
    pendingBgMusicUri: MutableState<Uri?>,
    storyCreatorUris : SnapshotStateList<Uri>,
    currentStoryId   : MutableState<String>,
    editingStatusId  : MutableState<String>,
    selectedUris     : MutableState<List<Uri>>,
    showPreviewDialog: MutableState<Boolean>
) {
    withContext(Dispatchers.IO) {
        val activeCount = db.storyDao().countActive(myMobile.value)
        if (activeCount == 0) {
            // Local DB has none of my stories; rebuild them from the server first
            Log.d("StoryRecovery", "📭 DB mine خالی موقع افزودن — rebuild از سرور")
            syncMyOwnStoriesFromServer(context, db, myMobile.value)
        }
        // Read after the optional sync so that items rebuilt from the server are included.
        val activeItems = db.storyDao().getActiveItems(myMobile.value)

        val mapped = buildEditUris(context, musicPicks, pendingBgMusicUri, activeItems)

        withContext(Dispatchers.Main) {
            // With no active items, a fresh id comes from generateStatusId and editingStatusId
            // stays blank. Otherwise both take the first item's storyId.
            currentStoryId.value  = activeItems.firstOrNull()?.storyId ?: generateStatusId()
            editingStatusId.value = activeItems.firstOrNull()?.storyId ?: ""
            storyCreatorUris.clear()
            storyCreatorUris.addAll(mapped)
            selectedUris.value    = mapped
            // Set last so the dialog opens only after the URI lists are filled.
            showPreviewDialog.value = true
        }
    }
}
