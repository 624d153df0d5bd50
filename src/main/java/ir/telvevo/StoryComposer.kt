package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.StoryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The own-story composer of the status tab: StoryEditSetup fills it (the
 * user's active items, then the picked or shared files) and opens it; StatusSend commits what it
 * holds. Each item can be removed, a photo can go through PhotoEditorScreen, the caption is shared.
 * An edited story may be sent with no items left: StatusSend then wipes it.
 */
@Composable
fun StoryComposer(
    storyCreatorUris: SnapshotStateList<Uri>,
    caption: MutableState<String>,
    canSend: Boolean,
    onAddMore: () -> Unit,
    onDismiss: () -> Unit,
    onSend: () -> Unit,
) {
    val context = LocalContext.current
    var editing by remember { mutableStateOf<Uri?>(null) }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, tr("common.close", "بستن")) }
                    Text(tr("story.new_story", "استوری جدید"), style = MaterialTheme.typography.titleMedium)
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(storyCreatorUris.toList()) { uri ->
                        Box(Modifier.size(96.dp, 160.dp).background(Color.Black)) {
                            if (storyMediaType(context, uri) == "video") {
                                // A video shows its first frame.
                                val frame = remember(uri) { mutableStateOf<Bitmap?>(null) }
                                LaunchedEffect(uri) { loadVideoFrame(context, uri, frame) }
                                frame.value?.let { Image(it.asImageBitmap(), null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize()) }
                            } else {
                                AsyncImage(model = uri, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                            }
                            IconButton(onClick = { storyCreatorUris.remove(uri) }, modifier = Modifier.align(Alignment.TopEnd)) {
                                Icon(Icons.Default.Close, tr("common.delete", "حذف"), tint = Color.White)
                            }
                            if (storyMediaType(context, uri) == "image") {
                                IconButton(onClick = { editing = uri }, modifier = Modifier.align(Alignment.BottomStart),
                                    content = ComposableSingletonsPhotoEditorScreen.editIcon)
                            }
                        }
                    }
                }
                OutlinedTextField(
                    value = caption.value,
                    onValueChange = { caption.value = it },
                    label = { Text(tr("story.caption", "متن استوری")) },
                    modifier = Modifier.fillMaxWidth()
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onAddMore) { Text(tr("story.add", "افزودن استوری")) }
                    Button(onClick = onSend, enabled = canSend) {
                        Text(tr("story.send", "ارسال استوری"))
                    }
                }
            }
        }
    }
    editing?.let { uri ->
        Dialog(onDismissRequest = { editing = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            GlidePhotoEditorScreen(
                uri = uri,
                onImageEdited = { path ->
                    // An empty path is a failed save: the item stays as it was.
                    val i = storyCreatorUris.indexOf(uri)
                    if (path.isNotEmpty() && File(path).exists() && i >= 0) storyCreatorUris[i] = Uri.fromFile(File(path))
                    editing = null
                },
                onDismiss = { editing = null },
            )
        }
    }
}

/** "video" for a video file or content uri, else "image" (the two kinds a story item holds). */
internal fun storyMediaType(context: Context, uri: Uri): String {
    val mime = context.contentResolver.getType(uri) ?: ""
    val ext = (uri.lastPathSegment ?: "").substringAfterLast('.', "").lowercase()
    return if (mime.startsWith("video/") || ext in setOf("mp4", "mov", "webm", "mkv", "3gp")) "video" else "image"
}

/**
 * Rebuilds the user's own active story rows from the server (GET /api/status/list): each item's
 * media is downloaded into the story cache and stored as a synced row of [myMobile].
 */
suspend fun syncMyOwnStoriesFromServer(context: Context, db: AppDatabase, myMobile: String) = withContext(Dispatchers.IO) {
    val own = fetchStatuses(context, myMobile)?.firstOrNull { it.isMine } ?: return@withContext
    val token = statusToken(context)
    own.statuses.forEachIndexed { index, s ->
        val ext = if (s.mediaType == "video") ".mp4" else ".jpg"
        val file = StoryFileStore.downloadCachedStory(context, myMobile, s.id, ext, s.mediaUrl, token)
        if (file == null) {
            Log.w("StoryRecovery", "⚠️ own item ${s.id} could not be downloaded")
            return@forEachIndexed
        }
        db.storyDao().insert(
            StoryEntity(
                itemId = s.id, storyId = own.storyId.ifEmpty { s.id }, mobile = myMobile,
                localPath = file.absolutePath, mediaType = s.mediaType, caption = s.caption,
                syncStatus = StoryEntity.SYNC_SYNCED, downloadStatus = StoryEntity.DL_DOWNLOADED,
                serverMediaUrl = s.mediaUrl, serverItemId = s.id, coverUrl = s.coverUrl,
                orderIndex = index, sizeBytes = file.length(), isMine = true,
            )
        )
    }
}

/**
 * The composer's uris for the active items (their local files, in order); an item's background
 * music goes into [musicPicks] under its uri and becomes the pending one.
 */
fun buildEditUris(
    context: Context,
    musicPicks: SnapshotStateMap<String, Uri>,
    pendingBgMusicUri: MutableState<Uri?>,
    activeStories: List<StoryEntity>,
): List<Uri> = activeStories.filter { it.localPath.isNotEmpty() && File(it.localPath).exists() }.map { item ->
    val uri = Uri.fromFile(File(item.localPath))
    if (item.bgMusicPath.isNotEmpty() && File(item.bgMusicPath).exists()) {
        val music = Uri.fromFile(File(item.bgMusicPath))
        musicPicks[uri.toString()] = music
        pendingBgMusicUri.value = music
    }
    uri
}

/**
 * Stores each uri to send that is not already one of the user's active items: the file is copied
 * into the story folder and a pending row of the current story is written, in the composer's order.
 */
suspend fun persistUrisToDbBeforeSend(
    myMobile: MutableState<String>,
    db: AppDatabase,
    context: Context,
    currentStoryId: MutableState<String>,
    musicPicks: SnapshotStateMap<String, Uri>,
    urisToSend: List<Uri>,
    bgMusicPath: String?,
) = withContext(Dispatchers.IO) {
    val dao = db.storyDao()
    val active = dao.getActiveItems(myMobile.value)
    urisToSend.forEachIndexed { index, uri ->
        val bg = musicPicks[uri.toString()]?.path ?: bgMusicPath ?: ""
        val existing = active.firstOrNull { uri.scheme == "file" && it.localPath == uri.path }
        if (existing != null) {
            dao.update(existing.copy(orderIndex = index, bgMusicPath = bg))
            return@forEachIndexed
        }
        val type = storyMediaType(context, uri)
        val itemId = generateStatusId()
        val file = StoryFileStore.saveFromUri(context, uri, itemId, "media", if (type == "video") ".mp4" else ".jpg")
        if (file == null) {
            Log.e("StatusSend", "❌ could not store $uri")
            return@forEachIndexed
        }
        dao.insert(
            StoryEntity(
                itemId = itemId, storyId = currentStoryId.value, mobile = myMobile.value,
                localPath = file.absolutePath, mediaType = type, orderIndex = index,
                sizeBytes = file.length(), isMine = true, bgMusicPath = bg,
            )
        )
    }
}

/** Wipes the user's story on the server before the composer's items go up again; true when none is left. */
suspend fun deleteMyStatuses(context: Context): Boolean {
    val me = AppDatabase.getInstance(context).userProfileDao().getMobileNumber() ?: return false
    val own = (fetchStatuses(context, me) ?: return false).firstOrNull { it.isMine } ?: return true
    if (own.statuses.isEmpty()) return true
    return deleteEntireStatus(context, own.storyId.ifEmpty { own.statuses.first().id })
}

/** Fetches the status list again and publishes it to the tab (and its badge). */
fun loadStatuses(
    scope: CoroutineScope,
    context: Context,
    db: AppDatabase,
    myMobile: MutableState<String>,
    statusUsers: MutableState<List<StatusUser>>,
    onUnseenCountChange: (Int) -> Unit,
    isLoading: MutableState<Boolean>,
) {
    scope.launch {
        isLoading.value = true
        fetchAndPublishStatuses(context, myMobile, statusUsers, onUnseenCountChange)
        isLoading.value = false
    }
}

/** Uploads one stored item in chunks and creates it on the server; the row is marked synced. */
suspend fun uploadOneStoryItem(context: Context, item: StoryEntity, myName: String, uploadId: Long, coverUrl: String): Boolean {
    val result = uploadStatusFile(
        item.mobile, myName, context, Uri.fromFile(File(item.localPath)), uploadId,
        caption = item.caption, coverUrl = coverUrl
    ) ?: return false
    AppDatabase.getInstance(context).storyDao()
        .markSynced(item.itemId, StoryEntity.SYNC_SYNCED, result.first, result.second.ifEmpty { null }, result.third)
    return true
}

/** The first frame of a video as a JPEG in the cache (the item's cover), or null. */
fun extractVideoCoverToTemp(context: Context, videoUri: Uri): Uri? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, videoUri)
        val frame = retriever.getFrameAtTime(0) ?: return null
        val out = File(context.cacheDir, "story_cover_${System.currentTimeMillis()}.jpg")
        out.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        Uri.fromFile(out)
    } catch (e: Exception) {
        Log.e("StatusSend", "cover extraction failed: ${e.message}")
        null
    } finally {
        retriever.release()
    }
}
