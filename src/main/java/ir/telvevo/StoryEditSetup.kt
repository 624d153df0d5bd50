/*
 * Builds the story editor's starting media and opens its preview. It first ensures the user's
 * active stories exist locally, syncing them from the server when none are stored, then turns them
 * into editable URIs and appends the incoming shared URIs. Finally, on the main thread, it
 * publishes the result to Compose state and clears the pending compose request.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prepares the story editor with the user's active stories plus any
 * incoming shared URIs, then opens the preview dialog.
 */
internal class StoryEditSetup(
    private val db: AppDatabase,
    private val context: Context,
    private val incomingShareUris: List<Uri>,
    private val myMobileState: MutableState<String>,
    private val musicPicks: SnapshotStateMap<String, Uri>,
    private val pendingBgMusicUriState: MutableState<Uri?>,
    private val storyCreatorUris: SnapshotStateList<Uri>,
    private val currentStoryIdState: MutableState<String>,
    private val editingStatusIdState: MutableState<String>,
    private val pendingComposeCaptionState: MutableState<String>,
    private val selectedUrisState: MutableState<List<Uri>>,
    private val showPreviewDialogState: MutableState<Boolean>,
) {

    /**
     * Only the final state writes are forced onto the main thread; the count, sync and item
     * queries run on whatever dispatcher the caller uses.
     */
    suspend operator fun invoke() {
        // No active stories stored locally: pull own stories from the server first.
        if (db.storyDao().countActive(readMyMobile(myMobileState)) == 0) {
            syncMyOwnStoriesFromServer(context, db, readMyMobile(myMobileState))
        }

        // Queried after the optional sync, so freshly pulled stories are included; if the sync
        // adds nothing, activeItems is empty.
        val activeItems = db.storyDao().getActiveItems(readMyMobile(myMobileState))
        val existingUris = buildEditUris(context, musicPicks, pendingBgMusicUriState, activeItems)

        // Existing items come first and shared URIs last; e.g. two existing URIs and one share
        // give three URIs with the share at the end.
        val allUris = existingUris + incomingShareUris

        withContext(Dispatchers.Main) {
            // With no active items, a new id is generated and the editing id stays empty.
            currentStoryIdState.value = activeItems.firstOrNull()?.storyId ?: generateStatusId()
            editingStatusIdState.value = activeItems.firstOrNull()?.storyId ?: ""
            // Read here before the reset at the end of this block.
            pendingComposeCaptionState.value = StoryComposeRequest.pendingCaption.value
            // Clearing first makes the list hold exactly allUris rather than adding to earlier
            // contents.
            storyCreatorUris.clear()
            storyCreatorUris.addAll(allUris)
            selectedUrisState.value = allUris
            showPreviewDialogState.value = true
            StoryComposeRequest.pendingShareUris.value = emptyList()
            StoryComposeRequest.pendingCaption.value = ""
        }
    }
}
