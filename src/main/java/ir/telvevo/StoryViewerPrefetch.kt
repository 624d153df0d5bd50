/*
 * Prepares the story panel by loading the user's active stories on IO, rebuilding them from the
 * server when none are stored locally, and turning them into edit URIs. It then switches to Main
 * to seed the editing state and open the preview dialog.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * پیش‌لود DB + کارهای سبک پس از باز شدن پنل استوری (ترد IO).
 */
internal suspend fun CoroutineScope.storyViewerPrefetch(
    db: AppDatabase,
    context: Context,
    myMobile: MutableState<String>,
    musicPicks: SnapshotStateMap<String, String>,
    pendingBgMusicUri: MutableState<Uri?>,
    storyCreatorUris: SnapshotStateList<Uri>,
    currentStoryId: MutableState<String>,
    editingStatusId: MutableState<String>,
    selectedUris: MutableState<List<Uri>>,
    showPreviewDialog: MutableState<Boolean>,
) = withContext(Dispatchers.IO) {
    val dao = db.storyDao()
    // If no active stories are stored locally for myMobile, a server sync runs before the read
    // below, so that read can see the rebuilt rows.
    if (dao.countActive(myMobile.value) == 0) {
        Log.d("StoryRecovery", "📭 DB mine خالی — تلاش برای rebuild از سرور")
        syncMyOwnStoriesFromServer(context, db, myMobile.value)
    }
    val activeStories = db.storyDao().getActiveItems(myMobile.value)
    val recoveredUris = buildEditUris(
        context = context,
        musicPicks = musicPicks,
        pendingBgMusicUri = pendingBgMusicUri,
        activeStories = activeStories,
    )

    // Compose state is written on the Main dispatcher, and the same URI list goes into both
    // storyCreatorUris and selectedUris.
    withContext(Dispatchers.Main) {
        val currentStory = activeStories.firstOrNull()
        // With no active story, currentStoryId gets a newly generated id and editingStatusId
        // becomes empty.
        currentStoryId.value = currentStory?.storyId ?: generateStatusId()
        editingStatusId.value = activeStories.firstOrNull()?.storyId ?: ""
        storyCreatorUris.clear()
        storyCreatorUris.addAll(recoveredUris)
        selectedUris.value = recoveredUris
        showPreviewDialog.value = true
    }
}
