/*
 * Shows one user's stories full screen. The activity reads the user, viewer and a JSON array of
 * items from its intent and parses them into StatusItem objects plus a map from item id to local
 * file path. It then hosts StoryViewerScreen, which keeps the current index and per-item state. On
 * each index change the screen resolves the item's media, and a second effect runs the progress
 * bar once the media is showing. Leaving, adding or deleting reports back through setResult extras
 * and finishes the activity. Deletion asks for confirmation first, then removes the story on the
 * server (only for 24-hex ids), in the cache and in Room.
 */
package ir.telvevo

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import kotlinx.coroutines.launch
import org.json.JSONArray
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * مشاهده‌ی استوری (Activity فول‌اسکرین، جدا پنجره).
 */
class StoryViewerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent dark bars with edge-to-edge let the black story fill the screen behind them,
        // and the screen's statusBarsPadding and navigationBarsPadding keep the header and footer
        // clear of the bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
        )
        // FLAG_SECURE: جلوگیری از اسکرین‌شات؛ FULLSCREEN و KEEP_SCREEN_ON برای مشاهده
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // کیبورد layout رو جابه‌جا نمی‌کنه
        window.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
        // With decor fitting off, the layout extends under the system bars, so insets are handled
        // only by the padding modifiers in StoryViewerScreen.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Missing extras become empty strings. An empty owner mobile makes isOwner false in the
        // screen, because ownership needs a non-empty match.
        val userName = intent.getStringExtra("name") ?: ""
        val userMobile = intent.getStringExtra("mobile") ?: ""
        val userAvatar = intent.getStringExtra("avatar") ?: ""
        val viewerMobile = intent.getStringExtra("viewer_mobile") ?: ""
        // A missing array defaults to "[]", which parses to zero items, and the screen then calls
        // onBack at once.
        val statusesJson = intent.getStringExtra("statuses_json") ?: "[]"

        android.util.Log.d("StoryFlow", "🎬 StoryViewerActivity.onCreate — owner=$userMobile name=$userName viewer=$viewerMobile jsonLen=${statusesJson.length}")

        // Both collections are filled before setContent and handed to the screen unchanged; the
        // path map is keyed by the raw id, not by the normalized docId.
        val statusList = mutableListOf<StatusItem>()
        val storyLocalPaths = mutableMapOf<String, String>()
        // A parse error stops the loop but keeps the items already added. For example, if element
        // 1 of 3 is not an object, only element 0 is shown.
        try {
            val statusArray = JSONArray(statusesJson)
            android.util.Log.d("StoryFlow", "📋 parse statuses: count=${statusArray.length()}")
            for (i in 0 until statusArray.length()) {
                val statusJson = statusArray.getJSONObject(i)
                val itemId = statusJson.optString("id", "")
                // doc_id خالی باشه از id استفاده میشه، بعد normalize
                val docId = statusJson.optString("doc_id", "").ifEmpty { itemId }.normalizeStatusObjectId()
                val mediaUrl = statusJson.optString("media_url", "")
                val mediaType = statusJson.optString("media_type", "")
                val localPath = statusJson.optString("local_path", "")
                android.util.Log.d("StoryFlow", "   [$i] id=$itemId docId=$docId type=$mediaType url=$mediaUrl localPath='$localPath' (hasLocal=${localPath.isNotEmpty()})")
                // The caption is decoded from HTML to plain text, and viewed always starts false
                // whatever the JSON says.
                val item = StatusItem(
                    id = itemId,
                    mediaUrl = mediaUrl,
                    mediaType = mediaType,
                    caption = android.text.Html.fromHtml(statusJson.optString("caption", ""), android.text.Html.FROM_HTML_MODE_LEGACY).toString(),
                    createdAt = statusJson.optString("created_at", ""),
                    viewed = false,
                    docId = docId,
                    coverUrl = statusJson.optString("cover_url", ""),
                )
                statusList.add(item)
                // Only non-empty paths are stored, so an item with no entry must be resolved
                // another way by resolveStoryMedia.
                if (localPath.isNotEmpty()) {
                    storyLocalPaths[itemId] = localPath
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("StoryFlow", "❌ Parse error: ${e.message}", e)
        }
        android.util.Log.d("StoryFlow", "🎬 statuses=${statusList.size} localPathsAvailable=${storyLocalPaths.size}")

        // The first item's docId serves both as the screen's firstStatusId and as the id passed to
        // deleteStory; it is empty when nothing parsed.
        val firstStatusDocIdForSetup = statusList.firstOrNull()?.docId.orEmpty()

        setContent {
            // The scope belongs to the composition, so a pending delete is cancelled if the
            // content leaves composition before it completes.
            val scope = rememberCoroutineScope()
            // RTL/LTR بر اساس زبان اپ
            Directional {
                // Each exit sets a different result extra: "viewed_mobile" on back or close,
                // "open_add_sheet" on add, and "story_deleted" from deleteStory. Each exit
                // finishes the activity.
                StoryViewerScreen(
                    userName = userName,
                    userMobile = userMobile,
                    userAvatar = userAvatar,
                    viewerMobile = viewerMobile,
                    firstStatusId = firstStatusDocIdForSetup,
                    statuses = statusList,
                    storyLocalPaths = storyLocalPaths,
                    onBack = {
                        setResult(RESULT_OK, Intent().putExtra("viewed_mobile", userMobile))
                        finish()
                    },
                    onAddStory = {
                        setResult(RESULT_OK, Intent().putExtra("open_add_sheet", true))
                        finish()
                    },
                    onDeleteStory = {
                        scope.launch {
                            // The coroutine runs on the main thread, so the Toast, setResult and
                            // finish in deleteStory are all called from the UI thread.
                            deleteStory(firstStatusDocIdForSetup, userMobile)
                        }
                    }
                )
            }
        }
    }

    /**
     * حذف کل استوری:
     *  1. deleteEntireStatus — حذف سرور (فقط برای ObjectId)
     *  2. StatusCache.invalidateMobiles + storyDao.deleteAllForUser — حذف local
     *  3. setResult با `story_deleted=true` + finish
     */
    private suspend fun deleteStory(statusId: String, ownerMobile: String) {
        // ObjectId: 24 کاراکتر hex
        val isObjectId = statusId.length == 24 && statusId.all {
            // The id must be exactly 24 characters, and each must be a digit or a hex letter in
            // either case. A 24-character id containing a 'g' fails, and so does any 23-character
            // id.
            it.isDigit() || it in 'a'..'f' || it in 'A'..'F'
        }
        val serverOk = if (!isObjectId) {
            // غیر ObjectId → فقط local، سرور skip
            android.util.Log.d("StoryViewer", "ℹ️ statusId='$statusId' (len=${statusId.length}) — local-only، سرور skip")
            // Reporting true lets the local cache and Room cleanup below run with no network call.
            true
        } else {
            deleteEntireStatus(this@StoryViewerActivity, statusId)
        }

        // On server failure no result is set and the activity stays open, so the user can confirm
        // the delete again.
        if (!serverOk) {
            // local دست نمی‌خوره
            Toast.makeText(this, tr("story.server_delete_error", "خطا در پاک کردن استوری از سرور — لطفاً اینترنت رو چک کنید و دوباره امتحان کنید"), Toast.LENGTH_LONG).show()
            android.util.Log.w("StoryViewer", "⚠️ server delete نشد — local دست\u200cنخورده موند")
            return
        }

        // sync: cache + room
        StatusCache.invalidateMobiles(listOf(ownerMobile))
        // A Room failure is only logged, and the result below is still set, so the caller receives
        // story_deleted even if the local rows remain.
        try {
            AppDatabase.getInstance(this).storyDao().deleteAllForUser(ownerMobile)
            android.util.Log.d("StoryViewer", "🗑️ storyDao.deleteAllForUser($ownerMobile) ✅")
        } catch (e: Exception) {
            android.util.Log.e("StoryViewer", "خطا در پاک\u200cکردن storyDao: ${e.message}")
        }

        setResult(RESULT_OK, Intent().putExtra("story_deleted", true))
        finish()
    }
}

/**
 * Each small composable below passes a translation key and a Persian fallback string to tr, and
 * fixes the icon tint or text colour for the dark viewer.
 */
@Composable private fun CancelText() = Text(tr("common.cancel", "لغو"))

@Composable private fun StickerIcon() = Icon(painterResource(R.drawable.ic_emoji_sticker),
    tr("story.sticker", "استیکر"), modifier = Modifier.size(24.dp), tint = Color.White.copy(alpha = 0.85f))

@Composable private fun EditIcon() = Icon(Icons.Default.Edit, tr("common.edit", "ویرایش"), tint = Color.White)

@Composable private fun CloseIcon() = Icon(Icons.Default.Close, tr("common.close", "بستن"), tint = Color.White)

@Composable private fun DeleteWholeStoryIcon() = Icon(Icons.Default.Delete,
    tr("story.delete_whole_story", "حذف کل استوری"), tint = Color.White)

@Composable private fun DeleteStoryText() = Text(tr("story.delete_story", "حذف استوری"))

@Composable private fun YesDeleteText() = Text(tr("story.yes_delete", "بله، حذف کن"), color = Color.Red)

@Composable private fun DeleteAllConfirmText() = Text(tr("story.delete_all_confirm",
    "کل استوری\u200cات پاک میشه. مطمئنی؟"))

@Composable private fun ReshareIcon() = Icon(Icons.Default.Share,
    tr("story.reshare", "بازنشر در استوری من"), tint = Color.White)

/**
 * The story viewer: one user's items one after another, each shown once its media is found in the
 * cache or downloaded in chunks, with a progress bar per item, tap left/right to step, hold to
 * pause, and the viewed mark sent to the server for a contact's item. The owner sees who viewed
 * each item and can delete the whole story or add to it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoryViewerScreen(
    userName: String,
    userMobile: String,
    userAvatar: String,
    viewerMobile: String,
    firstStatusId: String,
    statuses: List<StatusItem>,
    storyLocalPaths: Map<String, String>,
    onBack: () -> Unit,
    onAddStory: () -> Unit,
    onDeleteStory: () -> Unit,
) {
    val context = LocalContext.current
    // The base URL is read once and reused to build absolute avatar URLs and is passed to the
    // media resolver and the viewer rows.
    val baseUrl = remember { ServerConfig.getBaseUrl(context) }
    // Both mobiles must match and be non-empty. When both are "", the viewer is not treated as the
    // owner.
    val isOwner = userMobile.isNotEmpty() && userMobile == viewerMobile
    // The list is copied once with no remember key, so later changes to the statuses parameter are
    // not reflected here.
    val editableStatuses = remember { mutableStateListOf<StatusItem>().also { it.addAll(statuses) } }
    // The index is shared with the gesture handler, the progress job and the video listener, which
    // receive it and may move it; the screen only reads it through idx.
    val currentIndex = remember { mutableStateOf(0) }
    val cachedUri = remember { mutableStateOf<String?>(null) }
    val downloadProgress = remember { mutableStateOf(0) }
    val downloadError = remember { mutableStateOf<String?>(null) }
    val imageLoaded = remember { mutableStateOf(false) }
    val isPaused = remember { mutableStateOf(false) }
    val touchEnabled = remember { mutableStateOf(true) }
    val videoDurationMs = remember { mutableStateOf(0L) }
    val videoError = remember { mutableStateOf(false) }
    val showViewers = remember { mutableStateOf(false) }
    val viewers = remember { mutableStateOf<List<StoryViewer>?>(null) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    // A single Animatable from 0 to 1 drives the current item's bar and is shared by every item.
    val progress = remember { Animatable(0f) }

    // With nothing to show, onBack runs once and the function returns before any effect or layout
    // is set up.
    if (editableStatuses.isEmpty()) {
        LaunchedEffect(Unit) { onBack() }
        return
    }
    // The raw index is clamped so an overshoot cannot throw. With 3 items, an index of 5 shows
    // item 2 and an index of -1 shows item 0.
    val idx = currentIndex.value.coerceIn(0, editableStatuses.lastIndex)
    val current = editableStatuses[idx]

    // Resolve (or download) the current item's media, then mark it viewed for a contact's story.
    LaunchedEffect(idx) {
        // Resetting first shows the spinner again and sets imageLoaded to false, which stops the
        // bar effect for the old item. Because this effect is keyed on idx, moving on cancels an
        // unfinished resolve.
        cachedUri.value = null
        downloadError.value = null
        downloadProgress.value = 0
        imageLoaded.value = false
        videoDurationMs.value = 0L
        videoError.value = false
        // The resolver is given the state holders it fills. After it returns, only cachedUri
        // decides whether the item counts as shown.
        resolveStoryMedia(
            storyLocalPaths, current, userMobile, viewerMobile, context, currentIndex,
            cachedUri, downloadProgress, baseUrl, downloadError
        )
        // An image counts as loaded as soon as it has a path. For a video, imageLoaded stays false
        // here and is handed to StoryVideo's listener.
        if (cachedUri.value != null) {
            if (current.mediaType != "video") imageLoaded.value = true
            // Only a non-owner marks an item viewed, first on the server and then in Room on the
            // IO dispatcher. A Room failure is ignored so it cannot break playback.
            if (!isOwner) {
                markStatusViewed(context, userMobile, current)
                try {
                    withContext(Dispatchers.IO) { AppDatabase.getInstance(context).storyDao().markViewed(current.id) }
                } catch (_: Exception) {
                }
            }
        }
    }

    // The bar runs for an image's 5 s or the video's own length once the media is shown.
    LaunchedEffect(idx, imageLoaded.value, videoDurationMs.value) {
        // The effect restarts whenever the index, the loaded flag or the duration changes. For a
        // video, the first run returns early; once the listener reports 12000 ms and sets loaded,
        // the bar runs for 12 s. A video whose length is still 0 falls back to 5000 ms.
        if (!imageLoaded.value) return@LaunchedEffect
        val duration = if (current.mediaType == "video" && videoDurationMs.value > 0L) videoDurationMs.value else 5000L
        storyProgressJob(progress, duration, editableStatuses, onBack, imageLoaded, isPaused, currentIndex)
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(idx, StoryTapGestureHandler(touchEnabled, isPaused, editableStatuses, onBack, currentIndex))
    ) {
        val path = cachedUri.value
        // An error message takes priority over the spinner. The spinner shows while no path has
        // resolved, and the percentage appears only once progress is above 0.
        when {
            downloadError.value != null -> Text(
                downloadError.value ?: "", color = Color.White,
                modifier = Modifier.align(Alignment.Center).padding(24.dp), textAlign = TextAlign.Center
            )
            path == null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = Color.White)
                if (downloadProgress.value > 0) Text("${downloadProgress.value}%", color = Color.White)
            }
            current.mediaType == "video" -> StoryVideo(
                path, editableStatuses, onBack, videoDurationMs, imageLoaded, currentIndex, videoError, isPaused
            )
            else -> AsyncImage(
                model = ImageRequest.Builder(context).data(File(path)).build(),
                contentDescription = current.caption.ifEmpty { null },
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }

        Column(Modifier.fillMaxWidth().align(Alignment.TopCenter).statusBarsPadding().padding(8.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // There is one bar per item. Earlier items are full, the current one follows the
                // Animatable, and later ones are empty. With 3 items at idx 1 the bars read 1,
                // progress and 0.
                editableStatuses.forEachIndexed { i, _ ->
                    LinearProgressIndicator(
                        progress = { if (i < idx) 1f else if (i == idx) progress.value else 0f },
                        modifier = Modifier.weight(1f).height(3.dp),
                        color = Color.White,
                        trackColor = Color.White.copy(alpha = 0.3f),
                    )
                }
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // An avatar that starts with http is used as is, and a relative path is appended
                // to baseUrl, so "/a.jpg" becomes baseUrl + "/a.jpg". An empty avatar leaves only
                // the grey circle.
                val avatarModel = when {
                    userAvatar.startsWith("http") -> userAvatar
                    userAvatar.isNotEmpty() -> baseUrl + userAvatar
                    else -> ""
                }
                Box(Modifier.size(36.dp).clip(CircleShape).background(Color.Gray.copy(alpha = 0.4f))) {
                    if (avatarModel.isNotEmpty()) AsyncImage(
                        model = avatarModel, contentDescription = null,
                        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
                    )
                }
                Spacer(Modifier.width(8.dp))
                Text(
                    if (isOwner) tr("story.me", "من") else userName.ifEmpty { userMobile },
                    color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f)
                )
                if (isOwner) {
                    // Pausing before the dialog opens stops the bar and the video while the owner
                    // decides.
                    IconButton(onClick = { isPaused.value = true; showDeleteConfirm.value = true }) { DeleteWholeStoryIcon() }
                }
                // Closing goes through onBack, so it reports viewed_mobile just like a back press.
                IconButton(onClick = onBack) { CloseIcon() }
            }
        }

        Column(Modifier.fillMaxWidth().align(Alignment.BottomCenter).navigationBarsPadding().padding(16.dp)) {
            if (current.caption.isNotBlank()) {
                Text(
                    current.caption, color = Color.White, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.4f)).padding(8.dp)
                )
            }
            if (isOwner) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // The story pauses while the viewers sheet is open, and both ways of
                    // dismissing it resume playback.
                    TextButton(onClick = {
                        isPaused.value = true
                        showViewers.value = true
                    }) {
                        Icon(Icons.Default.Visibility, null, tint = Color.White)
                        Spacer(Modifier.width(6.dp))
                        Text(tr("story.viewers", "بینندگان"), color = Color.White)
                    }
                    TextButton(onClick = onAddStory) {
                        Icon(Icons.Default.Add, null, tint = Color.White)
                        Text(tr("story.add", "افزودن استوری"), color = Color.White)
                    }
                }
            }
        }
    }

    if (showViewers.value) {
        // The fetch runs when the sheet opens and again if the item changes. Clearing the list
        // first brings back the spinner, and a null result becomes an empty list, which shows the
        // no-viewers text.
        LaunchedEffect(current.id) { viewers.value = null; viewers.value = fetchStatusViewers(context, current.id) ?: emptyList() }
        ModalBottomSheet(
            onDismissRequest = { showViewers.value = false; isPaused.value = false },
            containerColor = Color(0xFF1E1E1E),
        ) {
            val list = viewers.value
            Text(
                tr("story.viewers", "بینندگان") + if (list != null) " (${list.size})" else "",
                color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp)
            )
            when {
                list == null -> CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))
                list.isEmpty() -> Text(tr("story.no_viewers", "هنوز کسی ندیده"), color = Color.White, modifier = Modifier.padding(16.dp))
                else -> LazyColumn(Modifier.fillMaxWidth()) {
                    items(list.size) { i -> StoryViewerItemContent(list, i, baseUrl, context) }
                }
            }
        }
    }

    if (showDeleteConfirm.value) {
        // Confirming closes the dialog but leaves isPaused true. If the server delete then fails,
        // the activity stays open and the story stays paused.
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false; isPaused.value = false },
            title = { DeleteStoryText() },
            text = { DeleteAllConfirmText() },
            confirmButton = {
                TextButton(onClick = { showDeleteConfirm.value = false; onDeleteStory() }) { YesDeleteText() }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirm.value = false; isPaused.value = false }) { CancelText() }
            },
        )
    }
}

/** A video item: played once from its local file, muted while paused; its length drives the bar. */
@Composable
private fun StoryVideo(
    path: String,
    editableStatuses: SnapshotStateList<StatusItem>,
    onClose: () -> Unit,
    videoDurationMs: MutableState<Long>,
    imageLoaded: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    videoError: MutableState<Boolean>,
    isPaused: MutableState<Boolean>,
) {
    val context = LocalContext.current
    // A player is built and prepared for each path and starts playing when ready. A new path
    // builds a new player.
    val player = remember(path) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
            prepare()
            playWhenReady = true
        }
    }
    // The listener is attached for this player's lifetime. On dispose it is removed and the player
    // is released, which also happens for the old player when the path changes.
    DisposableEffect(player) {
        val listener = StoryViewerPlayerListener(
            player, editableStatuses, onClose, videoDurationMs, imageLoaded, currentIndex, path, videoError
        )
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    // Pausing clears playWhenReady, which halts playback, and resuming sets it again.
    LaunchedEffect(isPaused.value) { player.playWhenReady = !isPaused.value }
    AndroidView(
        factory = { PlayerView(it).apply { useController = false; this.player = player } },
        modifier = Modifier.fillMaxSize()
    )
}
