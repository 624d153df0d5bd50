package ir.telvevo

import android.content.Context
import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copy incoming share URIs into app-owned files, then publish them on Main for the story composer. */
internal suspend fun stageShareUris(appCtx: Context, urisCopy: List<Uri>) {
    val staged = stageShareUrisToFiles(appCtx, urisCopy)
    // Copying stays on the caller's dispatcher; only the state write hops to Main, after all files
    // are staged.
    withContext(Dispatchers.Main) { StoryComposeRequest.pendingShareUris.value = staged }
}
